/*
 * Declares integer codes for the kinds of font encoding and registers each with a name through
 * EnumBase, so a code can be matched to its name. The constants are compile-time ints, which lets
 * FontCache use them as switch labels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class EncodingKind extends EnumBase {
    public final static int STANDARD = 0;
    public final static int MAC_ROMAN = 1;
    public final static int WIN_ANSI = 2;
    public final static int PDF_DOC = 3;
    public final static int MAC_EXPERT = 4;
    public final static int MAC_OS_ROMAN = 5;
    public final static int BIG_ENDIAN = 6;
    public final static int BIG_ENDIAN_WO_BOM = 7;
    public final static int DIFFERENCES = 8;
    public final static int CMAP = 9;
    public final static int SYMBOL = 10;
    public final static int ZAPF_DINGBATS = 11;
    public final static int NONE = 12;

    static {
        // Codes 0 to 12 are each registered once, under their own name.
        register(new EnumRegistration(EncodingKind.class, Integer.class) {
            {
                addConstant("StandardEncoding", STANDARD);
                addConstant("MacRomanEncoding", MAC_ROMAN);
                addConstant("WinAnsiEncoding", WIN_ANSI);
                addConstant("PDFDocEncoding", PDF_DOC);
                addConstant("MacExpertEncoding", MAC_EXPERT);
                addConstant("MacOsRomanEncoding", MAC_OS_ROMAN);
                addConstant("BigEndianEncoding", BIG_ENDIAN);
                addConstant("BigEndianEncodingWoBOM", BIG_ENDIAN_WO_BOM);
                addConstant("DifferencesEncoding", DIFFERENCES);
                addConstant("CMapEncoding", CMAP);
                addConstant("SymbolEncoding", SYMBOL);
                addConstant("ZapfDingbatsEncoding", ZAPF_DINGBATS);
                addConstant("None", NONE);
            }
        });
    }

    /**
     * The class only holds constants, so it is never instantiated.
     */
    private EncodingKind() {
    }

}
