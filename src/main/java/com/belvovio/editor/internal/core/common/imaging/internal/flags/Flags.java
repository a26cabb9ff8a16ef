/*
 * Groups integer flag values, each a single power of two, so they can be combined with OR and
 * tested with AND; FLAG_4096_ALT equals FLAG_4096.
 */
package com.belvovio.editor.internal.core.common.imaging.internal.flags;

public class Flags {
    public static int FLAG_2 = 2;
    public static int FLAG_4 = 4;
    public static int FLAG_16 = 16;
    public static int FLAG_128 = 128;
    public static int FLAG_256 = 256;
    public static int FLAG_512 = 512;
    public static int FLAG_1024 = 1024;
    public static int FLAG_2048 = 2048;
    public static int FLAG_4096 = 4096;
    public static int FLAG_8192 = 8192;

    public static int FLAG_4096_ALT = 4096;
}
