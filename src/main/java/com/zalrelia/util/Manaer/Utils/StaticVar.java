/*
 * Holds two public static byte arrays, null until assigned.
 */
package com.zalrelia.util.Manaer.Utils;

public class StaticVar {
    public static byte[] bitmap_80;
    public static byte[] bitmap_58;
}
