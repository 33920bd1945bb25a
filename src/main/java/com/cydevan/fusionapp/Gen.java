/*
 * Exposes a public, non-final static library name string that other code can read or reassign.
 */
package com.cydevan.fusionapp;

public class Gen {
    public static String library_name = "AngryBirdsClassicQualatec";
}
