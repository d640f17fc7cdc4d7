/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 text.
 */
package com.evvibex.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Rsa {

    public static final String RSA = "RSA";// 非对称加密密钥算法
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";// 加密填充方式
    public static final int DEFAULT_KEY_SIZE = 1024;// 秘钥默认长度
    /**
     * For a 1024-bit key the modulus is 128 bytes and PKCS#1 v1.5 padding takes 11, leaving 117
     * bytes of plaintext per block.
     */
    public static final int DEFAULT_BUFFERSIZE = 117;
    public static final byte[] DEFAULT_SPLIT = "#PART#".getBytes();

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        publicKey = publicKey.replace("\r\n", "");
        byte[] publicKeyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        // 得到公钥
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA);
        PublicKey publicKey2 = keyFactory.generatePublic(keySpec);
        // 加密数据
        Cipher cp = Cipher.getInstance(RSA);
        cp.init(Cipher.ENCRYPT_MODE, publicKey2);
        // A single doFinal means the data must fit one block for the key size; longer input makes
        // the cipher throw, and every failure propagates to the caller.
        return cp.doFinal(data);
    }

}
