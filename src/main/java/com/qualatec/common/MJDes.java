/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and encodes the ciphertext as uppercase
 * hexadecimal, and reverses that for decryption. encrypt turns the text into UTF-8 bytes, ciphers
 * them with the fixed key and IV fields and passes the result to bytesToHex. decrypt runs
 * hexToBytes, the same cipher setup in decrypt mode, and then UTF-8 decoding, so the two stay
 * inverses only while both read the same constants. byteToShort and shortToByte move each byte
 * between its signed form and an unsigned 0 to 255 value for the nibble arithmetic; input2byte
 * reads a stream into one array, and main prints one sample encryption.
 */
package com.qualatec.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*DES加密算法*/ 
	public class MJDes {
		/**
		 * The transformation names algorithm, mode and padding; PKCS5 padding makes every
		 * ciphertext a multiple of 8 bytes, and even empty input gives one full 8-byte block.
		 */
		private static final String algorithm = "DES/CBC/PKCS5Padding";
		private static final String baseAlgorithm = "DES";
		// DES takes 8 key bytes: the key is the first 8 of this literal
		private static final String desKey = "DES_KEY_PLACEHOLDER";
		private static final String encoding = "utf-8";
		/**
		 * CBC with DES needs an IV of exactly one 8-byte block, and encrypt and decrypt must use
		 * the same one or the first decrypted block comes out wrong.
		 */
		private static final byte[] iv = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 };

		/**
		 * 加密
		 * @param src
		 *            待加密的字符串
		 * @return 16进制的密文
		 * @throws Exception
		 */
		public static String encrypt(String src) throws Exception {
			// UTF-8 encodes non-ASCII characters in several bytes, so the ciphertext length
			// follows the byte count, not the character count.
			byte[] newsrc = src.getBytes(encoding);

			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			// Only bytes 0 to 7 of the key string form the key, so the string must yield at least
			// 8 bytes or the SecretKeySpec constructor throws.
			SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), 0, 8, baseAlgorithm);
			// A new Cipher is built on each call, so no cipher state is shared between calls or
			// threads.
			Cipher cip = Cipher.getInstance(algorithm);
			cip.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			// doFinal pads and ciphers in one step; for example 10 input bytes are padded to 16
			// cipher bytes, which bytesToHex turns into 32 characters.
			byte[] cipherByte = cip.doFinal(newsrc);
			return bytesToHex(cipherByte);
		}
		/**
		 * 解密
		 * @param des
		 *            待解密的字符串
		 * @return 明文
		 */
		public static String decrypt(String des) throws Exception {		
			// The text must follow encrypt's layout: two hex characters per byte, high nibble
			// first.
			byte[] newsrc = hexToBytes(des);
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), 0, 8, baseAlgorithm);
			Cipher cip = Cipher.getInstance(algorithm);
			cip.init(Cipher.DECRYPT_MODE, key, ivSpec);
			// A byte count that is not a multiple of 8 makes doFinal throw, and so does padding
			// that fails its check after decryption.
			byte[] cipherByte = cip.doFinal(newsrc);
			return new String(cipherByte, encoding);
		}
		/**
		 * 将字节数组转换为16进制的字符串，主要是用于DES加密和加密的传输数据格式转换
		 */
		private static String bytesToHex(byte[] b) {		
			// Builds the string by repeated concatenation, two characters per input byte.
			String result = "";		
			for (int i = 0; i < b.length; i++) {		
				// byteToShort gives the unsigned value, so a byte of -1 becomes 255 and the masks
				// below always see 0 to 255.
				short b_short = byteToShort(b[i]);
				// s_first takes the low nibble and s_last the high nibble shifted down; for 171
				// (0xAB) s_first is 11 and s_last is 10.
				short s_first = (short) (b_short & 15);		
				short s_last = (short) (b_short & 240);		
				s_last = (short) (s_last >> 4);
				char first = 0;
				char last = 0;
				// Values 0 to 9 map to '0' to '9' (code 48 upward) and 10 to 15 to 'A' to 'F'
				// (code 65 upward), so the output is uppercase; 11 becomes 'B'.
				if (s_first >= 0 && s_first <= 9)
					first = (char) (s_first + 48);
				else
					first = (char) (s_first + 65 - 10);				
				if (s_last >= 0 && s_last <= 9)
					last = (char) (s_last + 48);
				else
					last = (char) (s_last + 65 - 10);				
				// 高4位在前，低4位在后
				result += last;
				// For 171 this appends 'A' and then 'B', giving "AB".
				result += first;
			}		
			return result;
		}	
		/**
		 * 把16进制的字符串转换为字节数组
		 */
		private static byte[] hexToBytes(String str) {
			// The output holds half the string length rounded down, so an odd trailing character
			// is ignored and an empty string gives an empty array.
			byte[] result = new byte[str.length() / 2];		
			for (int i = 0; i < str.length() / 2; i++) {	
				char first = str.charAt(2 * i);
				char last = str.charAt(2 * i + 1);			
			
				short s_first = 0;
				short s_last = 0;				
				// Both letter cases are accepted; a high character outside 0-9, A-F and a-f leaves
				// s_first at 0.
				if (first >= '0' && first <= '9')
					s_first = (short) (first - '0');
				else if (first >= 'A' && first <= 'F')
					s_first = (short) (first - 'A' + 10);
				else if (first >= 'a' && first <= 'f')
					s_first = (short) (first - 'a' + 10);							
				if (last >= '0' && last <= '9')
					s_last = (short) (last - '0');
				else if (last >= 'A' && last <= 'F')
					s_last = (short) (last - 'A' + 10);
				else if (last >= 'a' && last <= 'f')
					s_last = (short) (last - 'a' + 10);
				else
					// 低位为非法字符时整个字节置0
					s_first = 0;
				// The high nibble moves up 4 bits and is OR-ed with the low one; "AB" gives 10 <<
				// 4 | 11 = 171.
				s_first = (short) (s_first << 4);
				s_last = (short) (s_last & 15);
				short b = (short) (s_first | s_last);
				// shortToByte turns 171 back into the signed byte -85.
				result[i] = shortToByte(b);// short-->byte
			}

			return result;
		}	
		/**
		 * short转换为byte
		 */
		private static byte shortToByte(short b) {
			// Only the low 8 bits count; values up to 127 cast directly, and larger ones set the
			// sign bit on temp - 128, so 171 becomes 128 | 43, the byte -85.
			short temp = (short) (b & 255);
			byte temp_byte;		
			if (temp <= 127) {
				temp_byte = (byte) temp;
			} else {			
				temp_byte = (byte) ((byte) 128 | (byte) (temp - 128));
			}
			return temp_byte;			
		}	
		/**
		 * 最高位1--0;得到0-127之间的数，再加上128
		 */
		public static short byteToShort(byte b) {
			short s;
			// A negative byte has bit 7 set; keeping the low 7 bits and adding 128 yields 128 to
			// 255, so -85 becomes 43 + 128 = 171, while non-negative bytes pass unchanged.
			if ((b & 128) != 0) {
				s = (short) (b & 127);
				s = (short) (s + 128);
			} else {				
				s = b;
			}
			return s;			
		}
		/**
		 * Reads in 100-byte chunks until read returns 0 or -1 and returns every byte gathered; the
		 * stream is left open.
		 */
		public static final byte[] input2byte(InputStream inStream) throws IOException
    {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[100];
        int rc = 0;
        while ((rc = inStream.read(buff, 0, 100)) > 0)
        {
            swapStream.write(buff, 0, rc);
        }
        return swapStream.toByteArray();
    }
		/**
		 * Encrypts one sample JSON-like string and prints its hex ciphertext, or the stack trace
		 * if encryption throws.
		 */
		public static void main(String args[]) {
			//===json格式数据加密======
			try {
				String jsonstr="{\"imei\":\"438fb3a35ac82d5f2d32193dbeda34727f25aa4f\",codetype=\"activecode\":\"123534512313\"}";
				String enc_data = MJDes.encrypt(jsonstr);// 加密				
				System.out.println(enc_data);
				System.out.println();
			} catch (Exception e) {				
				e.printStackTrace();
			}
			

		}
	}
