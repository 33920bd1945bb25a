package com.bridetra.platform.single.util;

public class OrderIdUtil {

    /** s in exactly width characters: cut to its first width, or padded with '0' in front. */
    public static String pad(String s, int width) {
        StringBuilder padded = new StringBuilder(s == null ? "" : s);
        while (padded.length() < width) {
            padded.insert(0, '0');
        }
        return padded.substring(0, width);
    }

    /** The product id as it goes in a billing SMS, whose fields the separators divide: without them. */
    public static String encodeProduct(String productId) {
        return productId == null ? "" : productId.replaceAll("[,_-]", "");
    }

    /** The game's userdata travels inside order ids and ","/"_"/"-" separated SMS bodies: letters and digits only. */
    public static boolean isInvalid(String userdata) {
        return !userdata.matches("[A-Za-z0-9]+");
    }
}
