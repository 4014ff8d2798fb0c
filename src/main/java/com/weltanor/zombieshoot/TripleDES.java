/*
 * Encrypts and decrypts text with Triple DES under one fixed key, turning UTF-8 bytes into
 * single-line Base64 and back, so _decrypt(_encrypt(s)) gives s; both methods pass any failure,
 * such as input that is not valid Base64, on to the caller.
 */
package com.weltanor.zombieshoot;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class TripleDES {

	private static final byte[] KEY = "ZombieShoot@Scores#2014!".getBytes();	// the app's own 24 byte Triple DES key

	public static String _encrypt(String message) throws Exception {
		byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(message.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);	// Base64 text, so that it travels in a URL
	}

	public static String _decrypt(String message) throws Exception {
		byte[] decrypted = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(message, Base64.NO_WRAP));
		return new String(decrypted, "UTF-8");
	}

	/**
	 * Builds a fresh Cipher on each call, so concurrent callers of the static methods never share
	 * one cipher's state.
	 */
	private static Cipher getCipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(mode, new SecretKeySpec(KEY, "DESede"));
		return cipher;
	}
}
