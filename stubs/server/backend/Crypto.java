package backend;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Reads a request body that RequestHelper.postEncrypted encrypted, with the app's own
 * Encryptor2 and key; null when that class is not in the build or the body does not decrypt.
 */
class Crypto {
    static final String KEY = "<ENCRYPTION_KEY>";

    static String decrypt(byte[] body) {
        for (String name : new String[]{"crypto.Encryptor2", "f9.Encryptor2"}) {
            try {
                Class<?> c = Class.forName(name);
                Object enc = c.getMethod("getInstance").invoke(null);
                for (Method m : c.getMethods()) {
                    if (m.getName().equals("decrypt") && m.getParameterCount() == 2) {
                        Object out = m.invoke(enc, KEY.getBytes(StandardCharsets.UTF_8), body);
                        return out instanceof byte[] ? new String((byte[]) out, StandardCharsets.UTF_8) : (String) out;
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            }
        }
        return null;
    }
}
