/*
 * Holds four static strings, two decoded by StringDecoder when the class loads and two set as
 * literals, each exposed through its own static getter with no setter.
 */
package com.belvovio.editor.internal.mail;

public class GlobalFormattingOptions {
    private static String a = StringDecoder.decode(new byte[]{});
    private static String b = StringDecoder.decode(new byte[]{});
    private static String c = "";
    private static String d = "";

    public static String getPrimaryText() {
        return a;
    }

    public static String getSecondaryText() {
        return b;
    }

    public static String getEmptyValue() {
        return c;
    }

    public static String getFallbackValue() {
        return d;
    }
}
