package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend's side of the app's crypto: request bodies that RequestHelper.postEncrypted
 * encrypted are read with the app's own app.crypto.Encryptor2 and key; album lists go out as
 * Base64 of AES/CBC with the key and IV the reading screen decrypts with.
 */
class Crypto {
    static final String KEY = "<ENCRYPTION_KEY>";

    /** The JSON text of an encrypted body, or null when it does not decrypt. */
    static String decrypt(byte[] body) {
        try {
            Class<?> c = Class.forName("app.crypto.Encryptor2");
            Object enc = c.getMethod("getInstance").invoke(null);
            return (String) c.getMethod("decrypt", byte[].class, byte[].class).invoke(enc, KEY.getBytes(StandardCharsets.UTF_8), body);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    /** AES/CBC/PKCS5 of text; the key zero-padded to 16, 24 or 32 bytes, the IV to 16. */
    static String encryptAlbum(String text, String key, String iv) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        k = Arrays.copyOf(k, k.length <= 16 ? 16 : k.length <= 24 ? 24 : 32);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"),
                    new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
