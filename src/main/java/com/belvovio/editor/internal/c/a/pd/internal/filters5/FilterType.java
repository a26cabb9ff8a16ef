/*
 * Defines the int codes 0 to 11 that StreamFilter.getFilterType returns, and registers each code
 * with EnumBase under a name in a static block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FilterType extends EnumBase {

    /**
     * NONE is 0, so an int field left at its default reads as no filter.
     */
    public static final int NONE = 0;
    public static final int LZW_DECODE = 1;
    public static final int FLATE_DECODE = 2;
    public static final int ASCII_HEX_DECODE = 3;
    public static final int UNNAMED_4 = 4;
    public static final int UNNAMED_5 = 5;
    public static final int RUN_LENGTH_DECODE = 6;
    public static final int JBIG2_DECODE = 7;
    public static final int DCT_DECODE = 8;
    public static final int JPX_DECODE = 9;
    public static final int CRYPT = 10;
    public static final int COMPOSITE = 11;

    /**
     * Private, so the class is never instantiated; it only carries the constants.
     */
    private FilterType() {
    }

    static {
        // Each registered number must equal its constant. These codes differ from FilterName's:
        // FLATE_DECODE is 2 here but 4 there.
        EnumBase.register(new EnumRegistration(FilterType.class, Integer.class) {
            {
                addValue("None", NONE);
                addValue("LZWDecode", LZW_DECODE);
                addValue("FlateDecode", FLATE_DECODE);
                addValue("ASCIIHexDecode", ASCII_HEX_DECODE);
                addValue("", UNNAMED_4);
                addValue("", UNNAMED_5);
                addValue("RunLengthDecode", RUN_LENGTH_DECODE);
                addValue("JBIG2Decode", JBIG2_DECODE);
                addValue("DCTDecode", DCT_DECODE);
                addValue("JPXDecode", JPX_DECODE);
                addValue("Crypt", CRYPT);
                addValue("Composite", COMPOSITE);
            }
        });
    }
}
