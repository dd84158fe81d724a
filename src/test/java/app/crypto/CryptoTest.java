/*
 * Pins three ciphers to fixed expected outputs. The first is Encryptor2's key-based encrypt and
 * decrypt of a request body; the second is its static decrypt of album data, given key and IV
 * strings; the third is Encryptor's hex output for a game key. Any change in mode, padding or key
 * handling changes these outputs and fails the tests.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;

// Vectors made with openssl enc (aes-128-ecb, aes-192-cbc with the key zero-padded to 24 bytes, des-ecb).
public class CryptoTest {

    @Test
    public void requestBodyIsAesEcbOfTheKey() {
        byte[] body = Encryptor2.getInstance().encrypt("<ENCRYPTION_KEY>".getBytes(), "{\"useridx\":\"7\"}");
        assertEquals("mc5Tyzwbjh45xBr4sh1amA==", Base64.encodeToString(body, Base64.NO_WRAP));
        // Decrypting the bytes just produced, with the same key, must give back the exact JSON
        // text.
        assertEquals("{\"useridx\":\"7\"}", Encryptor2.getInstance().decrypt("<ENCRYPTION_KEY>".getBytes(), body));
    }

    @Test
    public void albumDataIsAesCbcWithPaddedKey() {
        assertEquals("{\"totalIncome\":5}", Encryptor2.decrypt("Vqmw5UMPtr4oTf1Yt9+V3SWxlfnH9bliwR8SK+ogvt4=",
                "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER"));
    }

    @Test
    public void gameKeyIsDesHex() {
        assertEquals("dd7388b8b340707b96430c613d4b9a20", Encryptor.encrypt("CHANGEME", "DHFUVNCJ_a"));
    }
}
