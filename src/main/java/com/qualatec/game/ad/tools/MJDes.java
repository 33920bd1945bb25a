/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using a key and IV held
 * in constants, and carries the ciphertext as uppercase hex text. encrypt feeds UTF-8 bytes to the
 * cipher and hands the result to bytesToString. decrypt parses the hex with stringToBytes and then
 * reverses the cipher, so it only accepts text produced with the same constants. byteToShort and
 * shortToByte convert between signed bytes and 0..255 for the hex helpers.
 */
package com.qualatec.game.ad.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MJDes {

	private static final String algorithm = "DES/CBC/PKCS5Padding";
	private static final byte[] iv = { 0x1, 0x2, 0x3, 0x4, 0x5, 0x6, 0x7, 0x8 }; // 向量
	private static final String baseAlgorithm = "DES";
	private static final String desKey = "PLACEHDR";
	private static final String encoding = "utf-8";

	public static String encrypt(String data) throws Exception {
		byte[] byteD = data.getBytes(encoding);
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		// The key bytes come from getBytes() in the platform default charset, while the data uses
		// utf-8.
		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
		// PKCS5 padding always adds 1 to 8 bytes, so 5 input bytes give 8 ciphertext bytes (16 hex
		// chars) and 8 input bytes give 16.
		byte[] encryptedData = cipher.doFinal(byteD);
		return bytesToString(encryptedData);
	}

	public static String decrypt(String data) throws Exception {
		byte[] encryptedData = stringToBytes(data);
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
		// doFinal throws if the length is not a multiple of 8 or the padding does not check out;
		// the exception reaches the caller.
		byte[] decryptedData = cipher.doFinal(encryptedData);
		return new String(decryptedData,encoding);
	}

	/**
	 * 字节数组转字符串
	 * 
	 */
	private static String bytesToString(byte[] barray) {
		String str = new String("");
		char cr;
		char cl;
		// Each byte becomes two uppercase hex chars, high nibble first. Example: byte 0xAB is -85,
		// byteToShort gives 171, sl = 10 gives 'A', sr = 11 gives 'B', so the pair is "AB".
		for (int i = 0; i < barray.length; i++) {
			short s = byteToShort(barray[i]);
			short sr = (short) (s & 0x0F);
			short sl = (short) (s & 0xF0);
			sl = (short) (sl >> 4);

			if (sl >= 0 && sl <= 9)
				cl = (char) (sl + 48);
			else
				cl = (char) (sl + 65 - 10);

			if (sr >= 0 && sr <= 9)
				cr = (char) (sr + 48);
			else
				cr = (char) (sr + 65 - 10);

			str = str + cl;
			str = str + cr;
		}
		return str;
	}

	/**
	 * 字符串转字节数组
	 * 
	 */

	private static byte[] stringToBytes(String str) {
		byte[] b = new byte[str.length() / 2];
		// Reads two chars per byte, and a trailing odd char is ignored. A non-hex left char counts
		// as a 0 nibble, but a non-hex right char zeroes the whole byte. Example: "C8" gives 12 <<
		// 4 = 192, OR 8 = 200, stored as -56.
		for (int i = 0; i < str.length() / 2; i++) {
			char l = str.charAt(i * 2);
			char r = str.charAt(i * 2 + 1);

			short tv;

			if (l >= '0' && l <= '9')
				tv = (short) (l - '0');

			else if (l >= 'A' && l <= 'F')
				tv = (short) (l - 'A' + 10);

			else if (l >= 'a' && l <= 'f')
				tv = (short) (l - 'a' + 10);
			else
				tv = 0;

			tv = (short) (tv << 4);

			if (r >= '0' && r <= '9')
				tv = (short) ((short) (r - '0') | tv);

			else if (r >= 'A' && r <= 'F')
				tv = (short) ((short) (r - 'A' + 10) | tv);

			else if (r >= 'a' && r <= 'f')
				tv = (short) ((short) (r - 'a' + 10) | tv);
			else
				tv = 0;

			b[i] = shortToByte(tv);
		}
		return b;
	}

	/**
	 * Keeps the low 8 bits; for 128..255 it sets the sign bit and ORs in the rest. For 200: -128 |
	 * (byte)328 = -128 | 72 = -56.
	 */
	private static byte shortToByte(short v) {
		byte h;
		if ((v = (short) (v & 0x00FF)) <= 127)
			h = (byte) v;
		else {
			h = (byte) (128);
			h = (byte) (h | (byte) (v - (short) h));
		}
		return h;
	}

	/**
	 * Maps a signed byte to 0..255: for -85 the low 7 bits are 43, plus 128 gives 171.
	 */
	public static short byteToShort(byte c) {
		short s;
		if ((c & 0x80) != 0)
			s = (short) ((short) (c & 0x7F) + (short) 128);
		else
			s = c;
		return s;
	}

	public static final byte[] input2byte(InputStream inStream) throws IOException
	  {
	    ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
	    byte[] buff = new byte[100];
	    int rc = 0;
	    // Copies 100-byte chunks until read returns -1 or 0; closing the stream is left to the
	    // caller.
	    while ((rc = inStream.read(buff, 0, 100)) > 0)
	    {
	      swapStream.write(buff, 0, rc);
	    }
	    return swapStream.toByteArray();
	  }

	public static void main(String[] args) {
		try {
			String enc_data = encrypt("{\"imei\":\"438fb3a35ac82d5f2d32193dbeda34727f25aa4f\",codetype=\"activecode\":\"123534512313\"}");
			System.out.println(enc_data);
			System.out.println();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
