package com.app.poemify.cloud;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request bodies sent to the backend. AES/CBC/PKCS5Padding with the fixed 128-bit
 * KEY and a fresh random 16-byte IV per call. The result is Base64 (NO_WRAP) of the IV followed by
 * the ciphertext of the UTF-8 text. The backend, and its stand-in stubs/backend/BackendServer,
 * must hold the same key to decrypt.
 */
public class AndroidAESCipher {

	/**
	 * 16 ASCII characters, so 16 bytes, an AES-128 key. BackendServer.AES_KEY must stay equal.
	 */
	private static final String KEY = "p0emify-stand-in";
	private static final int IV_LENGTH = 16;
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * "" encrypts to a single padding block, so the output is never empty. A null text is sent as
	 * "" too.
	 */
	public static String encrypt(String text) {
		if (text == null) {
			text = "";
		}

		byte[] iv = new byte[IV_LENGTH];
		RANDOM.nextBytes(iv);

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

			byte[] out = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// AES/CBC/PKCS5Padding is present on every Android and Java runtime, so this is a
			// broken runtime rather than bad input.
			throw new IllegalStateException("AES is not available", e);
		}
	}
}
