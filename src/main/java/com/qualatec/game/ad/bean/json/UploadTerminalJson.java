/*
 * Holds the terminal reply on top of BaseJson, all as strings: the platform terminal id, a key
 * type, and an encryption and a decryption key, each with its own random value.
 */
package com.qualatec.game.ad.bean.json;

public class UploadTerminalJson extends BaseJson{
	/**
	 * 终端平台ID
	 */
	private String tid;
	/**
	 * 秘钥类型 （0：加密秘钥；1：解密秘钥）
	 */
	private String keytpe;
	/**
	 * 加密秘钥
	 */
	private String encryptkey;
	/**
	 * 加密随机数
	 */
	private String encrandom;
	/**
	 * 解密秘钥
	 */
	private String decryptkey;
	/**
	 * 解密随机数
	 */
	private String decrandom;
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	/**
	 * Per the field comment, 0 selects the encryption key and 1 the decryption key, but nothing
	 * here checks the value or clears the unused key and random value.
	 */
	public String getKeytpe() {
		return keytpe;
	}
	public void setKeytpe(String keytpe) {
		this.keytpe = keytpe;
	}
	public String getEncryptkey() {
		return encryptkey;
	}
	public void setEncryptkey(String encryptkey) {
		this.encryptkey = encryptkey;
	}
	public String getEncrandom() {
		return encrandom;
	}
	public void setEncrandom(String encrandom) {
		this.encrandom = encrandom;
	}
	public String getDecryptkey() {
		return decryptkey;
	}
	public void setDecryptkey(String decryptkey) {
		this.decryptkey = decryptkey;
	}
	public String getDecrandom() {
		return decrandom;
	}
	public void setDecrandom(String decrandom) {
		this.decrandom = decrandom;
	}

}
