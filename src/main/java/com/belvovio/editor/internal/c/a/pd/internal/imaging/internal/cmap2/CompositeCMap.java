/*
 * Parses a 'cmap' format 2 subtable, where a character's first byte picks a subheader that maps a
 * range of codes to glyphs. readTable reads 256 subheader keys and creates one subheader per
 * distinct key. It records where each subheader's glyph words lie and loads the single span that
 * covers all of them into glyphIndices, whose stream start is baseOffset. getGlyphIndex picks a
 * subheader from the first byte and reads glyphIndices relative to baseOffset, and buildCharMap
 * probes every char value. The static block registers a SubTable factory so that TypeHelper can
 * build the SubTable array in readTable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CharacterMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CmapEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.HorizontalMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.LongHorMetric;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.OpenTypeTable;
import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// 'cmap' format 2
/// </summary>
public class CompositeCMap extends CmapSubtable
{	
	/**
	 * One subheader per distinct key in byteToSubTable, in the order they are read.
	 */
	private SubTable[] subTables;
	/**
	 * Raw key for each first byte; getGlyphIndex divides it by 8 to get a subheader index.
	 */
	private final int[] byteToSubTable = new int[256];
	/**
	 * 16-bit words read from baseOffset up to the furthest end of any subheader's entries.
	 */
	private int[] glyphIndices;
	private long baseOffset;

	static
	{
		TypeHelper.registerFactory(SubTable.class, new ValueSource(){
			public SubTable create()
			{
				return new SubTable();
			}

			@Override
			public Object get()
			{
				return create();
			}
		});
	}
	
	public CompositeCMap(int platformId, int encodingId, OpenTypeTable table)
	{
		super(platformId, encodingId, table);
	}
	
	@Override
	public void readTable(DataReader reader)
	{
	    /*length*/
	    reader.readUInt16();
	    /*language*/
	    reader.readUInt16();
	    // Used only as a set: duplicate keys collapse, so keys of only 0 and 8 give two
	    // subheaders.
	    final AttributeMap subhIndices = new AttributeMap();

	    for (int i = 0; i < 256; i++)
	    {
	        this.byteToSubTable[i] = (int)reader.readUInt16() & 0x0000FFFF;
	        subhIndices.put(this.byteToSubTable[i], null);
	    }

	    this.subTables = (SubTable[])ArrayUtils.toJavaArray(ArrayUtils.createArray(TypeHelper.getTypeInfo(SubTable.class), subhIndices.size()));
	    // Starts at the last byte of the stream so that any real data start lowers it.
	    this.baseOffset = reader.getStream().getLength() - 1;
	    long maxOffset = 0;
	    for (int i = 0; i < this.subTables.length; i++)
	    {
	        this.subTables[i] = new SubTable();
	        this.subTables[i].firstCode = reader.readUInt16();
	        this.subTables[i].entryCount = reader.readUInt16();
	        this.subTables[i].glyphDelta = reader.readInt16();
	        this.subTables[i].entryDataSize = reader.readUInt16();
	        this.subTables[i].dataPosition = reader.getStream().getPosition();
	        // we want to find out range of data positions for this format
	        long myOffset = reader.getStream().getPosition() + (this.subTables[i].entryDataSize & 0x0000FFFF);
	        // The span runs from position plus entryDataSize over entryCount words: position 600,
	        // entryDataSize 10 and entryCount 4 give 610 to 618.
	        long maxMyOffset = reader.getStream().getPosition() + (this.subTables[i].entryDataSize & 0x0000FFFF) + (this.subTables[i].entryCount & 0x0000FFFF) * 2;
	        if (myOffset < this.baseOffset)
	            this.baseOffset = myOffset;
	        if (maxMyOffset > maxOffset)
	            maxOffset = maxMyOffset;
	    }
	    // Word count of the shared span; the seek with origin 0 goes to the absolute baseOffset
	    // before the words are read.
	    this.glyphIndices = new int[(int)((maxOffset - this.baseOffset) / 2)];
	    reader.getStream().seek(this.baseOffset, 0);
	    for (long i = 0; i < glyphIndices.length; i++)
	        this.glyphIndices[(int)i] = (int)reader.readUInt16();

	    // Runs after the glyph words, so the base reader continues from the end of the span.
	    super.readTable(reader);
	}
	
	@Override
	public int getGlyphIndex(char symbol)
	{
		// A single-byte table uses the char's two bytes from BitConverter; otherwise
		// encodeMultiByte supplies the bytes.
		byte[] symArr = BitConverter.getBytesInt16((short)symbol);
		if (!this.isSingleByte())
			symArr = encodeMultiByte(symbol);
		
		byte symbyte0 = symArr[0];
		
		int indexSubtHeader; 
		byte indexFirstWord;
		if (symArr.length > 1)
		{
			// Key 0 selects subheader 0, and the first byte itself is the code; any other key uses
			// the second byte as the code.
			indexSubtHeader = this.byteToSubTable[(symbyte0 & 0x000000FF)] / 8;
			
			if (indexSubtHeader == 0)
				indexFirstWord = symbyte0;
			
			else
				indexFirstWord = symArr[1];
		}
		else
		{
			indexSubtHeader = 0;
			indexFirstWord = symbyte0;
		}
		
		final SubTable st = this.subTables[indexSubtHeader].copy();
		
		// Codes outside firstCode to firstCode+entryCount-1 of the chosen subheader give glyph 0.
		if ((st.firstCode & 0x0000FFFF) <= (indexFirstWord & 0x000000FF)
				&& (indexFirstWord & 0x000000FF) < (st.firstCode & 0x0000FFFF) + (st.entryCount & 0x0000FFFF))
		{
			int offsetInEntry = (int)(indexFirstWord & 0x000000FF) - (int)(st.firstCode & 0x0000FFFF);
			// Word index into glyphIndices: dataPosition 600, entryDataSize 10, baseOffset 610 and
			// offset 2 give (600+10-610)/2+2 = 2.
			int dataPosition = (int)((st.dataPosition + (st.entryDataSize & 0x0000FFFF) - this.baseOffset) / 2 + offsetInEntry);
			
			int index0 = this.glyphIndices[dataPosition] & 0x0000FFFF;
			
			// The raw value is decremented and, if nonzero, shifted by glyphDelta modulo 65536:
			// raw 5 with delta 3 gives 4, then 7.
			if (--index0 != 0)
				index0 = (index0 + st.glyphDelta) % 65536;
			
			return index0; 
		}	

		return 0;
	}

	@Override
	public CharacterMap buildCharMap(HorizontalMetrics metrics)
	{
		CharacterMap mapper = new CharacterMap(((CmapTable)this.getSourceTable()).hasWindowsSymbol());
		
		// char <= 65535 is always true and symbol++ would wrap to 0, so the break at 65535 ends
		// the loop.
		for (char symbol = 0; symbol <= 65535; symbol++)
		{
			int glyphIndex = getGlyphIndex(symbol);

			if (glyphIndex > 0)
			{
				// The advance width is masked to unsigned before the entry is built.
				final LongHorMetric metric = metrics.getMetric(glyphIndex).copy();
				int advanceWidth = metric.advanceWidth & 0xFFFF;
	        
				final CmapEntry entry = new CmapEntry(symbol, glyphIndex, advanceWidth, metric.leftSideBearing);
				mapper.addGlyph(entry);
	        
				if (entry.getGlyphIndex() == 0)
				{
					mapper.setDefaultGlyph(entry);
				}
			}
			
			if (symbol >= 65535)
			{
				break;
			}
		}
		return mapper;
	}
	
	/**
	 * Holds one subheader's code range, glyph delta, data offset and the stream position that
	 * offset counts from; copy, clone and CloneTo copy all five fields.
	 */
	static private class SubTable extends CloneableBase
	{	
		public int firstCode;
		public int entryCount;
		public short glyphDelta;
		public int entryDataSize;
		public long dataPosition;
		
		public SubTable()
		{
		}
		
		public void copyTo(SubTable aCopy)
		{
			aCopy.firstCode = this.firstCode;
			aCopy.entryCount = this.entryCount;
			aCopy.glyphDelta = this.glyphDelta;
			aCopy.entryDataSize = this.entryDataSize;
			aCopy.dataPosition = this.dataPosition;
		}

		public SubTable copy()
		{
			final SubTable copy = new SubTable();
			this.copyTo(copy);
			return copy;
		}

		@Override
		public Object clone()
		{
			return this.copy();
		}
		
		private boolean fieldsEqual(SubTable st)
		{
			boolean result = true;
			result &= st.firstCode == this.firstCode;
			result &= st.entryCount == this.entryCount;
			result &= st.glyphDelta == this.glyphDelta;
		    result &= st.entryDataSize == this.entryDataSize;
			result &= st.dataPosition == this.dataPosition;
			return result;
		}

		@Override
		public boolean equals(Object obj)
		{
			// Null gives false, the same reference gives true, a non-SubTable gives false, and
			// otherwise all five fields are compared.
			if (TypeResolver.referenceEquals(null, obj))
				return false;
			
			if (TypeResolver.referenceEquals(this, obj))
				return true;
			
			if (!(obj instanceof SubTable))
				return false;
			
			return this.fieldsEqual((SubTable)obj);
		}
		
		public static boolean areEqual(SubTable st1, SubTable st2)
		{
			return st1.equals(st2);
		}

		@Override
		public Object Clone()
		{
			return this.copy();
		}

		@Override
		public void CloneTo(Object obj)
		{
			this.copyTo((SubTable)obj);
		}
	}
}
