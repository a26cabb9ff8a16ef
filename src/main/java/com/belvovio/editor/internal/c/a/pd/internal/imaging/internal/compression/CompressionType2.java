/*
 * Integer constants for compressed and non-compressed data, registered with EnumBase under the
 * names "Compressed" and "NonCompressed" when the class initialises; the private constructor
 * leaves only the static constants for callers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression;

public final class CompressionType2 extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    public static final int COMPRESSED = 0;
    public static final int NON_COMPRESSED = 1;

    static {
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new CompressionTypeInfo());
    }

    private CompressionType2() {
    }

    private static final class CompressionTypeInfo extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder {
        CompressionTypeInfo() {
            super(CompressionType2.class, Integer.class);
            addConstant("Compressed", COMPRESSED);
            addConstant("NonCompressed", NON_COMPRESSED);
        }
    }
}
