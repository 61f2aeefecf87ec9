/*
 * Encrypts and decrypts short strings with AES in CBC mode with PKCS5 padding, using a key built
 * from a constant string. encrypt emits Base64 of the IV followed by the ciphertext, and decrypt
 * splits that same layout, so the two must change together. Both catch every exception and return
 * null.
 */
package cn.yy.utils;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存密码的加解密（AES/CBC，随机 IV 放在密文前，Base64 文本）
 */
public class EncrUtil {
	private static final byte[] KEY = "cn.yy.app.pwdkey".getBytes();
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/** 加密，失败返回 null */
	public static String encrypt(String text) {
		try {
			// A fresh random 16-byte IV each call makes the same text encrypt differently every
			// time.
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
			byte[] enc = cipher.doFinal(text.getBytes("UTF-8"));
			// copyOf sizes the output and copies in the IV; the ciphertext then fills from offset
			// 16. A 5-byte text gives one 16-byte block, so 32 bytes before Base64.
			byte[] out = Arrays.copyOf(iv, 16 + enc.length);
			System.arraycopy(enc, 0, out, 16, enc.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 解密，失败返回 null */
	public static String decrypt(String text) {
		try {
			// NO_WRAP matches the encoding used by encrypt; input too short to hold an IV fails
			// inside the try and returns null.
			byte[] data = Base64.decode(text, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(data, 0, 16));
			return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
