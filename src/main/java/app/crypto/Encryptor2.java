package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with PKCS5 padding. A key is zero-padded to 16, 24 or 32 bytes (the smallest that holds it,
 * cut at 32); an IV is zero-padded or cut to 16 bytes. Without an IV the mode is ECB, with one CBC.
 */
public class Encryptor2 {

    private static final Encryptor2 INSTANCE = new Encryptor2();

    public static Encryptor2 getInstance() {
        return INSTANCE;
    }

    public byte[] encrypt(byte[] key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
            return cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when data is not a ciphertext of this key.
     */
    public String decrypt(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * base64: Base64 of an AES/CBC ciphertext. Returns null when it does not decrypt.
     */
    public static String decrypt(String base64, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key.getBytes(StandardCharsets.UTF_8)),
                    new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
            return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptString(String base64, String key, String iv) {
        return decrypt(base64, key, iv);
    }

    private static SecretKeySpec aesKey(byte[] key) {
        int size = key.length <= 16 ? 16 : key.length <= 24 ? 24 : 32;
        return new SecretKeySpec(Arrays.copyOf(key, size), "AES");
    }
}
