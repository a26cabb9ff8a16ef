package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Represent code page.
 */
@ApiStatic
@DocReference(value = "T:Aspose.Html.Common.CodePage")
@ApiType
/*internal*/ class CodePage {

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.CodePage.CodePageUtf16")
    public static final int codePageUtf16 = 1200;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.CodePage.CodePageUtf16BE")
    public static final int codePageUtf16BE = 1201;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.CodePage.CodePageUtf32")
    public static final int codePageUtf32 = 12000;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.CodePage.CodePageUtf32BE")
    public static final int codePageUtf32BE = 12001;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.CodePage.CodePageUtf7")
    public static final int codePageUtf7 = 65000;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.CodePage.CodePageUtf8")
    public static final int codePageUtf8 = 65001;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.CodePage.DosLatin1CodePage")
    public static final int dosLatin1CodePage = 850;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.CodePage.DosLatinUSCodePage")
    public static final int dosLatinUSCodePage = 437;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.CodePage.MacintoshRomanCodePage")
    public static final int macintoshRomanCodePage = 10000;

    /**
     * This is a character set id, not a code page; 2 has no entry in charSetMap, so
     * charSetToCodePage(2, x) returns x unchanged.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.CodePage.SymbolCharSet")
    public static final int symbolCharSet = 2;

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Common.CodePage.WindowsLatin1CodePage")
    public static final int windowsLatin1CodePage = 1252;

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.CodePage.gCharSetMap")
    private static final Dictionary2<Integer, Integer> charSetMap;

    /**
     * Read by the index of the matching entry in knownEncodingBoms; reordering one array without
     * the other returns the wrong encoding.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.CodePage.gKnownEncodingsDetectedByBoms")
    private static final TextEncoding[] knownEncodingsDetectedByBoms;

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.CodePage.gUtf16BeBom")
    private static final byte[] utf16BeBom;

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.CodePage.gUtf16LeBom")
    private static final byte[] utf16LeBom;

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.CodePage.gUtf32BeBom")
    private static final byte[] utf32BeBom;

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.CodePage.gUtf32LeBom")
    private static final byte[] utf32LeBom;

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.CodePage.gUtf7Bom")
    private static final byte[] utf7Bom;

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.CodePage.gUtf8Bom")
    private static final byte[] utf8Bom;

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.CodePage.gKnownEncodingBoms")
    private static final byte[][] knownEncodingBoms;

    /**
     * Initializes static members of the CodePage class.
     */
    static {
        // Windows character set id mapped to code page; any id missing here makes
        // charSetToCodePage return the caller's code page instead.
        charSetMap = new Dictionary2<Integer, Integer>();
        charSetMap.addItem(0, 1252); //0	ANSI_CHARSET
        charSetMap.addItem(1, 1252); //1	DEFAULT_CHARSET
        charSetMap.addItem(77, 10000); //77	MAC_CHARSET
        charSetMap.addItem(78, 10001);
        charSetMap.addItem(79, 10003);
        charSetMap.addItem(80, 10008);
        charSetMap.addItem(81, 10002);
        charSetMap.addItem(83, 10005);
        charSetMap.addItem(84, 10004);
        charSetMap.addItem(85, 10006);
        charSetMap.addItem(86, 10081);
        charSetMap.addItem(87, 10021);
        charSetMap.addItem(88, 10029);
        charSetMap.addItem(89, 10007);
        charSetMap.addItem(128, 932); //128	SHIFTJIS_CHARSET
        charSetMap.addItem(129, 949); //129	HANGEUL_CHARSET
        charSetMap.addItem(130, 1361); //130	JOHAB_CHARSET
        charSetMap.addItem(134, 936); //134	GB2312_CHARSET
        charSetMap.addItem(136, 950); //136	CHINESEBIG5_CHARSET
        charSetMap.addItem(161, 1253); //161	GREEK_CHARSET
        charSetMap.addItem(162, 1254); //162	TURKISH_CHARSET
        charSetMap.addItem(163, 1258); //163	VIETNAMESE_CHARSET
        charSetMap.addItem(177, 1255); //177	HEBREW_CHARSET
        charSetMap.addItem(178, 1256); //178	ARABIC_CHARSET
        charSetMap.addItem(186, 1257); //186	BALTIC_CHARSET
        charSetMap.addItem(204, 1251); //204	RUSSIAN_CHARSET
        charSetMap.addItem(222, 874); //222	THAI_CHARSET
        charSetMap.addItem(238, 1250); //238	EASTEUROPE_CHARSET
        charSetMap.addItem(254, 437); //254	PC437_CHARSET
        charSetMap.addItem(255, 850);
        //255	OEM_CHARSET

        knownEncodingsDetectedByBoms = new TextEncoding[]
                {
                        TextEncoding.getUtf8(),
                        TextEncoding.getUtf7(),
                        TextEncoding.getUtf32(),
                        TextEncoding.getEncoding(CodePage.codePageUtf32BE),
                        TextEncoding.getUnicode(),
                        TextEncoding.getBigEndianUnicode(),
                };

        utf16BeBom = new byte[]
                {
                        (byte) 0xFE, (byte) 0xFF,
                };

        utf16LeBom = new byte[]
                {
                        (byte) 0xFF, (byte) 0xFE,
                };

        utf32BeBom = new byte[]
                {
                        (byte) 0x00, (byte) 0x00, (byte) 0xFE, (byte) 0xFF,
                };

        utf32LeBom = new byte[]
                {
                        (byte) 0xFF, (byte) 0xFE, (byte) 0x00, (byte) 0x00,
                };

        utf7Bom = new byte[]
                {
                        (byte) 0x2B, (byte) 0x2F, (byte) 0x76, (byte) 0x38, (byte) 0x2D,
                };

        utf8Bom = new byte[]
                {
                        (byte) 0xEF, (byte) 0xBB, (byte) 0xBF,
                };

        // Must stay index-aligned with knownEncodingsDetectedByBoms: entry i of both arrays is the
        // same encoding. The UTF-32 LE mark must come before UTF-16 LE, since its first two bytes
        // equal the UTF-16 LE mark and the first match wins.
        knownEncodingBoms = new byte[][]
                {
                        CodePage.utf8Bom,
                        CodePage.utf7Bom,
                        CodePage.utf32LeBom,
                        CodePage.utf32BeBom,
                        CodePage.utf16LeBom,
                        CodePage.utf16BeBom,
                };
    }

    /**
     * Get a utf7 byte mark.
     */
    @ApiOverride
    @ApiMember
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.Common.CodePage.Utf7Bom")
    public static byte[] getUtf7Bom() {
        // Returns the shared array itself; writing into it also changes what encodingFromBom
        // matches.
        return utf7Bom;
    }

    /**
     * Converts the Windows character set to the appropriate code page.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.CodePage.CharSetToCodePage(int,int)")
    public static int charSetToCodePage(int charSet, int oldCodePage) {
        // Example: charSet 204 gives 1251 whatever oldCodePage is; charSet 2 with oldCodePage 1252
        // gives 1252.
        return charSetMap.containsKey(charSet) ? charSetMap.get_Item(charSet) : oldCodePage;
    }

    /**
     * Get a encoding corresponding with byte mark.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.CodePage.EncodingFromBom(byte[],int,int)")
    public static TextEncoding encodingFromBom(byte[] data, int offset, int[] bomLength) {
        // bomLength must have at least one element and works as an out parameter. With no match
        // the result is null and bomLength[0] is 0.
        TextEncoding retVal = null;

        bomLength[0] = 0; // Will be changed to the appropriate length when we know it
        // The null check ends the search at the first matching mark, so array order decides
        // between marks that share a prefix.
        for (int bomIndex = 0; bomIndex < CodePage.knownEncodingBoms.length && null == retVal; bomIndex++) {
            byte[] bom = CodePage.knownEncodingBoms[bomIndex];
            int bomLen = bom.length;
            // offset is used as the number of bytes available from the start of data: a mark
            // longer than offset is skipped, which keeps data[i] in range when data holds at least
            // offset bytes.
            if (bomLen <= offset) {
                boolean match = true;
                for (int i = 0; i < bomLen; i++) {
                    // Comparison always starts at data[0], not at data[offset].
                    if (bom[i] != data[i]) {
                        match = false;
                        break;
                    }
                }

                if (match) {
                    // Remember the actual encoding which was matched to the BOM.
                    retVal = CodePage.knownEncodingsDetectedByBoms[bomIndex];
                    // Lets the caller skip the mark, for example 3 bytes for UTF-8 or 4 for
                    // UTF-32.
                    bomLength[0] = bomLen;
                }
            }
        }

        return retVal;
    }
}
