package com.qualatec.common;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (CBC, PKCS5 padding) to upper-case hex, as MJDes, with the pay SDK's own key or a given one
 * (8 bytes). The pay config (assets/twpay.xml) and the pay server's messages use it.
 */
public class Des {
	private static final String algorithm = "DES/CBC/PKCS5Padding";
	private static final String baseAlgorithm = "DES";
	private static final String desKey = "TWPAYKEY";
	private static final String encoding = "utf-8";
	private static final byte[] iv = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 };

	public static String encryption(String src) throws Exception {
		return encryption(desKey, src);
	}

	public static String decrypt(String des) throws Exception {
		return decrypt(desKey, des);
	}

	/**
	 * 加密
	 * @return 16进制的密文
	 */
	public static String encryption(String key, String src) throws Exception {
		byte[] cipherByte = cipher(Cipher.ENCRYPT_MODE, key).doFinal(src.getBytes(encoding));
		StringBuilder result = new StringBuilder();
		for (byte b : cipherByte)
			result.append(String.format("%02X", b & 0xff));
		return result.toString();
	}

	/**
	 * 解密
	 * @return 明文
	 */
	public static String decrypt(String key, String des) throws Exception {
		byte[] newsrc = new byte[des.length() / 2];
		for (int i = 0; i < newsrc.length; i++)
			newsrc[i] = (byte) Integer.parseInt(des.substring(2 * i, 2 * i + 2), 16);
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(newsrc), encoding);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cip = Cipher.getInstance(algorithm);
		cip.init(mode, new SecretKeySpec(key.getBytes(encoding), baseAlgorithm), new IvParameterSpec(iv));
		return cip;
	}
}
