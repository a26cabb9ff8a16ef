/*
 * Integer states for an RLE pack. Unknown means no pack is pending, and Literal and Replicate mark
 * the pending pack's kind. The static block registers these names with the runtime enum support.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

/**
 * Rle encoding types.
 */
final class RleEncodingType extends com.belvovio.editor.internal.c.a.e.system.Enum {

    /** The Unknown. */
    public static final int Unknown = 0;

    /** The Literal. */
    public static final int Literal = 1;

    /** The Replicate. */
    public static final int Replicate = 2;

    private RleEncodingType() {
    }

    static {
        register(new SimpleEnum(RleEncodingType.class, Integer.class) {
            {


                addConstant("Unknown", 0L);


                addConstant("Literal", 1L);


                addConstant("Replicate", 2L);

            }
        });
    }

}
