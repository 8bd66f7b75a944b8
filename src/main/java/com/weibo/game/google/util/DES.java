/*
 * Provides DES encryption in two styles. encrypt and decrypt use ECB mode with PKCS5 padding under
 * a key the caller supplies, and generateKey can produce such a key at random. CBCEncrypt and
 * CBCDecrypt use CBC mode under the class's fixed key string and fixed IV, and exchange Base64
 * text. Caught failures are printed with a stack trace and turned into a null result, so callers
 * must check for null.
 */
package com.weibo.game.google.util;

import com.weibo.game.google.util.rt.BASE64Decoder;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加解密类。
 *
 */
public class DES {

    /**
     * CBCEncrypt and CBCDecrypt both use this IV, which a round trip requires. Its length equals
     * the 8-byte DES block size, which the CBC cipher checks at init.
     */
    private static byte[] myIV ={50,51,52,53,54,55,56,57};   //这个必须是8位的

    /**
     * Key text for the CBC methods. DESKeySpec uses only the first 8 bytes of getBytes() and
     * throws if there are fewer than 8.
     */
    private static String strkey="YOUR_DES_KEY_HERE";


    private static BASE64Encoder base64 = new BASE64Encoder();

    /**
     * 生成密钥。
     * @return 密钥
     */
    public static byte[] generateKey() {
        // Returns the 8-byte encoded form of a random DES key, which encrypt and decrypt accept.
        // It returns null only if no DES KeyGenerator is available.
        try {
            SecureRandom localSecureRandom = new SecureRandom();
            KeyGenerator kg = KeyGenerator.getInstance("DES");
            kg.init(localSecureRandom);
            return kg.generateKey().getEncoded();
        } catch (NoSuchAlgorithmException e) {
            System.err.println("DES算法，生成密钥出错!");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * DES算法加密数据。
     *
     * @param data 待加密数据
     * @param key 密钥
     * @return 加密后的数据
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            // The ciphertext length is the input length rounded up by PKCS5 padding to the next
            // multiple of 8. For example, 10 bytes become 16 and 16 bytes become 24.
            SecureRandom sr = new SecureRandom();
            // 从原始密钥数据创建DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(key);
            // 创建一个密钥工厂，然后用它把DESKeySpec转换成SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // A key shorter than 8 bytes makes DESKeySpec throw; only the first 8 bytes are used.
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            return cipher.doFinal(data);
        } catch (Exception e) {
            System.err.println("DES算法，加密数据出错!");
            e.printStackTrace();
        }
        return null;
    }
    /**
     * DES算法解密数据。
     *
     * @param data 待解密数据
     * @param key 密钥
     * @return 解密后的数据
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            // Needs the key that encrypt used. A wrong key, or input whose length is not a
            // multiple of 8, makes doFinal throw, and the catch below turns that into null.
            SecureRandom sr = new SecureRandom();
            // 从原始密钥数据创建DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(key);
            // 创建一个密钥工厂，然后用它把DESKeySpec转换成SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            // 创建一个Cipher对象并初始化，准备解密
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
            return cipher.doFinal(data);
        }catch (Exception e) {
            System.err.println("DES算法，解密出错。");
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Encrypts the platform-default bytes of mes and returns the Base64 text after passing it
     * through removeBR. A null mes throws inside the try, so the method returns null.
     */
    public static String CBCEncrypt(String mes){
        String returns = null;
        try {
            DESKeySpec objDesKeySpec = new DESKeySpec(strkey.getBytes());
            SecretKeyFactory objKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey objKey = objKeyFactory.generateSecret(objDesKeySpec);
            Cipher objCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");//CBC加解密方式,填充方式
            IvParameterSpec objIvPs = new IvParameterSpec(myIV);  //增加一个初始化向量IV
            objCipher.init(Cipher.ENCRYPT_MODE, objKey,objIvPs);
            byte[] objEncryptData = objCipher.doFinal(mes.getBytes());
            returns = removeBR(BASE64Encoder.encode(objEncryptData));
        } catch (Exception e) {
            System.err.println("DES算法，加密数据出错!");
            e.printStackTrace();
        }
        return returns;
    }

    /**
     * Reverses CBCEncrypt: it Base64-decodes the text, decrypts with the same key and IV, and
     * decodes the result as UTF-8. Bad Base64, a wrong length or bad padding all yield null.
     */
    public static String CBCDecrypt(String mes){
        String returns = null;
        try {
            BASE64Decoder base64Decoder = new BASE64Decoder();
            byte[] objBuffer = base64Decoder.decodeBuffer(mes);

            DESKeySpec objDesKeySpec = new DESKeySpec(strkey.getBytes());
            SecretKeyFactory objKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey objKey = objKeyFactory.generateSecret(objDesKeySpec);
            Cipher objCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");//CBC加解密方式,填充方式
            IvParameterSpec objIvPs = new IvParameterSpec(myIV);  //增加一个初始化向量IV
            objCipher.init(Cipher.DECRYPT_MODE, objKey,objIvPs);
            byte[] objEncryptData = objCipher.doFinal(objBuffer);
            returns=new String(objEncryptData,"UTF8");

        } catch (Exception e) {

            System.err.println("DES算法，解密出错。");
            e.printStackTrace();
        }
        return returns;
    }
    private static String removeBR(String str)
    {
        StringBuffer sb=new StringBuffer(str);
        for(int i=0;i<sb.length();i++)
        {
            if(sb.charAt(i)=='\n')
                sb=sb.deleteCharAt(i);
        }

        for(int i=0;i<sb.length();i++)
        {
            if(sb.charAt(i)=='\r')
                sb=sb.deleteCharAt(i);
           }

        return sb.toString();
    }

}
