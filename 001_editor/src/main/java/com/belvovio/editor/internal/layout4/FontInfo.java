/*
 * Holds one font's descriptive properties (pitch, family, weight, charset, PANOSE bytes,
 * signature, names) together with an optional table of embedded font bytes keyed by type and style
 * index. setFontBytes, addFont, loadFromEntry and loadFromGlyphSource store fonts, creating the
 * table on first use. findFont and getAvailableFonts read them back, preferring type 1 over type
 * 0. mergeFrom fills this object's unset properties from another FontInfo and merges its table.
 * deepCopy returns a copy whose table and byte arrays are separate from the original's, and
 * toDescriptor packs the properties for a font lookup.
 */
package com.belvovio.editor.internal.layout4;

public class FontInfo implements Cloneable
{
	private int pitch;
	/**
	 * Starts true; mergeProperties replaces it with the other font's value only while it is still
	 * true, so once false it stays false through every later merge.
	 */
	private boolean trueType = true;
	private int family;
	private int weight;
	/**
	 * -1 means no numeric charset is set; hasCharset tests for it, and setCharsetName resets it to
	 * -1 when a non-empty name is given, so charset and charsetName act as alternatives.
	 */
	private int charset = -1;
	private String charsetName;
	private byte[] panose;
	private byte[] signature;

	private String name = "";
	private String altName = "";

	/**
	 * Null until a font is first stored, and set back to null by clearFonts; every reader below
	 * returns null or zero counts in that case.
	 */
	private FontTable fontTable;

	FontInfo()
	{
	}

	FontInfo(String name)
	{
		this.setName(name);
	}

	final void setName(String value)
	{
		if (value == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: name");
		}
		com.belvovio.editor.internal.support.internal.StringFormatter.validateName(this.name);
		this.name = value;
	}

	/**
	 * Starts from a shallow clone, so the name strings stay shared, then replaces the font table
	 * and both byte arrays with copies, so changing the copy's fonts or arrays leaves this object
	 * unchanged.
	 */
	final FontInfo deepCopy()
	{
		FontInfo copy = (FontInfo)memberwiseClone();
		if (fontTable != null)
		{
			copy.fontTable = fontTable.copy();
		}
		if (panose != null)
		{
			copy.panose = (byte[])panose.clone();
		}
		if (signature != null)
		{
			copy.signature = (byte[])signature.clone();
		}
		return copy;
	}

	final void mergeFrom(FontInfo info)
	{
		// Properties are merged before the table check, so ensureSameName in mergeProperties runs
		// even when the other font has no table; a table is only created here when there is
		// something to merge into it.
		this.mergeProperties(info);

		if (info.fontTable == null)
		{
			return;
		}

		if (fontTable == null)
		{
			fontTable = new FontTable();
		}

		fontTable.mergeFrom(info.fontTable);
	}

	private EmbeddedFontBytes[] getFontsFor(int type)
	{
		if (fontTable == null)
		{
			return null;
		}

		return fontTable.getRow(type);
	}

	public byte[] getEmbeddedFont(int type, int style)
	{
		if (fontTable == null)
		{
			return null;
		}

		// The style is passed to the table as given, unlike findFont and getEntry, which first
		// convert style bits with toFontIndex.
		EmbeddedFontBytes font = fontTable.getFont(type, style);
		if (font == null)
		{
			return null;
		}

		return font.getData();
	}

	public byte[] getEmbeddedFontAsOpenType(int style)
	{
		if (fontTable == null)
		{
			return null;
		}

		return fontTable.getFontData(style);
	}

	final EmbeddedFontBytes findFont(int style)
	{		
		if (fontTable == null)
		{
			return null;
		}

		// For example, style 3 (both bits set) gives index 3, and that one index is used for both
		// type lookups below.
		final int fontIndex = toFontIndex(style);
		
		// Type 1 is tried first, type 0 is the fallback.
		EmbeddedFontBytes font;
		// An entry whose data is null counts as absent, so a type 1 entry without bytes falls
		// through to the type 0 entry.
		if ((font = fontTable.getFont(1, fontIndex)) != null && font.getData() != null)
		{
			return font;
		}

		EmbeddedFontBytes fallback;
		if ((fallback = fontTable.getFont(0, fontIndex)) != null && fallback.getData() != null)
		{
			return fallback;
		}

		return null;
	}

	// Maps the style bits (1 and 2) to a font index from 0 to 3.
	private static int toFontIndex(int style)
	{
		// Worked values: style 3 gives 3, style 2 gives 2, style 1 gives 1, and a value with
		// neither low bit set, such as 4, gives 0.
		if ((style & 2) != 0 && (style & 1) != 0)
		{
			return 3;
		}

		if ((style & 2) != 0)
		{
			return 2;
		}

		if ((style & 1) != 0)
		{
			return 1;
		}

		return 0;
	}

	final com.belvovio.editor.internal.support.internal.FontEntry3 getEntry(int style)
	{
		if (this.fontTable == null)
		{
			return null;
		}

		return this.fontTable.getResolvedFont(toFontIndex(style));
	}

	final com.belvovio.editor.internal.support.internal.FontEntry3 getFirstEntry()
	{
		if (this.fontTable == null)
		{
			return null;
		}

		return this.fontTable.getFirstResolvedFont();
	}

	/**
	 * The style argument is used directly as the table's index, which is why both loaders pass
	 * toFontIndex of their style rather than raw style bits.
	 */
	final void setFontBytes(byte[] fontBytes, int type, int style, boolean containsFontDefinition)
	{
		if (fontTable == null)
		{
			fontTable = new FontTable();
		}

		fontTable.setFont(
			new EmbeddedFontBytes(
				fontBytes,
				type,
				style,
				containsFontDefinition));
	}

	final void loadFromEntry(com.belvovio.editor.internal.support.internal.FontEntry3 entry) throws Exception
	{
		// The entry's bytes are read through a stream that the finally block closes even when
		// reading or storing fails; they are stored as type 1 with containsFontDefinition false.
		com.belvovio.editor.internal.support.internal.DataStream stream = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream(entry.getFontData());
		try
		{
			byte[] buffer = com.belvovio.editor.internal.support.internal.MapUtil.readAll(stream);
			setFontBytes(buffer, 1, toFontIndex(entry.getStyle()), false);
		}
		finally
		{
			if (stream != null)
			{
				stream.close();
			}
		}
	}

	final void loadFromGlyphSource(com.belvovio.editor.internal.support.internal.GlyphSource glyphSource) throws Exception
	{
		com.belvovio.editor.internal.support.internal.ByteStream2 bs = new com.belvovio.editor.internal.support.internal.ByteStream2();
		try
		{
			glyphSource.writeTo(bs);
			byte[] buffer = bs.toByteArray();
			// containsFontDefinition is true exactly when the glyph source reports it is not
			// editable.
			setFontBytes(buffer, 1, toFontIndex(glyphSource.getStyle()), !glyphSource.isEditable());
		}
		finally
		{
			bs.close();
		}
	}

	final void addFont(EmbeddedFontBytes value)
	{
		if (fontTable == null)
		{
			fontTable = new FontTable();
		}
		fontTable.setFont(value);
	}

	final java.util.ArrayList<String> getAltNames()
	{
		java.util.ArrayList<String> result = new java.util.ArrayList<String>();
		// The comma-separated altName is split, trimmed of spaces, and empty pieces are skipped;
		// for example "Arial, ,Helvetica " gives Arial and Helvetica.
		for (String name : com.belvovio.editor.internal.support.internal.StringFormatter.split(altName, ','))
		{
			name = com.belvovio.editor.internal.support.internal.StringFormatter.trim(name, ' ');
			if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(name))
			{
				com.belvovio.editor.internal.support.internal.ListUtil.add(result, name);
			}
		}
		return result;
	}

	final EmbeddedFontBytes[] getAvailableFonts()
	{
		// Returns the whole type 1 row once it holds at least one non-null entry, otherwise the
		// type 0 row; null slots can remain in the returned array.
		if (hasFontsFor(1))
		{
			return getFontsFor(1);
		}

		if (hasFontsFor(0))
		{
			return getFontsFor(0);
		}

		return null;
	}

	final boolean hasFonts()
	{
		return hasFontsFor(1) || hasFontsFor(0);
	}

	private boolean hasFontsFor(int type)
	{
		return countFonts(type) != 0;
	}

	final boolean hasFontFor(int style)
	{
		return findFont(style) != null;
	}

	final void clearFonts()
	{
		fontTable = null;
	}

	private int countFonts(int type)
	{
		// Only non-null slots are counted, so a row of all nulls counts as zero and hasFonts
		// treats it as empty.
		int count = 0;

		EmbeddedFontBytes[] fonts;
		if ((fonts = getFontsFor(type)) != null)
		{
			for (EmbeddedFontBytes font : fonts)
			{
				if (font != null)
				{
					++count;
				}
			}
		}
		return count;
	}

	private void mergeProperties(FontInfo value)
	{
		// Each property below is taken from value only while this object still holds its default
		// (0, empty string or null), so values already set here win.
		com.belvovio.editor.internal.support.internal.StringUtils.ensureSameName(name, value.name);
		if (pitch == 0)
		{
			pitch = value.pitch;
		}
		if ("".equals(altName))
		{
			altName = value.altName;
		}
		if (family == 0)
		{
			family = value.family;
		}
		if (weight == 0)
		{
			weight = value.weight;
		}
		if (trueType)
		{
			trueType = value.trueType;
		}
		// The charset pair is copied only when this font has neither a usable numeric charset
		// (unset or 0) nor a charset name; both fields are copied together so they stay
		// consistent.
		if ((!hasCharset() || charset == 0) && !com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(charsetName))
		{
			charset = value.charset;
			charsetName = value.charsetName;
		}
		if (panose == null)
		{
			// Assigned by reference, so both FontInfo objects then share the same PANOSE array.
			panose = value.panose;
		}
		if (signature == null)
		{
			signature = value.signature;
		}

		// The signature is rebuilt from its current bytes, which may be null, with both fonts'
		// charsets passed to setCodePage, and the result replaces it; value.getCharset() may be
		// derived from the other font's charset name or font name.
		CodePageSet signatureBitMap = new CodePageSet(signature);

		signatureBitMap.setCodePage(value.getCharset());
		signatureBitMap.setCodePage(charset);

		signature = signatureBitMap.getData();
	}

	public int getPitch()
	{
		return pitch;
	}

	public void setPitch(int value)
	{
		pitch = value;
	}

	public boolean isTrueType()
	{
		return trueType;
	}

	public void isTrueType(boolean value)
	{
		trueType = value;
	}

	public int getFamily()
	{
		return family;
	}

	public void setFamily(int value)
	{
		family = value;
	}

	final int getWeight()
	{
		return weight;
	}

	final void setWeight(int value)
	{
		weight = value;
	}

	public int getCharset()
	{
		if (this.hasCharset())
			return charset;
		// With no numeric charset, the charset is derived from charsetName and the font name; a -1
		// result from that lookup is returned as 0.
		int unspecifiedCharset = com.belvovio.editor.internal.support.internal.CharMapper.charsetOf(charsetName, name);
		return
			unspecifiedCharset != -1 ? unspecifiedCharset : 0;
	}

	public void setCharset(int value)
	{
		charset = value;
		// Setting -1 keeps charsetName, so getCharset then goes back to deriving the value from
		// it.
		if (hasCharset())
		{
			charsetName = null;
		}
	}

	final String getCharsetName()
	{
		if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(charsetName))
			return charsetName;
		if (hasCharset())
			return com.belvovio.editor.internal.support.internal.CharMapper.nameOf(charset);
		return "";
	}

	final void setCharsetName(String charsetName)
	{
		this.charsetName = charsetName;
		// A null or empty name leaves the numeric charset unchanged.
		if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(this.charsetName))
		{
			charset = -1;
		}
	}

	public byte[] getPanose()
	{
		return panose;
	}

	public void setPanose(byte[] value)
	{
		//  10-byte length PANOSE info.
		if (value != null && value.length != 10)
		{
			throw new IllegalArgumentException("Incorrect array length.");
		}

		panose = value;
	}

	final byte[] getSignature()
	{
		return signature;
	}

	final void setSignature(byte[] signature)
	{
		this.signature = signature;
	}

	public String getName()
	{
		return this.name;
	}

	public String getAltName()
	{
		return this.altName;
	}

	public void setAltName(String value)
	{
		if (value == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: value");
		}

		altName = value;
	}

	final boolean hasCharset()
	{
		return charset != -1;
	}

	final com.belvovio.editor.internal.core.document.model.internal.ByteReader getSignatureReader()
	{
		// A null signature yields the shared EMPTY reader instead of a reader over null.
		return signature == null ? com.belvovio.editor.internal.core.document.model.internal.ByteReader.EMPTY : new com.belvovio.editor.internal.core.document.model.internal.ByteReader(signature, 0);
	}

	final com.belvovio.editor.internal.core.document.model.internal.FontDescriptor toDescriptor()
	{
		com.belvovio.editor.internal.core.document.model.internal.PanoseInfo panoseInfo = new com.belvovio.editor.internal.core.document.model.internal.PanoseInfo(panose);
		com.belvovio.editor.internal.core.document.model.internal.ByteReader signatureReader = getSignatureReader();
		// The FontSignature reads the signature bytes from offset 16, while the reader above
		// starts at offset 0.
		com.belvovio.editor.internal.core.document.model.internal.FontSignature sig = signature == null ? com.belvovio.editor.internal.core.document.model.internal.FontSignature.EMPTY : new com.belvovio.editor.internal.core.document.model.internal.FontSignature(signature, 16);

		return new com.belvovio.editor.internal.core.document.model.internal.FontDescriptor(panoseInfo, signatureReader, sig, toFamilyCode(family), toPitchCode(pitch), charset, weight);
	}

	private static int toFamilyCode(int value)
	{
		// Codes 0 to 5 pass through unchanged; any other value, such as 9, becomes 0.
		switch (value)
		{
		case 0: return 0;
		case 1: return 1;
		case 2: return 2;
		case 3: return 3;
		case 4: return 4;
		case 5: return 5;

		default: return 0;
		}
	}

	private static int toPitchCode(int value)
	{
		// Codes 0 to 2 pass through unchanged; any other value, such as -1, becomes 0.
		switch (value)
		{
		case 0: return 0;
		case 1: return 1;
		case 2: return 2;

		default: return 0;
		}
	}

	/**
	 * Creates a shallow copy of the current Object.

	 @return Shallow copy of the current Object.

	 Only copies data owned by the current Object.
	(For all others objects only references are copied.)
	For deep copy use DeepCopy method.
	*/
	protected Object memberwiseClone()
	{
		// FontInfo implements Cloneable, so clone does not throw here; the catch only turns the
		// checked exception into an unchecked one.
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException cns)
		{
			throw new IllegalStateException(cns);
		}
	}
}
