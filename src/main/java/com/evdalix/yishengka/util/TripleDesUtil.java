/*
 * Encrypts a byte array with Triple DES in ECB mode with PKCS5 padding. A new key and Cipher are
 * built on every call, and every JCE exception is passed to the caller.
 */
package com.evdalix.yishengka.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public abstract class TripleDesUtil {
    /**
     * PKCS5 padding adds 1 to 8 bytes, so 10 input bytes give 16 output bytes, and 8 also give 16.
     */
    public static byte[] encryptDesede(byte[] input, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        //トリプルDES鍵
        SecretKey tripleDesKey;
        // DESedeKeySpec uses the first 24 bytes of key and throws InvalidKeyException when fewer
        // are supplied.
        DESedeKeySpec desedeKeySpec = new DESedeKeySpec(key);
        // トリプルDES鍵を生成する
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        tripleDesKey = keyFactory.generateSecret(desedeKeySpec);
        // トリプルDESモードのCipherを取得する
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        //初始化Cipher，指定模式为加密，秘钥为tripleDesKey
        cipher.init(Cipher.ENCRYPT_MODE, tripleDesKey);
        // 暗号化する
        return cipher.doFinal(input);
    }
}
