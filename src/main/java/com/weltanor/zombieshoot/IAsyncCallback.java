/*
 * Contract pairing a unit of work, workToDo, with a completion hook, onComplete.
 */
package com.weltanor.zombieshoot;

public interface IAsyncCallback {
    public void workToDo();
    public void onComplete();
}
