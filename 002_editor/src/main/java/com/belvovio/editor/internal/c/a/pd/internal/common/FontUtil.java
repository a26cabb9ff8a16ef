package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.TrueTypeFont;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * {@link FontUtil font utils}
 */
@ApiMember
@ApiStatic
@DocReference(name = "T:Aspose.Html.Common.FontUtil")
public class FontUtil {

    /**
     * {@link StringSwitchMap font names table}
     */
    private final static StringSwitchMap fontNames = new StringSwitchMap("Helvetica", "Khmer", "Lao", "Meiryo", "Segoe");

    /**
     * {@link FontUtil#getAlternativeFontFamilyName(String fontFamilyName) alternative font family name}
     *
     * @return {@link String alternative font family name}
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Common.FontUtil.GetAlternativeFontFamilyName(string)")
    public static String getAlternativeFontFamilyName(String fontFamilyName) {
        // The index is the name's position in fontNames, so each case number must match that
        // table's order. Reordering the table changes which alternative comes back. For example,
        // "Helvetica" is index 0 and maps to "Arial".
        switch (fontNames.getIndex(fontFamilyName)) {
            case 0:
                return "Arial";
            case 1:
                return "Khmer UI";
            case 2:
                return "Lao UI";
            case 3:
                return "Meiryo UI";
            case 4:
                return "Segoe UI";
        }
        // Any name outside the five in the table gets null, so callers must handle a null result.
        return null;
    }

    /**
     * {@link FontUtil#isCharPresent(TrueTypeFont font, char ch) char present check}
     *
     * @return <code>true</code> when char present
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Common.FontUtil.IsCharPresent(ITTFont,char)")
    public static boolean isCharPresent(TrueTypeFont font, char ch) {
        // A glyph counts as present only if the table has one for ch. When the font has a default
        // glyph, ch must also map to a different glyph index. A char that resolves to the default
        // glyph is treated as missing.
        return font.getGlyphTable().getGlyph(ch) != null && (!font.hasDefaultGlyph() || font.getGlyphTable().getGlyph(ch).getIndex() != font.getGlyphTable().getDefaultGlyph().getIndex());
    }

    /**
     * {@link FontUtil#isPrivateUnicode(char ch) private unicode} check
     *
     * @return <code>true</code> when private unicode
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Common.FontUtil.IsPrivateUnicode(char)")
    public static boolean isPrivateUnicode(char ch) {
        // This is an inclusive range inside the Unicode Private Use Area. symbolToUnicode places
        // symbol codes 0x20..0xFF here.
        return ch >= '\uf020' && ch <= '\uf0ff';
    }

    /**
     * {@link FontUtil#isSymbolic(String fontName) symbolic font} check
     *
     * @return <code>true</code> when symbolic font
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Common.FontUtil.IsSymbolic(string)")
    public static boolean isSymbolic(String fontName) {
        // This is a substring test, so names that contain a keyword also count, such as "Wingdings
        // 2" or "SymbolMT".
        return 0 <= Strings.indexOf(fontName, "Symbol") || 0 <= Strings.indexOf(fontName, "Webdings") || 0 <= Strings.indexOf(fontName, "Wingdings") || 0 <= Strings.indexOf(fontName, "Dingbats");
    }

    /**
     * {@link FontUtil#oldNameToNewName(String fontName) old name to new name}
     *
     * @return {@link String font name}
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Common.FontUtil.OldNameToNewName(string)")
    public static String oldNameToNewName(String fontName) {
        // Only exact, case-sensitive matches are renamed. Any other name, including null, is
        // returned unchanged.
        if ("Helv".equals(fontName)) {
            return "Arial";
        }
        if ("Tms Rmn".equals(fontName)) {
            return "Times New Roman";
        }
        if ("MS Serif".equals(fontName)) {
            return "Times New Roman";
        }
        if ("MS Sans Serif".equals(fontName)) {
            return "Microsoft Sans Serif";
        }
        return "Courier".equals(fontName) ? "Courier New" : fontName;
    }

    /**
     * {@link FontUtil#symbolToUnicode(char ch) Symbol to Unicode}
     *
     * @return char
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Common.FontUtil.SymbolToUnicode(char)")
    public static char symbolToUnicode(char ch) {
        // This shifts the code into the U+F000 block; for example, 'A' (0x41) becomes U+F041. The
        // cast keeps only 16 bits, so inputs from U+1000 up wrap around: U+1000 becomes U+0000.
        return (char) (ch + '\uf000');
    }

    /**
     * {@link FontUtil#unicodeToSymbol(char ch) Unicode to Symbol}
     *
     * @return char
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Common.FontUtil.UnicodeToSymbol(char)")
    public static char unicodeToSymbol(char ch) {
        // This undoes symbolToUnicode only inside U+F020..U+F0FF; for example, U+F041 becomes 'A'.
        // U+F000..U+F01F pass through unchanged, so a round trip holds only for codes 0x20..0xFF.
        return isPrivateUnicode(ch) ? (char) (ch - '\uf000') : ch;
    }

    /**
     * {@link FontUtil#unicodeToSymbolString(String value) Unicode to Symbol} string
     *
     * @return {@link String string}
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Common.FontUtil.UnicodeToSymbol(string)")
    public static String unicodeToSymbolString(String value) {
        // The mapping is one char to one char, so the input length is the exact capacity. value
        // must not be null.
        TextBuilder2 text = new TextBuilder2(value.length());
        for (int i = 0; i < value.length(); i++) {
            text.append(unicodeToSymbol(value.charAt(i)));
        }
        return text.toString();
    }
}
