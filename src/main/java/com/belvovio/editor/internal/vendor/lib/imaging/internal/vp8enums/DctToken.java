/*
 * Defines the token codes as int constants and registers the same values, with capitalised labels,
 * through the Enum base class. dct0 to dctEob run from 0 to 11, and numDctTokens is 12, one past
 * the last token. An array of that length therefore has a slot for each code.
 */
package com.belvovio.editor.internal.vendor.lib.imaging.internal.vp8enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DctToken extends Enum {
    public static final int dct0 = 0;
    public static final int dct1 = 1;
    public static final int dct2 = 2;
    public static final int dct3 = 3;
    public static final int dct4 = 4;
    public static final int dctCat1 = 5;
    public static final int dctCat2 = 6;
    public static final int dctCat3 = 7;
    public static final int dctCat4 = 8;
    public static final int dctCat5 = 9;
    public static final int dctCat6 = 10;
    public static final int dctEob = 11;
    public static final int numDctTokens = 12;

    static {
        // Reading the static final fields does not trigger this block, since compile-time
        // constants are inlined. Registration runs only when the class itself is initialised.
        register(new DctTokenValues());
    }

    private DctToken() {
    }

    private final static class DctTokenValues extends SimpleEnum {
        DctTokenValues() {
            super(DctToken.class, Integer.class);
            this.addConstant("Dct0", 0L);
            this.addConstant("Dct1", 1L);
            this.addConstant("Dct2", 2L);
            this.addConstant("Dct3", 3L);
            this.addConstant("Dct4", 4L);
            this.addConstant("DctCat1", 5L);
            this.addConstant("DctCat2", 6L);
            this.addConstant("DctCat3", 7L);
            this.addConstant("DctCat4", 8L);
            this.addConstant("DctCat5", 9L);
            this.addConstant("DctCat6", 10L);
            this.addConstant("DctEob", 11L);
            this.addConstant("NumDctTokens", 12L);
        }
    }
}
