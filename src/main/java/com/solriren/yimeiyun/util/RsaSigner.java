/*
 * Signs UTF-8 text with SHA1withRSA using a Base64-encoded PKCS#8 RSA private key, and returns the
 * signature as Base64 text, with Base64Codec doing both conversions.
 */
package com.solriren.yimeiyun.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名
 */
public class RsaSigner {

    /**
     * RSA签名（SHA1WithRSA）
     *
     * @param content        签名内容
     * @param privateKey_PKC 私钥
     * @return 返回签名，失败时返回null
     */
    public static String signWithRsa(String content, String privateKey_PKC) {
        String result = null;
        try {
            // A null from Base64Codec.decode makes this constructor throw; every exception in the
            // block is printed and turns into a null result.
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey_PKC));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyFactory.generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(privateKey);
            signature.update(content.getBytes("UTF-8"));
            byte[] signed = signature.sign();
            result = Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
