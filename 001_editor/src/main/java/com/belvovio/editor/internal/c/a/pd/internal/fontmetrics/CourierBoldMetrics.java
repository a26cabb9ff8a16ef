package com.belvovio.editor.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.editor.internal.c.a.pd.internal.fonts2.CharConstants;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontFlags;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Courier bold font metrics
 **/
public class CourierBoldMetrics extends FontMetrics2
{
	// Fields
	private static String fontName = "Courier-Bold";
	private static String displayName = "Courier Bold";
	private static GenericList<String> alternateNames = new GenericList<String>();
	private static String encodingName = "WinAnsiEncoding";
	/**
	 * These metrics are static and not final, so they are shared by every instance. Only
	 * capHeight, boundingBoxTop and descender differ from the regular weight.
	 */
	private static int ascender = 562;
	private static int capHeight = 439;
	private static int boundingBoxTop = 626;
	private static int descender = -142;
	/**
	 * Bounds of the slice that getCharWidths returns: codes 32..255.
	 */
	private static int firstChar = 32;
	private static int lastChar = 255;
	private static int missingWidth = 865;
	private static int xHeight = 285;
	/**
	 * Indexed directly by char code 0..255. Codes 0..31 and codes never assigned below (for
	 * example 127, 129, 141, 143, 144, 157, 160 and 173) keep width 0, not missingWidth.
	 */
	private static int[] charWidths = new int[256];
	/**
	 * Each instance builds its own encoding, which both mapToGlyph and canEncode rely on.
	 */
	private Encoding2 encoding = Encoding2.fromName("WinAnsiEncoding");

	// Static initializer: char widths indexed by char code
	static
	{
		// Every assigned code gets the same width of 600 as the regular weight, matching the
		// FIXED_PITCH flag from getFontFamily. The order of the assignments does not matter.
		charWidths[65] = 600;
		charWidths[198] = 600;
		charWidths[193] = 600;
		charWidths[194] = 600;
		charWidths[196] = 600;
		charWidths[192] = 600;
		charWidths[197] = 600;
		charWidths[195] = 600;
		charWidths[66] = 600;
		charWidths[67] = 600;
		charWidths[199] = 600;
		charWidths[68] = 600;
		charWidths[69] = 600;
		charWidths[201] = 600;
		charWidths[202] = 600;
		charWidths[203] = 600;
		charWidths[200] = 600;
		charWidths[208] = 600;
		charWidths[128] = 600;
		charWidths[70] = 600;
		charWidths[71] = 600;
		charWidths[72] = 600;
		charWidths[73] = 600;
		charWidths[205] = 600;
		charWidths[206] = 600;
		charWidths[207] = 600;
		charWidths[204] = 600;
		charWidths[74] = 600;
		charWidths[75] = 600;
		charWidths[76] = 600;
		charWidths[77] = 600;
		charWidths[78] = 600;
		charWidths[209] = 600;
		charWidths[79] = 600;
		charWidths[140] = 600;
		charWidths[211] = 600;
		charWidths[212] = 600;
		charWidths[214] = 600;
		charWidths[210] = 600;
		charWidths[216] = 600;
		charWidths[213] = 600;
		charWidths[80] = 600;
		charWidths[81] = 600;
		charWidths[82] = 600;
		charWidths[83] = 600;
		charWidths[138] = 600;
		charWidths[84] = 600;
		charWidths[222] = 600;
		charWidths[85] = 600;
		charWidths[218] = 600;
		charWidths[219] = 600;
		charWidths[220] = 600;
		charWidths[217] = 600;
		charWidths[86] = 600;
		charWidths[87] = 600;
		charWidths[88] = 600;
		charWidths[89] = 600;
		charWidths[221] = 600;
		charWidths[159] = 600;
		charWidths[90] = 600;
		charWidths[142] = 600;
		charWidths[97] = 600;
		charWidths[225] = 600;
		charWidths[226] = 600;
		charWidths[180] = 600;
		charWidths[228] = 600;
		charWidths[230] = 600;
		charWidths[224] = 600;
		charWidths[38] = 600;
		charWidths[229] = 600;
		charWidths[94] = 600;
		charWidths[126] = 600;
		charWidths[42] = 600;
		charWidths[64] = 600;
		charWidths[227] = 600;
		charWidths[98] = 600;
		charWidths[92] = 600;
		charWidths[124] = 600;
		charWidths[123] = 600;
		charWidths[125] = 600;
		charWidths[91] = 600;
		charWidths[93] = 600;
		charWidths[166] = 600;
		charWidths[149] = 600;
		charWidths[99] = 600;
		charWidths[231] = 600;
		charWidths[184] = 600;
		charWidths[162] = 600;
		charWidths[136] = 600;
		charWidths[58] = 600;
		charWidths[44] = 600;
		charWidths[169] = 600;
		charWidths[164] = 600;
		charWidths[100] = 600;
		charWidths[134] = 600;
		charWidths[135] = 600;
		charWidths[176] = 600;
		charWidths[168] = 600;
		charWidths[247] = 600;
		charWidths[36] = 600;
		charWidths[101] = 600;
		charWidths[233] = 600;
		charWidths[234] = 600;
		charWidths[235] = 600;
		charWidths[232] = 600;
		charWidths[56] = 600;
		charWidths[133] = 600;
		charWidths[151] = 600;
		charWidths[150] = 600;
		charWidths[61] = 600;
		charWidths[240] = 600;
		charWidths[33] = 600;
		charWidths[161] = 600;
		charWidths[102] = 600;
		charWidths[53] = 600;
		charWidths[131] = 600;
		charWidths[52] = 600;
		charWidths[103] = 600;
		charWidths[223] = 600;
		charWidths[96] = 600;
		charWidths[62] = 600;
		charWidths[171] = 600;
		charWidths[187] = 600;
		charWidths[139] = 600;
		charWidths[155] = 600;
		charWidths[104] = 600;
		charWidths[45] = 600;
		charWidths[105] = 600;
		charWidths[237] = 600;
		charWidths[238] = 600;
		charWidths[239] = 600;
		charWidths[236] = 600;
		charWidths[106] = 600;
		charWidths[107] = 600;
		charWidths[108] = 600;
		charWidths[60] = 600;
		charWidths[172] = 600;
		charWidths[109] = 600;
		charWidths[175] = 600;
		charWidths[181] = 600;
		charWidths[215] = 600;
		charWidths[110] = 600;
		charWidths[57] = 600;
		charWidths[241] = 600;
		charWidths[35] = 600;
		charWidths[111] = 600;
		charWidths[243] = 600;
		charWidths[244] = 600;
		charWidths[246] = 600;
		charWidths[156] = 600;
		charWidths[242] = 600;
		charWidths[49] = 600;
		charWidths[189] = 600;
		charWidths[188] = 600;
		charWidths[185] = 600;
		charWidths[170] = 600;
		charWidths[186] = 600;
		charWidths[248] = 600;
		charWidths[245] = 600;
		charWidths[112] = 600;
		charWidths[182] = 600;
		charWidths[40] = 600;
		charWidths[41] = 600;
		charWidths[37] = 600;
		charWidths[46] = 600;
		charWidths[183] = 600;
		charWidths[137] = 600;
		charWidths[43] = 600;
		charWidths[177] = 600;
		charWidths[113] = 600;
		charWidths[63] = 600;
		charWidths[191] = 600;
		charWidths[34] = 600;
		charWidths[132] = 600;
		charWidths[147] = 600;
		charWidths[148] = 600;
		charWidths[145] = 600;
		charWidths[146] = 600;
		charWidths[130] = 600;
		charWidths[39] = 600;
		charWidths[114] = 600;
		charWidths[174] = 600;
		charWidths[115] = 600;
		charWidths[154] = 600;
		charWidths[167] = 600;
		charWidths[59] = 600;
		charWidths[55] = 600;
		charWidths[54] = 600;
		charWidths[47] = 600;
		charWidths[32] = 600;
		charWidths[163] = 600;
		charWidths[116] = 600;
		charWidths[254] = 600;
		charWidths[51] = 600;
		charWidths[190] = 600;
		charWidths[179] = 600;
		charWidths[152] = 600;
		charWidths[153] = 600;
		charWidths[50] = 600;
		charWidths[178] = 600;
		charWidths[117] = 600;
		charWidths[250] = 600;
		charWidths[251] = 600;
		charWidths[252] = 600;
		charWidths[249] = 600;
		charWidths[95] = 600;
		charWidths[118] = 600;
		charWidths[119] = 600;
		charWidths[120] = 600;
		charWidths[121] = 600;
		charWidths[253] = 600;
		charWidths[255] = 600;
		charWidths[165] = 600;
		charWidths[122] = 600;
		charWidths[158] = 600;
		charWidths[48] = 600;
		// The alternate name is the family name "Courier", not this font's own name. The static
		// block runs once per class load, so the list holds a single entry.
		alternateNames.addItem("Courier");
	}

	/**
	 * initializes the metrics
	 **/
	public CourierBoldMetrics()
	{
		// The boolean argument is ignored, so both constructors leave the instance in the same
		// state.
		this(false);
	}

	/**
	 * initializes the metrics
	 **/
	public CourierBoldMetrics(boolean unused)
	{
	}

	// Properties
	/**
	 * Get the encoding name: &quot;Identity-H&quot;, &quot;StandardEncoding&quot;, &quot;WinAnsiEncoding&quot;, etc.
	 **/
	@Override
	public String getEncodingName()
	{
		return encodingName;
	}

	/**
	 * Get the internal name
	 **/
	@Override
	public String getFontName()
	{
		return fontName;
	}

	/**
	 * Get the base font name
	 **/
	@Override
	public String getBaseFontName()
	{
		// Delegates so that an override of getFontName also changes the base name.
		return this.getFontName();
	}

	/**
	 * Gets the best display name
	 **/
	@Override
	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * Get a set of name variants
	 **/
	@Override
	public GenericList<String> getAlternateNames()
	{
		// Returns the shared static list itself, so adding to it affects every instance.
		return alternateNames;
	}

	/**
	 * Gets the font flags
	 **/
	@Override
	public FontFlags getFontFamily()
	{
		return FontFlags.FIXED_PITCH;
	}

	/**
	 * Multiply relative unit by number of units in text space
	 * 
	 * @param units
	 *            Number of relative units
	 */
	@Override
	public int scaleBoundingBoxTop(int units)
	{
		return units * boundingBoxTop;
	}

	/**
	 * Multiply relative unit by number of units in text space
	 * 
	 * @param units
	 *            Number of relative units
	 */
	@Override
	public int scaleAscender(int units)
	{
		return units * ascender;
	}

	/**
	 * Multiply relative unit by number of units in text space
	 * 
	 * @param units
	 *            Number of relative units
	 */
	@Override
	public int scaleDescender(int units)
	{
		// descender is negative, so the result lies below the baseline: 10 units gives -1420.
		return units * descender;
	}

	/**
	 * Multiply relative unit by number of units in text space
	 * 
	 * @param units
	 *            Number of relative units
	 */
	@Override
	public int scaleCapHeight(int units)
	{
		return units * capHeight;
	}

	/**
	 * Multiply relative unit by number of units in text space
	 * 
	 * @param units
	 *            Number of relative units
	 */
	@Override
	public int scaleXHeight(int units)
	{
		return units * xHeight;
	}

	/**
	 * Multiply relative unit by number of units in text space
	 * 
	 * @param units
	 *            Number of relative units
	 */
	@Override
	public int scaleMissingWidth(int units)
	{
		// missingWidth 865 is wider than any assigned char width, and scaleCharWidth does not fall
		// back to it.
		return units * missingWidth;
	}

	/**
	 * Gets the first char code in the font
	 **/
	public int getFirstChar()
	{
		return firstChar;
	}

	/**
	 * Gets the last char code in the font
	 **/
	public int getLastChar()
	{
		return lastChar;
	}

	/**
	 * Multiply relative unit by number of units in text space
	 * 
	 * @param index
	 *            Char code
	 * @param units
	 *            Number of relative units
	 */
	@Override
	public int scaleCharWidth(int index, int units)
	{
		// Example: code 65 with 10 units gives 6000. A code outside 0..255 throws
		// ArrayIndexOutOfBoundsException, and an unassigned code gives 0. The product fits in an
		// int only while units stays within about plus or minus 3.5 million.
		return units * charWidths[index];
	}

	/**
	 * Gets the array of char widths. The position zero corresponds to the char code firstChar
	 **/
	@Override
	public int[] getCharWidths()
	{
		// Length is lastChar - firstChar + 1 = 224. retval[0] holds the width of code 32 and
		// retval[223] that of code 255. The array is allocated fresh on each call, so callers may
		// change it without touching the shared table.
		int[] retval = new int[this.getLastChar() - this.getFirstChar() + 1];
		Array2.copyElements(Array2.wrap(charWidths), this.getFirstChar(), Array2.wrap(retval), 0, this.getLastChar()
				- this.getFirstChar() + 1);
		return retval;
	}

	/**
	 * Gets a value indicating if symbol char codes should be remapped
	 **/
	@Override
	public boolean isSymbolicFont()
	{
		return false;
	}

	/**
	 * Gets a list of the kerning pairs, so CID1, (CID2, dx)
	 **/
	@Override
	public Dictionary2<Integer, Dictionary2<Integer, Integer>> getKerningPairs()
	{
		// A new empty dictionary is returned on every call, because this font has no kerning
		// pairs. Callers may fill the result without affecting later calls.
		return new Dictionary2<Integer, Dictionary2<Integer, Integer>>();
	}

	/**
	 * Translates code to the glyphid
	 **/
	@Override
	public char mapToGlyph(char charCode)
	{
		// Runs before the encoding lookup on every call. canEncode skips this step.
		this.prepareGlyphMapping();
		char glyphId = this.encoding.getGlyphId(charCode);
		// Glyph id 0 means the encoding has no glyph for this code.
		if (glyphId != '\0')
		{
			return glyphId;
		}
		// A missing code is reported and then mapped to the fallback CharConstants.cachedSlot1
		// rather than to 0.
		this.reportMissingChar(charCode);
		return CharConstants.cachedSlot1;
	}

	/**
	 * Determines if the char can be displayed
	 **/
	@Override
	public boolean canEncode(char charCode)
	{
		// char is unsigned, so > '\0' is the same test as != '\0' in mapToGlyph. This check
		// neither prepares the mapping nor reports missing chars.
		return this.encoding.getGlyphId(charCode) > '\0' ? true : false;
	}
}
