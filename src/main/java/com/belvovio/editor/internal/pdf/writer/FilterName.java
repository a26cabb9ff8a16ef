/*
 * Numbers the PDF stream filters as int constants and, in a static initializer, registers a
 * descriptor that maps each number to its filter name. The private constructor keeps the class
 * from being instantiated.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.e.system.Enum;

final class FilterName extends Enum 
{

    public static final int none = 0;
    public static final int asciiHexDecode = 1;
    public static final int ascii85Decode = 2;
    public static final int lzwDecode = 3;
    public static final int flateDecode = 4;
    public static final int runLengthDecode = 5;
    public static final int ccittFaxDecode = 6;
    public static final int jbig2Decode = 7;
    public static final int dctDecode = 8;
    public static final int jpxDecode = 9;
    public static final int crypt = 10;

    static {
        register(new FilterNameEnum());
    }

    private FilterName() {
    }

    /**
     * Each addConstant value must equal the int constant of the same filter above, since the two
     * lists are kept in step only by hand.
     */
    private static final class FilterNameEnum extends SimpleEnum {
        FilterNameEnum() {
            super(FilterName.class, Integer.class);
            addConstant("None", 0L);
            addConstant("ASCIIHexDecode", 1L);
            addConstant("ASCII85Decode", 2L);
            addConstant("LZWDecode", 3L);
            addConstant("FlateDecode", 4L);
            addConstant("RunLengthDecode", 5L);
            addConstant("CCITTFaxDecode", 6L);
            addConstant("JBIG2Decode", 7L);
            addConstant("DCTDecode", 8L);
            addConstant("JPXDecode", 9L);
            addConstant("Crypt", 10L);
        }
    }
}
