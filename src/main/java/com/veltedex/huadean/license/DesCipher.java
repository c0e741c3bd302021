/*
 * Encrypts and decrypts short strings with DES under a built-in key, using lowercase hex text as
 * the encrypted form. encrypt pads the data and the key with NUL characters to multiples of 8,
 * encrypts, and hex-encodes; decrypt hex-decodes, decrypts, and trims the padding away. Both
 * return "" on any failure; LicenseChecker relies on decrypt to read license files.
 */
package com.veltedex.huadean.license;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
    // 秘钥算法
    private static final String KEY_ALGORITHM = "DES";
    // 加解密算法/工作模式/填充方式
    private static final String CIPHER_TRANSFORMATION = "DES/ECB/NoPadding";
    // 字符集
    private static final String CHARSET_NAME = "UTF-8";

    private static final String SECRET_KEY = "YOUR_DES_KEY";

    //默认填充字符
    private static final String PADDING_CHAR = "\0";

    public static String encrypt(String data) {
        try {
            return encryptWithKey(padToBlock(data), padToBlock(SECRET_KEY));
        } catch (Exception e) {
            return "";
        }
    }

    private static String encryptWithKey(String data, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // ECB mode uses no IV, so the random source does not change the output, and the same input
        // always yields the same hex.
        SecureRandom sr = new SecureRandom();
        // DESKeySpec uses only the first 8 bytes of the key bytes.
        DESKeySpec desKey = new DESKeySpec(key.getBytes(CHARSET_NAME));
        SecretKey secretKey = SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(desKey);//设置密钥
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
        String newString = toHex(cipher.doFinal(data.getBytes(CHARSET_NAME)));
        return newString;
    }

    /**
     * Each byte becomes two lowercase hex digits, with negative bytes shifted up by 256: -1
     * becomes 255 and then "ff", and 10 becomes "0a".
     */
    public static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            int num = buf[i];
            while (num < 0) {
                num += 256;
            }
            if (num < 16) {
                result.append("0");
            }
            result.append(Integer.toString(num, 16));
        }
        return result.toString();
    }

    public static String decrypt(String message) {
        try {
            return decryptWithKey(message, padToBlock(SECRET_KEY)).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The ciphertext must be a whole number of 8-byte blocks, meaning a hex length that is a
     * multiple of 16; otherwise doFinal throws and decrypt returns "".
     */
    private static String decryptWithKey(String message, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecureRandom sr = new SecureRandom();
        DESKeySpec desKey = new DESKeySpec(key.getBytes(CHARSET_NAME));
        SecretKey secretKey = SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(desKey);//设置密钥
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);
        byte[] decryptFrom = hexToBytes(message);
        byte[] decryptResult = cipher.doFinal(decryptFrom);
        String newString = new String(decryptResult, CHARSET_NAME);
        return newString;
    }

    /**
     * Parses each pair of characters as base 16, so "0aff" gives {10, -1}; upper- or lower-case
     * digits both work. An odd-length string throws when the last pair runs past the end.
     */
    public static byte[] hexToBytes(String data) {
        byte[] bytes = data.getBytes();
        int nums = bytes.length;
        byte[] result = new byte[nums / 2];
        for (int i = 0; i < nums; i += 2) {
            String temp = new String(bytes, i, 2);
            byte b = (byte) Integer.parseInt(temp, 16);
            result[i / 2] = b;

        }
        return result;
    }

    /**
     * 填满8位
     */
    private static String padToBlock(String data) {
        // Data whose length is already a multiple of 8 is returned unchanged. Otherwise NULs are
        // appended, for example 13 characters plus 3 NULs gives 16.
        if (data.length() % 8 == 0) return data;

        StringBuffer buffer = new StringBuffer(data);
        while (buffer.length() % 8 != 0) {
            buffer.append(PADDING_CHAR);
        }
        return buffer.toString();
    }

}
