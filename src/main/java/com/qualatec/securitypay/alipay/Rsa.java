package com.qualatec.securitypay.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA signature check (SHA1withRSA) with a Base64 X.509 public key.
 */
public class Rsa {

    /**
     * @return true when sign (Base64) is the signature of content by the key's owner; false on
     *         any failure
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(pubKey);
            signature.update(content.getBytes("utf-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
