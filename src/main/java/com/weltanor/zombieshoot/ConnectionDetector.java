/*
 * Only keeps the Context passed to its constructor in a private field.
 */
package com.weltanor.zombieshoot;

import android.content.Context;

public class ConnectionDetector {

	private Context _context;

	public ConnectionDetector(Context context){
		_context = context;
	}
}
