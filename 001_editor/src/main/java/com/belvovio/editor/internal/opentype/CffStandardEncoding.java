/*
 * Maps between characters and CFF glyph names for one font through the CharMap interface. readChar
 * turns a GlyphName node into a char through the shared UnicodeTable, and getNode goes the other
 * way by testing each candidate name against the unicode map. The two name maps and the
 * standard-string array are each built lazily on first use, under a separate lock with a null
 * check before and after locking. Both maps turn ids into names with getGlyphName, which serves
 * ids 0 to 390 from the built-in table and higher ids from the font's glyf table data. setChar
 * always throws, so writes through this map are not supported.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class CffStandardEncoding implements CharMap
{
	/**
	 * Supplies the hhea and glyf tables that getNodeAt, getUnicodeMap, getGlyphNameMap and
	 * getGlyphName read on every lookup.
	 */
	private TrueTypeFont font;
	/**
	 * Guards the one-time allocation and fill of standardStrings in getStandardStrings.
	 */
	private Object stringsLock = new Object();
	/**
	 * Holds the 391 built-in names, indexed by id 0 to 390; it stays null until getStandardStrings
	 * first runs.
	 */
	private String[] standardStrings;
	
	/**
	 * Guards the one-time build of glyphNameMap.
	 */
	private Object glyphMapLock = new Object();
	/**
	 * Maps each glyph name to an id in the range 0 to 390 plus the glyf table index, filled with
	 * setIndex for every id in that range.
	 */
	private StringIntMap glyphNameMap;
	
	/**
	 * Guards the one-time build of unicodeMap.
	 */
	private Object unicodeMapLock = new Object();
	/**
	 * Maps a glyph name to the first slot in 0 to 255 whose hhea value resolves to that name;
	 * getNode uses it to decide whether a candidate name is present.
	 */
	private StringIntMap unicodeMap;
	
	private List<CffStandardEncoding> children;
	
	public CffStandardEncoding(TrueTypeFont font)
	{
		this.children = new List<CffStandardEncoding>();
		this.font = font;
	}
	
	/**
	 * Only a GlyphName node is looked up; any other node, for which asType gives null as the check
	 * below expects, yields char 0.
	 */
	@Override
	public final char readChar(ValueObject node)
	{
		GlyphName name = TypeHelper.asType(node, GlyphName.class);
		if (name != null)
		{
			return UnicodeTable.instance.getChar(name.getName());
		}
		return 0;
	}
	
	/**
	 * The mapping is read-only through this interface, so every call throws NotSupportedException
	 * and nothing is stored.
	 */
	@Override
	public final void setChar(int chr, char value)
	{
		throw new NotSupportedException();
	}
	
	/**
	 * Only the low 16 bits of chr are used, so 0x10041 is looked up as 0x41. Candidate names are
	 * tried in UnicodeTable order and the first one found in the unicode map with a nonzero slot
	 * wins. A name mapped to slot 0 is treated as absent, and when no candidate qualifies the
	 * result is GlyphName.NOTDEF.
	 */
	@Override
	public final ValueObject getNode(int chr)
	{
		int count = UnicodeTable.instance.getNameCount((char)(chr & 0xFFFF));
		for (int i = 0; i < count; i++)
		{
			String name = UnicodeTable.instance.getName((char)(chr & 0xFFFF), i);
			if (getUnicodeMap().containsName(name) && getUnicodeMap().getIndex(name) != 0)
			{
				return new GlyphName(name);
			}
		}
		return GlyphName.NOTDEF;
	}
	/**
	 * Returns the hhea indexes entry at position as an unsigned 16-bit SmallInt; any position at
	 * or past the array length gives SmallInt(0) instead of an array error.
	 */
	@Override
	public final ValueObject getNodeAt(int position)
	{
		if (position < font.getLocator().getHheaTable().indexes.length)
		{
			return new SmallInt(font.getLocator().getHheaTable().indexes[(char)(position & 0xFFFF)] & 0xFFFF);
		}
		return new SmallInt(0);
	}
	
	/**
	 * Built once on first call: the null test outside the lock skips locking after the build, and
	 * the test inside it stops two racing threads from both building. The hhea values array must
	 * hold at least 256 entries, because slots 0 to 255 are read unconditionally.
	 */
	public final StringIntMap getUnicodeMap()
	{
		if (unicodeMap == null)
		{
			synchronized (unicodeMapLock)
			{                
				if (unicodeMap == null)
				{
					unicodeMap = new StringIntMap();
					for (int i = 0; i < 256; i++)
					{
						String name = getGlyphName(font.getLocator().getHheaTable().values[i] & 0xFFFF);
						// Keeps the first slot for a name: if slots 3 and 40 both resolve to the
						// same name, the map keeps 3, and getNode later sees slot 3.
						if (!unicodeMap.containsName(name))
						{
							unicodeMap.addIndex(name, i);
						}
					}
				}
			}
		}
		return unicodeMap;
	}
	
	/**
	 * Built once, with the same check-lock-check steps as getUnicodeMap, and it needs the glyf
	 * table index to be known when first called.
	 */
	public final StringIntMap getGlyphNameMap()
	{
		if (glyphNameMap == null)
		{
			synchronized (glyphMapLock)
			{                
				if (glyphNameMap == null)
				{
					glyphNameMap = new StringIntMap();
					// The bound is inclusive, so a table index of 5 covers ids 0 to 395, with ids
					// 391 to 395 coming from the font's own strings.
					for (int i = 0; i <= (390 + font.getLocator().getGlyfTable().getTableIndex()); i++)
					{
						String name = getGlyphName(i);
						// Unlike getUnicodeMap, no containsName guard is applied, so the outcome
						// for a name produced by two ids depends on how setIndex treats an
						// existing name.
						glyphNameMap.setIndex(name, i);
					}
				}
			}
		}
		return glyphNameMap;
	}
	
	/**
	 * Id 390 is the last one served from the built-in table; any larger id is shifted down by 391,
	 * so id 391 asks computeRun for entry 0. A negative id reaches the array index and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getGlyphName(int i)
	{
		String name = "";
		// Ids past the 391 standard strings are read from the font's own string table.
		if (i > 390)
		{
			// One-element arrays act as out parameters that computeRun fills with the two values
			// used just below.
			int[] platform = new int[]{ 0 };
			int[] encoding = new int[]{ 0 };
			font.getLocator().getGlyfTable().computeRun(i - 390 - 1, platform, encoding);
			int platformID = platform[0];
			int encodingID = encoding[0];
			
			// The two values written by computeRun select which bytes of the glyf table data are
			// decoded as ASCII to form the name.
			name = TextEncodings.getAscii().getString(font.getLocator().getGlyfTable().getData(), platformID, encodingID);
		}
		else
		{
			name = getStandardStrings()[i];
		}
		return name;
	}
	
	/**
	 * The array is allocated with 391 slots and filled once by initStandardStrings; callers get
	 * the shared field itself, so writing into it changes every later lookup.
	 */
	protected final String[] getStandardStrings()
	{
		if (standardStrings == null)
		{
			synchronized (stringsLock)
			{                
				if (standardStrings == null)
				{
					standardStrings = new String[391];
					initStandardStrings();
				}
			}
		}
		return standardStrings;
	}
	
	/**
	 * Each slot's position is the id that getGlyphName resolves, so reordering or inserting
	 * entries shifts every id-to-name result and both name maps.
	 */
	private void initStandardStrings()
	{
		// Slot 0 is the name that getNode never returns from a lookup, because a slot of 0 in the
		// unicode map counts as not found.
		standardStrings[0] = ".notdef";
		standardStrings[1] = "space";
		standardStrings[2] = "exclam";
		standardStrings[3] = "quotedbl";
		standardStrings[4] = "numbersign";
		standardStrings[5] = "dollar";
		standardStrings[6] = "percent";
		standardStrings[7] = "ampersand";
		standardStrings[8] = "quoteright";
		standardStrings[9] = "parenleft";
		standardStrings[10] = "parenright";
		standardStrings[11] = "asterisk";
		standardStrings[12] = "plus";
		standardStrings[13] = "comma";
		standardStrings[14] = "hyphen";
		standardStrings[15] = "period";
		standardStrings[16] = "slash";
		standardStrings[17] = "zero";
		standardStrings[18] = "one";
		standardStrings[19] = "two";
		standardStrings[20] = "three";
		standardStrings[21] = "four";
		standardStrings[22] = "five";
		standardStrings[23] = "six";
		standardStrings[24] = "seven";
		standardStrings[25] = "eight";
		standardStrings[26] = "nine";
		standardStrings[27] = "colon";
		standardStrings[28] = "semicolon";
		standardStrings[29] = "less";
		standardStrings[30] = "equal";
		standardStrings[31] = "greater";
		standardStrings[32] = "question";
		standardStrings[33] = "at";
		standardStrings[34] = "A";
		standardStrings[35] = "B";
		standardStrings[36] = "C";
		standardStrings[37] = "D";
		standardStrings[38] = "E";
		standardStrings[39] = "F";
		standardStrings[40] = "G";
		standardStrings[41] = "H";
		standardStrings[42] = "I";
		standardStrings[43] = "J";
		standardStrings[44] = "K";
		standardStrings[45] = "L";
		standardStrings[46] = "M";
		standardStrings[47] = "N";
		standardStrings[48] = "O";
		standardStrings[49] = "P";
		standardStrings[50] = "Q";
		standardStrings[51] = "R";
		standardStrings[52] = "S";
		standardStrings[53] = "T";
		standardStrings[54] = "U";
		standardStrings[55] = "V";
		standardStrings[56] = "W";
		standardStrings[57] = "X";
		standardStrings[58] = "Y";
		standardStrings[59] = "Z";
		standardStrings[60] = "bracketleft";
		standardStrings[61] = "backslash";
		standardStrings[62] = "bracketright";
		standardStrings[63] = "asciicircum";
		standardStrings[64] = "underscore";
		standardStrings[65] = "quoteleft";
		standardStrings[66] = "a";
		standardStrings[67] = "b";
		standardStrings[68] = "c";
		standardStrings[69] = "d";
		standardStrings[70] = "e";
		standardStrings[71] = "f";
		standardStrings[72] = "g";
		standardStrings[73] = "h";
		standardStrings[74] = "i";
		standardStrings[75] = "j";
		standardStrings[76] = "k";
		// From this slot on, the table continues with small-cap, old-style, superior and inferior
		// figure names, still indexed by id like the entries before it.
		standardStrings[77] = "l";
		standardStrings[78] = "m";
		standardStrings[79] = "n";
		standardStrings[80] = "o";
		standardStrings[81] = "p";
		standardStrings[82] = "q";
		standardStrings[83] = "r";
		standardStrings[84] = "s";
		standardStrings[85] = "t";
		standardStrings[86] = "u";
		standardStrings[87] = "v";
		standardStrings[88] = "w";
		standardStrings[89] = "x";
		standardStrings[90] = "y";
		standardStrings[91] = "z";
		standardStrings[92] = "braceleft";
		standardStrings[93] = "bar";
		standardStrings[94] = "braceright";
		standardStrings[95] = "asciitilde";
		standardStrings[96] = "exclamdown";
		standardStrings[97] = "cent";
		standardStrings[98] = "sterling";
		standardStrings[99] = "fraction";
		standardStrings[100] = "yen";
		standardStrings[101] = "florin";
		standardStrings[102] = "section";
		standardStrings[103] = "currency";
		standardStrings[104] = "quotesingle";
		standardStrings[105] = "quotedblleft";
		standardStrings[106] = "guillemotleft";
		standardStrings[107] = "guilsinglleft";
		standardStrings[108] = "guilsinglright";
		standardStrings[109] = "fi";
		standardStrings[110] = "fl";
		standardStrings[111] = "endash";
		standardStrings[112] = "dagger";
		standardStrings[113] = "daggerdbl";
		standardStrings[114] = "periodcentered";
		standardStrings[115] = "paragraph";
		standardStrings[116] = "bullet";
		standardStrings[117] = "quotesinglbase";
		standardStrings[118] = "quotedblbase";
		standardStrings[119] = "quotedblright";
		standardStrings[120] = "guillemotright";
		standardStrings[121] = "ellipsis";
		standardStrings[122] = "perthousand";
		standardStrings[123] = "questiondown";
		standardStrings[124] = "grave";
		standardStrings[125] = "acute";
		standardStrings[126] = "circumflex";
		standardStrings[127] = "tilde";
		standardStrings[128] = "macron";
		standardStrings[129] = "breve";
		standardStrings[130] = "dotaccent";
		standardStrings[131] = "dieresis";
		standardStrings[132] = "ring";
		standardStrings[133] = "cedilla";
		standardStrings[134] = "hungarumlaut";
		standardStrings[135] = "ogonek";
		standardStrings[136] = "caron";
		standardStrings[137] = "emdash";
		standardStrings[138] = "AE";
		standardStrings[139] = "ordfeminine";
		standardStrings[140] = "Lslash";
		standardStrings[141] = "Oslash";
		standardStrings[142] = "OE";
		standardStrings[143] = "ordmasculine";
		standardStrings[144] = "ae";
		standardStrings[145] = "dotlessi";
		standardStrings[146] = "lslash";
		standardStrings[147] = "oslash";
		standardStrings[148] = "oe";
		standardStrings[149] = "germandbls";
		standardStrings[150] = "onesuperior";
		standardStrings[151] = "logicalnot";
		standardStrings[152] = "mu";
		standardStrings[153] = "trademark";
		standardStrings[154] = "Eth";
		standardStrings[155] = "onehalf";
		standardStrings[156] = "plusminus ";
		standardStrings[157] = "Thorn";
		standardStrings[158] = "onequarter";
		standardStrings[159] = "divide";
		standardStrings[160] = "brokenbar";
		standardStrings[161] = "degree";
		standardStrings[162] = "thorn";
		standardStrings[163] = "threequarters";
		standardStrings[164] = "twosuperior";
		standardStrings[165] = "registered";
		standardStrings[166] = "minus";
		standardStrings[167] = "eth";
		standardStrings[168] = "multiply";
		standardStrings[169] = "threesuperior";
		standardStrings[170] = "copyright";
		standardStrings[171] = "Aacute";
		standardStrings[172] = "Acircumflex";
		standardStrings[173] = "Adieresis";
		standardStrings[174] = "Agrave";
		standardStrings[175] = "Aring";
		standardStrings[176] = "Atilde";
		standardStrings[177] = "Ccedilla";
		standardStrings[178] = "Eacute";
		standardStrings[179] = "Ecircumflex";
		standardStrings[180] = "Edieresis";
		standardStrings[181] = "Egrave";
		standardStrings[182] = "Iacute";
		standardStrings[183] = "Icircumflex";
		standardStrings[184] = "Idieresis";
		standardStrings[185] = "Igrave";
		standardStrings[186] = "Ntilde";
		standardStrings[187] = "Oacute";
		standardStrings[188] = "Ocircumflex";
		standardStrings[189] = "Odieresis";
		standardStrings[190] = "Ograve";
		standardStrings[191] = "Otilde";
		standardStrings[192] = "Scaron";
		standardStrings[193] = "Uacute";
		standardStrings[194] = "Ucircumflex";
		standardStrings[195] = "Udieresis";
		standardStrings[196] = "Ugrave";
		standardStrings[197] = "Yacute";
		standardStrings[198] = "Ydieresis";
		standardStrings[199] = "Zcaron";
		standardStrings[200] = "aacute";
		standardStrings[201] = "acircumflex";
		standardStrings[202] = "adieresis";
		standardStrings[203] = "agrave";
		standardStrings[204] = "aring";
		standardStrings[205] = "atilde";
		standardStrings[206] = "ccedilla";
		standardStrings[207] = "eacute";
		standardStrings[208] = "ecircumflex";
		standardStrings[209] = "edieresis";
		standardStrings[210] = "egrave";
		standardStrings[211] = "iacute";
		standardStrings[212] = "icircumflex";
		standardStrings[213] = "idieresis";
		standardStrings[214] = "igrave";
		standardStrings[215] = "ntilde";
		standardStrings[216] = "oacute";
		standardStrings[217] = "ocircumflex";
		standardStrings[218] = "odieresis";
		standardStrings[219] = "ograve";
		standardStrings[220] = "otilde";
		standardStrings[221] = "scaron";
		standardStrings[222] = "uacute";
		standardStrings[223] = "ucircumflex";
		standardStrings[224] = "udieresis";
		standardStrings[225] = "ugrave";
		standardStrings[226] = "yacute";
		standardStrings[227] = "ydieresis";
		standardStrings[228] = "zcaron";
		standardStrings[229] = "exclamsmall";
		standardStrings[230] = "Hungarumlautsmall";
		standardStrings[231] = "dollaroldstyle";
		standardStrings[232] = "dollarsuperior";
		standardStrings[233] = "ampersandsmall";
		standardStrings[234] = "Acutesmall";
		standardStrings[235] = "parenleftsuperior";
		standardStrings[236] = "parenrightsuperior";
		standardStrings[237] = "twodotenleader";
		standardStrings[238] = "onedotenleader";
		standardStrings[239] = "zerooldstyle";
		standardStrings[240] = "oneoldstyle";
		standardStrings[241] = "twooldstyle";
		standardStrings[242] = "threeoldstyle";
		standardStrings[243] = "fouroldstyle";
		standardStrings[244] = "fiveoldstyle";
		standardStrings[245] = "sixoldstyle";
		standardStrings[246] = "sevenoldstyle";
		standardStrings[247] = "eightoldstyle";
		standardStrings[248] = "nineoldstyle";
		standardStrings[249] = "commasuperior";
		standardStrings[250] = "threequartersemdash";
		standardStrings[251] = "periodsuperior";
		standardStrings[252] = "questionsmall";
		standardStrings[253] = "asuperior";
		standardStrings[254] = "bsuperior";
		standardStrings[255] = "centsuperior";
		standardStrings[256] = "dsuperior";
		standardStrings[257] = "esuperior";
		standardStrings[258] = "isuperior";
		standardStrings[259] = "lsuperior";
		standardStrings[260] = "msuperior";
		standardStrings[261] = "nsuperior";
		standardStrings[262] = "osuperior";
		standardStrings[263] = "rsuperior";
		standardStrings[264] = "ssuperior";
		standardStrings[265] = "tsuperior";
		standardStrings[266] = "ff";
		standardStrings[267] = "ffi";
		standardStrings[268] = "ffl";
		standardStrings[269] = "parenleftinferior";
		standardStrings[270] = "parenrightinferior";
		standardStrings[271] = "Circumflexsmall";
		standardStrings[272] = "hyphensuperior";
		standardStrings[273] = "Gravesmall";
		standardStrings[274] = "Asmall";
		standardStrings[275] = "Bsmall";
		standardStrings[276] = "Csmall";
		standardStrings[277] = "Dsmall";
		standardStrings[278] = "Esmall";
		standardStrings[279] = "Fsmall";
		standardStrings[280] = "Gsmall";
		standardStrings[281] = "Hsmall";
		standardStrings[282] = "Ismall";
		standardStrings[283] = "Jsmall";
		standardStrings[284] = "Ksmall";
		standardStrings[285] = "Lsmall";
		standardStrings[286] = "Msmall";
		standardStrings[287] = "Nsmall";
		standardStrings[288] = "Osmall";
		standardStrings[289] = "Psmall";
		standardStrings[290] = "Qsmall";
		standardStrings[291] = "Rsmall";
		standardStrings[292] = "Ssmall";
		standardStrings[293] = "Tsmall";
		standardStrings[294] = "Usmall";
		standardStrings[295] = "Vsmall";
		standardStrings[296] = "Wsmall";
		standardStrings[297] = "Xsmall";
		standardStrings[298] = "Ysmall";
		standardStrings[299] = "Zsmall";
		standardStrings[300] = "colonmonetary";
		standardStrings[301] = "onefitted";
		standardStrings[302] = "rupiah";
		standardStrings[303] = "Tildesmall";
		standardStrings[304] = "exclamdownsmall";
		standardStrings[305] = "centoldstyle";
		standardStrings[306] = "Lslashsmall";
		standardStrings[307] = "Scaronsmall";
		standardStrings[308] = "Zcaronsmall";
		standardStrings[309] = "Dieresissmall";
		standardStrings[310] = "Brevesmall";
		standardStrings[311] = "Caronsmall";
		standardStrings[312] = "Dotaccentsmall";
		standardStrings[313] = "Macronsmall";
		standardStrings[314] = "figuredash";
		standardStrings[315] = "hypheninferior";
		standardStrings[316] = "Ogoneksmall";
		standardStrings[317] = "Ringsmall";
		standardStrings[318] = "Cedillasmall";
		standardStrings[319] = "questiondownsmall";
		standardStrings[320] = "oneeighth";
		standardStrings[321] = "threeeighths";
		standardStrings[322] = "fiveeighths";
		standardStrings[323] = "seveneighths";
		standardStrings[324] = "onethird";
		standardStrings[325] = "twothirds";
		standardStrings[326] = "zerosuperior";
		standardStrings[327] = "foursuperior";
		standardStrings[328] = "fivesuperior";
		standardStrings[329] = "sixsuperior";
		standardStrings[330] = "sevensuperior";
		standardStrings[331] = "eightsuperior";
		standardStrings[332] = "ninesuperior";
		standardStrings[333] = "zeroinferior";
		standardStrings[334] = "oneinferior";
		standardStrings[335] = "twoinferior";
		standardStrings[336] = "threeinferior";
		standardStrings[337] = "fourinferior";
		standardStrings[338] = "fiveinferior";
		standardStrings[339] = "sixinferior";
		standardStrings[340] = "seveninferior";
		standardStrings[341] = "eightinferior";
		standardStrings[342] = "nineinferior";
		standardStrings[343] = "centinferior";
		standardStrings[344] = "dollarinferior";
		standardStrings[345] = "periodinferior";
		standardStrings[346] = "commainferior";
		standardStrings[347] = "Agravesmall";
		standardStrings[348] = "Aacutesmall";
		standardStrings[349] = "Acircumflexsmall";
		standardStrings[350] = "Atildesmall";
		standardStrings[351] = "Adieresissmall";
		standardStrings[352] = "Aringsmall";
		standardStrings[353] = "AEsmall";
		standardStrings[354] = "Ccedillasmall";
		standardStrings[355] = "Egravesmall";
		standardStrings[356] = "Eacutesmall";
		standardStrings[357] = "Ecircumflexsmall";
		standardStrings[358] = "Edieresissmall";
		standardStrings[359] = "Igravesmall";
		standardStrings[360] = "Iacutesmall";
		standardStrings[361] = "Icircumflexsmall";
		standardStrings[362] = "Idieresissmall";
		standardStrings[363] = "Ethsmall";
		standardStrings[364] = "Ntildesmall";
		standardStrings[365] = "Ogravesmall";
		standardStrings[366] = "Oacutesmall";
		standardStrings[367] = "Ocircumflexsmall";
		standardStrings[368] = "Otildesmall";
		standardStrings[369] = "Odieresissmall";
		standardStrings[370] = "OEsmall";
		standardStrings[371] = "Oslashsmall";
		standardStrings[372] = "Ugravesmall";
		standardStrings[373] = "Uacutesmall";
		standardStrings[374] = "Ucircumflexsmall";
		standardStrings[375] = "Udieresissmall";
		standardStrings[376] = "Yacutesmall";
		standardStrings[377] = "Thornsmall";
		standardStrings[378] = "Ydieresissmall";
		// Slots 379 to 390 are looked up by id like any other entry; slot 390 is the highest id
		// served from this array before getGlyphName switches to the font's own strings.
		standardStrings[379] = "001.000";
		standardStrings[380] = "001.001";
		standardStrings[381] = "001.002";
		standardStrings[382] = "001.003";
		standardStrings[383] = "Black";
		standardStrings[384] = "Bold";
		standardStrings[385] = "Book";
		standardStrings[386] = "Light";
		standardStrings[387] = "Medium";
		standardStrings[388] = "Regular";
		standardStrings[389] = "Roman";
		standardStrings[390] = "Semibold";
	}
}
