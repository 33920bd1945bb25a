/*
 * Parses a JSON reply, checks an RSA signature over the raw Message text, and on success keeps the
 * parsed Message object in a shared static field for later reads.
 */
package com.qualatec.securitypay.bean;

import com.qualatec.securitypay.alipay.Rsa;

import org.json.JSONObject;

public class ConfigBean {

    /**
     * Set only when setConfig passes; a failed call leaves any earlier value in place.
     */
    public static JSONObject resultObject = null;


    /**
     * 保存结果
     */
    public static boolean setConfig(String message) {
        try {
            JSONObject rObject = new JSONObject(message);

            JSONObject msgObject = rObject.getJSONObject("Message");

            // The signed text is the exact substring between this key and the last PSign key, so
            // re-serialising msgObject would not match; e.g. {"Message":{"a":1},"PSign":"s"}
            // yields {"a":1}.
            String searchKey = "{\"Message\":";

            int iBegin = message.indexOf(searchKey);

            boolean isPass = false;

            if (iBegin >= 0) {

                iBegin += searchKey.length();

                int iEnd = message.lastIndexOf(",\"PSign\":");

                if (iEnd >= 0) {
                    //  取得Message的内容
                    message = message.substring(iBegin, iEnd);
                    //  取得签名的内容
                    String sign = rObject.getString("PSign");

                    if (Rsa.doCheck(message, sign,
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCNtJTghowtJf61wEZPD3Xo86V+8A1vCzoyE43/ITUhEvGUf/Wt0oFOXaVLcEvc2QdTu3KmN8Jlwuc8gJpJacrhEaKpmfBxiRsT40burEC21SQvIZNDs+TxMx1iRVYrRSrr8WbGavkSOX1oFw2BMhjkFAUTKAH0/oGYhF1e7cX/fwIDAQAB")) {
                        //  签名检查通过

                        String resultCode = msgObject.getString("resultCode");

                        // Only a resultCode of 0000 together with an updateFalge other than 00
                        // counts as a pass.
                        if ("0000".equals(resultCode)) {
                            //  resultCode等于"0000"取得成功
                            String updateFalge = msgObject.getString("updateFalge");

                            if (!"00".equals(updateFalge)) {
                                resultObject = msgObject;
                                isPass = true;

                            }

                        }
                        else {
                            isPass = false;
                        }
                    }

                }

            }

            if (isPass) {
            	return true;
            }

        }
        catch (Exception e) {

            // Malformed JSON or a missing key lands here and ends in false.
            e.printStackTrace();
        }
		return false;
    }
}
