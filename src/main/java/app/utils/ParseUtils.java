/*
 * Lenient conversions from any object to int, long, double or String that return a fallback
 * instead of throwing. Numbers come from obj.toString(), trimmed.
 */
package app.utils;

public class ParseUtils {
    /**
     * 将对象转换为int，如果转换失败，则返回默认值
     *
     * @param obj          要转换的对象
     * @param defaultValue 默认值
     * @return 转换后的int值，如果转换失败则返回默认值
     */
    public static int toIntOrDefault(Object obj, int defaultValue) {
        if (null == obj) {
            return defaultValue;
        }
        try {
            String valueStr = obj.toString().trim();
            // Decimals are truncated by cutting at the last ".", so "12.9" gives 12 and "-3.5"
            // gives -3; "1.2.3" leaves "1.2" and ".5" leaves an empty string, and both fail and
            // give the default.
            if (valueStr.contains(".")) {
                String resultStr = valueStr.substring(0, valueStr.lastIndexOf("."));
                return Integer.parseInt(resultStr);
            } else {
                return Integer.parseInt(valueStr);
            }
        } catch (Exception e) {
            // Ignore
        }
        // Reached only when parsing threw, including values outside int range such as
        // "3000000000".
        return defaultValue;
    }

    public static int toInt(Object obj) {
        return toIntOrDefault(obj, 0);
    }

    /**
     * 将对象转换为long，如果转换失败，则返回默认值
     *
     * @param obj          要转换的对象
     * @param defaultValue 默认值
     * @return 转换后的long值，如果转换失败则返回默认值
     */
    public static long toLongOrDefault(Object obj, long defaultValue) {
        if (null == obj) {
            return defaultValue;
        }
        try {
            String valueStr = obj.toString().trim();
            // Same truncation rule as toIntOrDefault, over the wider long range.
            if (valueStr.contains(".")) {
                String resultStr = valueStr.substring(0, valueStr.lastIndexOf("."));
                return Long.parseLong(resultStr);
            } else {
                return Long.parseLong(valueStr);
            }
        } catch (Exception e) {
            // Ignore
        }
        return defaultValue;
    }

    public static long toLong(Object obj) {
        return toLongOrDefault(obj, 0);
    }

    public static double toDouble(Object object) {
        // Passes 0 as the int default, widened to 0.0.
        return toDoubleOrDefault(object, 0);
    }

    /**
     * 将对象转换为double，如果转换失败，则返回默认值
     *
     * @param obj          要转换的对象
     * @param defaultValue 默认值
     * @return 转换后的double值，如果转换失败则返回默认值
     */
    public static double toDoubleOrDefault(Object obj, int defaultValue) {
        if (null == obj) {
            return defaultValue;
        }
        double result;
        try {
            // No truncation here: parseDouble takes "12.9" as is and also accepts forms such as
            // "1e3" and "NaN".
            result = Double.parseDouble(obj.toString().trim());
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    public static String toStringSafe(Object obj) {
        String string = "";
        try {
            // A null obj throws here, is caught, and the initial value is returned.
            string = obj.toString();
        } catch (Exception e) {
            // Ignore
        }
        return string;
    }
}
