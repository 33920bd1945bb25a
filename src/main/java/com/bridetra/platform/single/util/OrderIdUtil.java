package com.bridetra.platform.single.util;

public class OrderIdUtil {

    /** The game's userdata travels inside order ids and ","/"_"/"-" separated SMS bodies: letters and digits only. */
    public static boolean isInvalid(String userdata) {
        return !userdata.matches("[A-Za-z0-9]+");
    }
}
