/*
 * Password-based symmetric string encryption. Each method forces the caller's key to 16
 * characters, turns it into key bytes and a SecretKeySpec, and runs a Cipher obtained by the
 * algorithm and provider names returned from XorCipher.decrypt. encrypt returns the ciphertext as
 * Base64 and decrypt expects that same form. Both methods catch every exception and return null,
 * so callers must check for null. The key shaping is identical in both, and it has to stay that
 * way or decrypt cannot read what encrypt wrote.
 */
package app.crypto2;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import codec.Base64Codec;
import app.crypto.XorCipher;

public class AesCipher {
    /**
     * 解密
     *
     * @param content 待解密内容
     * @param key     解密密钥
     * @return 解密后的字符串
     */
    public static String decrypt(String content, String key) {
        // A null key or null content ends in the outer catch and returns null; unlike in encrypt,
        // an empty key is not refused but padded like any short key.
        try {
            //判断Key是否为16位，不足时在末尾补齐
            if (key.length() != 16) {
                if (key.length() > 16) {
                    key = key.substring(0, 16);
                } else if (key.length() < 16) {
                    int len = 16 - key.length();
                    String padding = "";
                    for (int i = 0; i < len; i++) {
                        padding += XorCipher.decrypt(new byte[]{}, "");
                    }
                    key = key + padding;
                }
            }

            // The charset name comes from XorCipher; an unknown name throws here and the method
            // returns null.
            byte[] raw = key.getBytes(XorCipher.decrypt(new byte[]{}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, XorCipher.decrypt(new byte[]{}, ""));
            //------------>解密部分
            Cipher cipher = Cipher.getInstance(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            //base64编码转二进制
            byte[] encrypted = Base64Codec.decode(content);
            // The inner catch covers only doFinal, where a wrong key or corrupt ciphertext fails.
            // It prints the message instead of a stack trace and returns null.
            try {
                //解密后的字符数组
                byte[] original = cipher.doFinal(encrypted);
                return new String(original, XorCipher.decrypt(new byte[]{}, ""));
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
            //解密结束------------ 
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * 加密
     *
     * @param content 待加密内容
     * @param key     加密密钥
     * @return 加密后的内容，已经过Base64转码
     */
    public static String encrypt(String content, String key) {
        try {
            //判断Key是否为空
            if (TextUtils.isEmpty(key)) {
                System.out.print(XorCipher.decrypt(new byte[]{}, ""));
                return null;
            }
            //判断Key是否为16位，不足时在末尾补齐
            if (key.length() != 16) {
                if (key.length() > 16) {
                    key = key.substring(0, 16);
                } else if (key.length() < 16) {
                    int len = 16 - key.length();
                    String padding = "";
                    for (int i = 0; i < len; i++) {
                        padding += XorCipher.decrypt(new byte[]{}, "");
                    }
                    key = key + padding;
                }
            }
            byte[] raw = key.getBytes(XorCipher.decrypt(new byte[]{}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, XorCipher.decrypt(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            //此处使用BASE64做转码
            return Base64Codec.encode(cipher.doFinal(content.getBytes(XorCipher.decrypt(new byte[]{}, ""))));
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
