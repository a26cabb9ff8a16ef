/*
 * Supplies fixed metrics for the Courier-Oblique base font to the FontMetrics2 machinery: names,
 * the WinAnsiEncoding name, fixed-pitch flags, vertical metrics and a 256-slot width table indexed
 * by byte code. Everything except the Encoding2 field is static and shared across instances. A
 * Unicode char goes through getGlyphCode, which maps it to a byte code or to a fallback, and that
 * byte code is what getCharWidth and the getWidths copy are indexed by. The scale methods and
 * getCharWidth return plain products of the argument and a stored metric, with no division.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.editor.internal.c.a.pd.internal.fonts2.CharConstants;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontFlags;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Kerning is off here and width lookups read only charWidths.
 */
public class CourierOblique extends FontMetrics2 {
    /**
     * Returned by getFontName and, through it, by getBaseFontName; displayName is the spaced form
     * given by getDisplayName.
     */
    private static String fontName = "Courier-Oblique";
    private static String displayName = "Courier Oblique";
    /**
     * Null until the static block builds it with the single entry "Courier"; getFamilyNames
     * returns this shared list, not a copy, so edits by a caller are seen by every instance.
     */
    private static GenericList<String> familyNames;
    private static String encodingName = "WinAnsiEncoding";
    /**
     * These values are only used as multipliers in the scale methods; descent is the one negative
     * value.
     */
    private static int ascent = 562;
    private static int capHeight = 426;
    private static int boundingBoxHeight = 629;
    private static int descent = -157;
    /**
     * Inclusive range for getWidths: 255 - 32 + 1 = 224 entries.
     */
    private static int firstChar = 32;
    private static int lastChar = 255;
    private static int maxWidth = 865;
    private static int underlinePosition = 285;
    /**
     * Slots 0 to 255 by byte code; slots the static block does not assign, including all codes
     * below 32 and codes such as 127 and 160, keep the default 0.
     */
    private static int[] charWidths = new int[256];
    /**
     * Assigned only in the constructor; read by getGlyphCode and hasGlyph.
     */
    private Encoding2 encoding;

    /**
     * Delegates with false; the resulting state is the same as with the other constructor.
     */
    public CourierOblique() {
        this(false);
    }

    /**
     * Uses the same encoding name that getEncodingName reports, keeping the advertised name and
     * the actual lookups in step.
     */
    public CourierOblique(boolean multibyte) {
        this.encoding = Encoding2.forName("WinAnsiEncoding");
    }

    @Override
    public String getEncodingName() {
        return CourierOblique.encodingName;
    }

    @Override
    public String getFontName() {
        return CourierOblique.fontName;
    }

    /**
     * Calls getFontName rather than the field, so an override of getFontName also changes this
     * result.
     */
    @Override
    public String getBaseFontName() {
        return this.getFontName();
    }

    @Override
    public String getDisplayName() {
        return CourierOblique.displayName;
    }

    @Override
    public GenericList<String> getFamilyNames() {
        return CourierOblique.familyNames;
    }

    /**
     * Consistent with the width table, where each assigned slot is 600.
     */
    @Override
    public FontFlags getFontFlags() {
        return FontFlags.FIXED_PITCH;
    }

    /**
     * Example: top 12 gives 12 * 629 = 7548. These products use int arithmetic and wrap on
     * overflow, here for arguments above about 3.4 million.
     */
    @Override
    public int scaleBoundingBoxHeight(final int top) {
        return top * CourierOblique.boundingBoxHeight;
    }

    /**
     * Example: 12 gives 12 * 562 = 6744.
     */
    @Override
    public int scaleAscent(final int ascent) {
        return ascent * CourierOblique.ascent;
    }

    /**
     * Example: 12 gives 12 * -157 = -1884; passing a negative value flips the result positive.
     */
    @Override
    public int scaleDescent(final int descent) {
        return descent * CourierOblique.descent;
    }

    /**
     * Example: 12 gives 12 * 426 = 5112.
     */
    @Override
    public int scaleCapHeight(final int capHeight) {
        return capHeight * CourierOblique.capHeight;
    }

    /**
     * Example: 12 gives 12 * 285 = 3420.
     */
    @Override
    public int scaleUnderlinePosition(final int underlinePosition) {
        return underlinePosition * CourierOblique.underlinePosition;
    }

    /**
     * Example: 12 gives 12 * 865 = 10380.
     */
    @Override
    public int scaleMaxWidth(final int maxWidth) {
        return maxWidth * CourierOblique.maxWidth;
    }

    /**
     * Used with getLastChar to size the array and pick the start index in getWidths.
     */
    public int getFirstChar() {
        return CourierOblique.firstChar;
    }

    public int getLastChar() {
        return CourierOblique.lastChar;
    }

    /**
     * Example: code 65 at fontSize 10 gives 10 * 600 = 6000, and an unassigned code gives 0. Any
     * code outside 0 to 255 throws ArrayIndexOutOfBoundsException, so the argument has to be a
     * byte code such as getGlyphCode produces, not a wider Unicode value.
     */
    @Override
    public int getCharWidth(final int charCode, final int fontSize) {
        return fontSize * CourierOblique.charWidths[charCode];
    }

    @Override
    public int[] getWidths() {
        // Builds a new 224-element array per call so callers never hold the static table; index i
        // maps to code i + 32, e.g. widths[0] is the width of code 32.
        final int[] widths = new int[this.getLastChar() - this.getFirstChar() + 1];
        // Copies from source index 32 into destination index 0 for 224 elements, finishing exactly
        // at slot 255.
        Array2.copyElements(Array2.wrap(CourierOblique.charWidths), this.getFirstChar(), Array2.wrap(widths), 0, this.getLastChar() - this.getFirstChar() + 1);
        return widths;
    }

    @Override
    public boolean isUsingKerning() {
        return false;
    }

    /**
     * A new empty map each call, in line with isUsingKerning returning false; anything put into it
     * is discarded.
     */
    @Override
    public Dictionary2<Integer, Dictionary2<Integer, Integer>> getKerningPairs() {
        return new Dictionary2<Integer, Dictionary2<Integer, Integer>>();
    }

    @Override
    public char getGlyphCode(final char unicode) {
        // The inherited initializeEncoding runs before every use of the encoding field here.
        this.initializeEncoding();
        // '\0' from encode means the char has no code in this encoding and sends control to the
        // fallback below.
        final char code = this.encoding.encode(unicode);
        if (code != '\0') {
            return code;
        }
        // Characters missing from the encoding are reported and replaced by a fallback code.
        this.reportMissingGlyph(unicode);
        return CharConstants.cachedSlot1;
    }

    @Override
    public boolean hasGlyph(final char ch) {
        // Uses the encoding field without first calling initializeEncoding and without reporting a
        // miss; for an unsigned char, > '\0' is equivalent to the != '\0' test in getGlyphCode.
        return this.encoding.encode(ch) > '\0';
    }

    static {
        // Each statement writes one slot, so order is irrelevant; every value stored is 600, and
        // the block finishes by creating familyNames, so widths and names are both in place after
        // class initialization.
        CourierOblique.charWidths[65] = 600;
        CourierOblique.charWidths[198] = 600;
        CourierOblique.charWidths[193] = 600;
        CourierOblique.charWidths[194] = 600;
        CourierOblique.charWidths[196] = 600;
        CourierOblique.charWidths[192] = 600;
        CourierOblique.charWidths[197] = 600;
        CourierOblique.charWidths[195] = 600;
        CourierOblique.charWidths[66] = 600;
        CourierOblique.charWidths[67] = 600;
        CourierOblique.charWidths[199] = 600;
        CourierOblique.charWidths[68] = 600;
        CourierOblique.charWidths[69] = 600;
        CourierOblique.charWidths[201] = 600;
        CourierOblique.charWidths[202] = 600;
        CourierOblique.charWidths[203] = 600;
        CourierOblique.charWidths[200] = 600;
        CourierOblique.charWidths[208] = 600;
        CourierOblique.charWidths[128] = 600;
        CourierOblique.charWidths[70] = 600;
        CourierOblique.charWidths[71] = 600;
        CourierOblique.charWidths[72] = 600;
        CourierOblique.charWidths[73] = 600;
        CourierOblique.charWidths[205] = 600;
        CourierOblique.charWidths[206] = 600;
        CourierOblique.charWidths[207] = 600;
        CourierOblique.charWidths[204] = 600;
        CourierOblique.charWidths[74] = 600;
        CourierOblique.charWidths[75] = 600;
        CourierOblique.charWidths[76] = 600;
        CourierOblique.charWidths[77] = 600;
        CourierOblique.charWidths[78] = 600;
        CourierOblique.charWidths[209] = 600;
        CourierOblique.charWidths[79] = 600;
        CourierOblique.charWidths[140] = 600;
        CourierOblique.charWidths[211] = 600;
        CourierOblique.charWidths[212] = 600;
        CourierOblique.charWidths[214] = 600;
        CourierOblique.charWidths[210] = 600;
        CourierOblique.charWidths[216] = 600;
        CourierOblique.charWidths[213] = 600;
        CourierOblique.charWidths[80] = 600;
        CourierOblique.charWidths[81] = 600;
        CourierOblique.charWidths[82] = 600;
        CourierOblique.charWidths[83] = 600;
        CourierOblique.charWidths[138] = 600;
        CourierOblique.charWidths[84] = 600;
        CourierOblique.charWidths[222] = 600;
        CourierOblique.charWidths[85] = 600;
        CourierOblique.charWidths[218] = 600;
        CourierOblique.charWidths[219] = 600;
        CourierOblique.charWidths[220] = 600;
        CourierOblique.charWidths[217] = 600;
        CourierOblique.charWidths[86] = 600;
        CourierOblique.charWidths[87] = 600;
        CourierOblique.charWidths[88] = 600;
        CourierOblique.charWidths[89] = 600;
        CourierOblique.charWidths[221] = 600;
        CourierOblique.charWidths[159] = 600;
        CourierOblique.charWidths[90] = 600;
        CourierOblique.charWidths[142] = 600;
        CourierOblique.charWidths[97] = 600;
        CourierOblique.charWidths[225] = 600;
        CourierOblique.charWidths[226] = 600;
        CourierOblique.charWidths[180] = 600;
        CourierOblique.charWidths[228] = 600;
        CourierOblique.charWidths[230] = 600;
        CourierOblique.charWidths[224] = 600;
        CourierOblique.charWidths[38] = 600;
        CourierOblique.charWidths[229] = 600;
        CourierOblique.charWidths[94] = 600;
        CourierOblique.charWidths[126] = 600;
        CourierOblique.charWidths[42] = 600;
        CourierOblique.charWidths[64] = 600;
        CourierOblique.charWidths[227] = 600;
        CourierOblique.charWidths[98] = 600;
        CourierOblique.charWidths[92] = 600;
        CourierOblique.charWidths[124] = 600;
        CourierOblique.charWidths[123] = 600;
        CourierOblique.charWidths[125] = 600;
        CourierOblique.charWidths[91] = 600;
        CourierOblique.charWidths[93] = 600;
        CourierOblique.charWidths[166] = 600;
        CourierOblique.charWidths[149] = 600;
        CourierOblique.charWidths[99] = 600;
        CourierOblique.charWidths[231] = 600;
        CourierOblique.charWidths[184] = 600;
        CourierOblique.charWidths[162] = 600;
        CourierOblique.charWidths[136] = 600;
        CourierOblique.charWidths[58] = 600;
        CourierOblique.charWidths[44] = 600;
        CourierOblique.charWidths[169] = 600;
        CourierOblique.charWidths[164] = 600;
        CourierOblique.charWidths[100] = 600;
        CourierOblique.charWidths[134] = 600;
        CourierOblique.charWidths[135] = 600;
        CourierOblique.charWidths[176] = 600;
        CourierOblique.charWidths[168] = 600;
        CourierOblique.charWidths[247] = 600;
        CourierOblique.charWidths[36] = 600;
        CourierOblique.charWidths[101] = 600;
        CourierOblique.charWidths[233] = 600;
        CourierOblique.charWidths[234] = 600;
        CourierOblique.charWidths[235] = 600;
        CourierOblique.charWidths[232] = 600;
        CourierOblique.charWidths[56] = 600;
        CourierOblique.charWidths[133] = 600;
        CourierOblique.charWidths[151] = 600;
        CourierOblique.charWidths[150] = 600;
        CourierOblique.charWidths[61] = 600;
        CourierOblique.charWidths[240] = 600;
        CourierOblique.charWidths[33] = 600;
        CourierOblique.charWidths[161] = 600;
        CourierOblique.charWidths[102] = 600;
        CourierOblique.charWidths[53] = 600;
        CourierOblique.charWidths[131] = 600;
        CourierOblique.charWidths[52] = 600;
        CourierOblique.charWidths[103] = 600;
        CourierOblique.charWidths[223] = 600;
        CourierOblique.charWidths[96] = 600;
        CourierOblique.charWidths[62] = 600;
        CourierOblique.charWidths[171] = 600;
        CourierOblique.charWidths[187] = 600;
        CourierOblique.charWidths[139] = 600;
        CourierOblique.charWidths[155] = 600;
        CourierOblique.charWidths[104] = 600;
        CourierOblique.charWidths[45] = 600;
        CourierOblique.charWidths[105] = 600;
        CourierOblique.charWidths[237] = 600;
        CourierOblique.charWidths[238] = 600;
        CourierOblique.charWidths[239] = 600;
        CourierOblique.charWidths[236] = 600;
        CourierOblique.charWidths[106] = 600;
        CourierOblique.charWidths[107] = 600;
        CourierOblique.charWidths[108] = 600;
        CourierOblique.charWidths[60] = 600;
        CourierOblique.charWidths[172] = 600;
        CourierOblique.charWidths[109] = 600;
        CourierOblique.charWidths[175] = 600;
        CourierOblique.charWidths[181] = 600;
        CourierOblique.charWidths[215] = 600;
        CourierOblique.charWidths[110] = 600;
        CourierOblique.charWidths[57] = 600;
        CourierOblique.charWidths[241] = 600;
        CourierOblique.charWidths[35] = 600;
        CourierOblique.charWidths[111] = 600;
        CourierOblique.charWidths[243] = 600;
        CourierOblique.charWidths[244] = 600;
        CourierOblique.charWidths[246] = 600;
        CourierOblique.charWidths[156] = 600;
        CourierOblique.charWidths[242] = 600;
        CourierOblique.charWidths[49] = 600;
        CourierOblique.charWidths[189] = 600;
        CourierOblique.charWidths[188] = 600;
        CourierOblique.charWidths[185] = 600;
        CourierOblique.charWidths[170] = 600;
        CourierOblique.charWidths[186] = 600;
        CourierOblique.charWidths[248] = 600;
        CourierOblique.charWidths[245] = 600;
        CourierOblique.charWidths[112] = 600;
        CourierOblique.charWidths[182] = 600;
        CourierOblique.charWidths[40] = 600;
        CourierOblique.charWidths[41] = 600;
        CourierOblique.charWidths[37] = 600;
        CourierOblique.charWidths[46] = 600;
        CourierOblique.charWidths[183] = 600;
        CourierOblique.charWidths[137] = 600;
        CourierOblique.charWidths[43] = 600;
        CourierOblique.charWidths[177] = 600;
        CourierOblique.charWidths[113] = 600;
        CourierOblique.charWidths[63] = 600;
        CourierOblique.charWidths[191] = 600;
        CourierOblique.charWidths[34] = 600;
        CourierOblique.charWidths[132] = 600;
        CourierOblique.charWidths[147] = 600;
        CourierOblique.charWidths[148] = 600;
        CourierOblique.charWidths[145] = 600;
        CourierOblique.charWidths[146] = 600;
        CourierOblique.charWidths[130] = 600;
        CourierOblique.charWidths[39] = 600;
        CourierOblique.charWidths[114] = 600;
        CourierOblique.charWidths[174] = 600;
        CourierOblique.charWidths[115] = 600;
        CourierOblique.charWidths[154] = 600;
        CourierOblique.charWidths[167] = 600;
        CourierOblique.charWidths[59] = 600;
        CourierOblique.charWidths[55] = 600;
        CourierOblique.charWidths[54] = 600;
        CourierOblique.charWidths[47] = 600;
        // Code 32 is the first slot getWidths copies, so it becomes widths[0].
        CourierOblique.charWidths[32] = 600;
        CourierOblique.charWidths[163] = 600;
        CourierOblique.charWidths[116] = 600;
        CourierOblique.charWidths[254] = 600;
        CourierOblique.charWidths[51] = 600;
        CourierOblique.charWidths[190] = 600;
        CourierOblique.charWidths[179] = 600;
        CourierOblique.charWidths[152] = 600;
        CourierOblique.charWidths[153] = 600;
        CourierOblique.charWidths[50] = 600;
        CourierOblique.charWidths[178] = 600;
        CourierOblique.charWidths[117] = 600;
        CourierOblique.charWidths[250] = 600;
        CourierOblique.charWidths[251] = 600;
        CourierOblique.charWidths[252] = 600;
        CourierOblique.charWidths[249] = 600;
        CourierOblique.charWidths[95] = 600;
        CourierOblique.charWidths[118] = 600;
        CourierOblique.charWidths[119] = 600;
        CourierOblique.charWidths[120] = 600;
        CourierOblique.charWidths[121] = 600;
        CourierOblique.charWidths[253] = 600;
        CourierOblique.charWidths[255] = 600;
        CourierOblique.charWidths[165] = 600;
        CourierOblique.charWidths[122] = 600;
        CourierOblique.charWidths[158] = 600;
        // Adding a code means adding another line like this; an omitted slot reads as width 0.
        CourierOblique.charWidths[48] = 600;
        (CourierOblique.familyNames = new GenericList<String>()).addItem("Courier");
    }
}
