// Stand-in for the host program's type.
package org.jkiss.utils;

public class CommonUtils {

    public static String toString(Object value, String def) {
        return value == null ? def : value.toString();
    }

    public static String removeLeadingSlash(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
