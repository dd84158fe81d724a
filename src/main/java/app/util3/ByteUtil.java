/*
 * Little-endian integer readers, a trimmed string reader and a bounds-checked copy, all over raw
 * byte arrays.
 */
package app.util3;

public class ByteUtil {

    public static boolean copyBytes(byte[] src, int sStart, byte[] dest, int dStart, int len) {
        if (src == null || dest == null) {
            return false;
        }

        // A short destination truncates the copy: dest length 10, dStart 8 and len 5 copy only 2
        // bytes, and no room at all returns false.
        if (dStart + len > dest.length) {
            len = dest.length - dStart;

            if (len <= 0) {
                return false;
            }
        }

        // Unlike the destination, a short source fails outright instead of truncating.
        if (sStart + len > src.length) {
            return false;
        }

        System.arraycopy(src, sStart, dest, dStart, len);
        return true;
    }

    /**
     * Assembles four bytes with buffer[offset] lowest, so bytes 01 02 03 04 give 0x04030201;
     * returns 0 when offset+3 >= buffer.length.
     */
    public static int readMedium(byte[] buffer, int offset) {
        int value = 0;

        if (offset + 3 >= buffer.length) {
            return value;
        }

        value = value << 8 | buffer[offset + 3] & 0xFF;
        value = value << 8 | buffer[offset + 2] & 0xFF;
        value = value << 8 | buffer[offset + 1] & 0xFF;
        value = value << 8 | buffer[offset] & 0xFF;

        return value;
    }

    /**
     * Same little-endian order over eight bytes; returns 0 when offset+7 >= buffer.length.
     */
    public static long readLong64(byte[] buffer, int offset) {
        long value = 0L;

        if (offset + 7 >= buffer.length) {
            return value;
        }

        value = value << 8 | buffer[offset + 7] & 0xFF;
        value = value << 8 | buffer[offset + 6] & 0xFF;
        value = value << 8 | buffer[offset + 5] & 0xFF;
        value = value << 8 | buffer[offset + 4] & 0xFF;
        value = value << 8 | buffer[offset + 3] & 0xFF;
        value = value << 8 | buffer[offset + 2] & 0xFF;
        value = value << 8 | buffer[offset + 1] & 0xFF;
        value = value << 8 | buffer[offset] & 0xFF;

        return value;
    }

    public static String readString(byte[] buffer, int offset, int len) {
        if (buffer == null || buffer.length <= 0) {
            return "";
        }

        if (buffer.length < offset) {
            return "";
        }

        if (buffer.length < offset + len) {
            return "";
        }

        // Decodes with the platform default charset and trims surrounding whitespace; null, empty
        // or out-of-range input gives an empty string.
        return new String(buffer, offset, len).trim();
    }
}
