package com.belvovio.editor.internal.opentype;

/** 
 Class Definition Table
 
 <remarks>
 Glyph classes can be assigned to different groups to provide a shorthand way of identifying glyphs in a
 substitution or positioning lookup. The class definition table can have different formats. Format 1 specifies values for
 glyph classes, starting with a specified glyph index. Format 2 consists of a single array of glyph ranges. Each range
 specifies a starting and ending glyph index, and the class to which the glyph range is assigned. Glyph ranges must be
 specified in order. 
 </remarks>
*/
public class ClassDefTable extends GlyphTable
{
	/** 
	 Gets glyph class for glyph
	 
	 @param glyph Glyph
	 @return Glyph class
	*/
	public final int getGlyphClass(ValueObject glyph)
	{
		int cls = getGlyphIndex(glyph);

		// Glyphs not listed in the table fall into class 0.
		return cls == -1 ? 0 : cls; //Default class is 0
	}

	/** 
	 Initializes a new instance of the <see cref="ClassDefTable"/> class.
	 
	 @param offset The offset.
	 @param flags The flags.
	*/
	public ClassDefTable(long offset, long flags)
	{
		super(offset, flags, "ClassDef");
		// Registers the format 1 and format 2 readers with the base class.
		setFormat1Data(new GlyphTable.FormatOneData()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Fonts.TTF.Advanced_Typographic_Tables.TTFClassDefTable.LoadFormat1(Aspose.Fonts.TTF.Internals.Parsing.TTFFileReader)";
			}

			@Override
			public void load(FontDataReader reader)
			{
				readFormat1(reader);
			}
		});
		setFormat2Data(new GlyphTable.FormatTwoData()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Fonts.TTF.Advanced_Typographic_Tables.TTFClassDefTable.LoadFormat2(Aspose.Fonts.TTF.Internals.Parsing.TTFFileReader)";
			}

			@Override
			public void load(FontDataReader reader)
			{
				readFormat2(reader);
			}
		});
	}

	/** 
	  Reads format 1 table
	 
	 @param reader Binary reader for reading font file
	*/
	private void readFormat1(FontDataReader reader)
	{
		int startGlyph = reader.readUInt16();
		int glyphCount = reader.readUInt16() & 0xffff;
		for (int i = 0; i < glyphCount; i++)
		{
			// The glyph id wraps at 16 bits. For example, start 65534 plus i = 3 gives 1.
			int gid = (startGlyph & 0xffff) + i & 0xffff;
			int glyphClass = reader.readUInt16() & 0xffff;

			addGlyph(new SmallInt(gid & 0xffff), (int)glyphClass);
		}
	}

	/** 
	  Reads format 2 table
	 
	 @param reader Binary reader for reading font file
	*/
	private void readFormat2(FontDataReader reader)
	{
		// The counts and glyph ids are unsigned 16-bit values in the range 0 to 65535.
		int classRangeCount = reader.readUInt16() & 0xffff;
		for (int i = 0; i < classRangeCount; i++)
		{
			int startGlyph = reader.readUInt16() & 0xffff;
			int endGlyph = reader.readUInt16() & 0xffff;
			int classValue = reader.readUInt16() & 0xffff;

			// add range of glyphs with same class to table
			for (int gid = startGlyph; gid < endGlyph + 1; gid++)
			{
				addGlyph(new SmallInt(gid), (int)classValue);
			}
		}
	}
}
