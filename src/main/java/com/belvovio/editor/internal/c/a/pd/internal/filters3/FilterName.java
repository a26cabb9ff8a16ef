/*
 * Defines integer constants for PDF stream filter names, from None at 0 through Crypt at 10, and
 * registers each with EnumBase under its PDF spelling. The private constructor prevents instances.
 * The static block runs once, when the class is initialized; reading the int constants alone does
 * not trigger it, since they are compile-time constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Filter names
 */
public final class FilterName extends EnumBase {
    public static final int NONE = 0;
    public static final int ASCII_HEX_DECODE = 1;
    public static final int ASCII85_DECODE = 2;
    public static final int LZW_DECODE = 3;
    public static final int FLATE_DECODE = 4;
    public static final int RUN_LENGTH_DECODE = 5;
    public static final int CCITT_FAX_DECODE = 6;
    public static final int JBIG2_DECODE = 7;
    public static final int DCT_DECODE = 8;
    public static final int JPX_DECODE = 9;
    public static final int CRYPT = 10;

    private FilterName() {
    }

    static {
        // Names match the PDF filter names without the leading slash, for example FlateDecode for
        // FLATE_DECODE; None has no matching PDF filter.
        EnumBase.register(new EnumRegistration(FilterName.class, Integer.class) {
            {
                addConstant("None", FilterName.NONE);
                addConstant("ASCIIHexDecode", FilterName.ASCII_HEX_DECODE);
                addConstant("ASCII85Decode", FilterName.ASCII85_DECODE);
                addConstant("LZWDecode", FilterName.LZW_DECODE);
                addConstant("FlateDecode", FilterName.FLATE_DECODE);
                addConstant("RunLengthDecode", FilterName.RUN_LENGTH_DECODE);
                addConstant("CCITTFaxDecode", FilterName.CCITT_FAX_DECODE);
                addConstant("JBIG2Decode", FilterName.JBIG2_DECODE);
                addConstant("DCTDecode", FilterName.DCT_DECODE);
                addConstant("JPXDecode", FilterName.JPX_DECODE);
                addConstant("Crypt", FilterName.CRYPT);
            }
        });
    }
}
