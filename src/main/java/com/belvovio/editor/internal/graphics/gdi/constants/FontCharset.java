package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The constants are signed bytes, so character set codes above 127 are stored as negative numbers.
 * For example, SHIFTJIS is -128, which is 128 unsigned, and OEM is -1, which is 255. Mask with
 * 0xFF when an unsigned code is needed.
 */
public final class FontCharset extends EnumBase {
    /**
     * ANSI character set.
     */
    public static final byte ANSI = 0;
    /**
     * Default character set.
     */
    public static final byte DEFAULT = 1;
    /**
     * Symbol character set.
     */
    public static final byte SYMBOL = 2;
    /**
     * Macintosh character set.
     */
    public static final byte MAC = 77;

    /**
     * Japanese character set.
     */
    public static final byte SHIFTJIS = -128;
    /**
     * Korean character set.
     */
    public static final byte HANGUL = -127;
    /**
     * Korean (Johab) character set.
     */
    public static final byte JOHAB = -126;
    /**
     * Chinese Simplified character set.
     */
    public static final byte GB2312 = -122;
    /**
     * Chinese Traditional character set.
     */
    public static final byte CHINESEBIG5 = -120;
    /**
     * Greek character set.
     */
    public static final byte GREEK = -95;
    /**
     * Turkish character set.
     */
    public static final byte TURKISH = -94;
    /**
     * Vietnamese character set.
     */
    public static final byte VIETNAMESE = -93;
    /**
     * Hebrew character set.
     */
    public static final byte HEBREW = -79;
    /**
     * Arabic character set.
     */
    public static final byte ARABIC = -78;
    /**
     * Baltic character set.
     */
    public static final byte BALTIC = -70;
    /**
     * Russian character set.
     */
    public static final byte RUSSIAN = -52;
    /**
     * Thai character set.
     */
    public static final byte THAI = -34;
    /**
     * Eastern European character set.
     */
    public static final byte EASTEUROPE = -18;
    /**
     * OEM character set
     */
    public static final byte OEM = -1;

    static {
        EnumBase.register(new FontCharsetDescriptor());
    }

    private FontCharset() {
    }

    private static final class FontCharsetDescriptor extends EnumBase.ConstantEnumBuilder {
        FontCharsetDescriptor() {
            // Each value is registered as its signed byte, not its unsigned code, so it matches
            // what the fields hold. Registering 128 instead of -128 would no longer match
            // SHIFTJIS.
            super(FontCharset.class, Byte.class);
            addConstant("Ansi", 0L);
            addConstant("Default", 1L);
            addConstant("Symbol", 2L);
            addConstant("Mac", 77L);
            addConstant("Shiftjis", -128L);
            addConstant("Hangul", -127L);
            addConstant("Johab", -126L);
            addConstant("Gb2312", -122L);
            addConstant("Chinesebig5", -120L);
            addConstant("Greek", -95L);
            addConstant("Turkish", -94L);
            addConstant("Vietnamese", -93L);
            addConstant("Hebrew", -79L);
            addConstant("Arabic", -78L);
            addConstant("Baltic", -70L);
            addConstant("Russian", -52L);
            addConstant("Thai", -34L);
            addConstant("Easteurope", -18L);
            addConstant("Oem", -1L);
        }
    }
}
