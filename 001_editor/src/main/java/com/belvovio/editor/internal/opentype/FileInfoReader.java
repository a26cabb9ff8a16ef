/*
 * Fills a TrueTypeFont from a TableReader2 in one fixed pass. The constructor builds every helper
 * reader over that same stream and document. read consumes a four-byte header, seeks to a position
 * taken from the flags byte, and then has the helpers read the head, loca, glyf, hmtx and cmap
 * tables and the OS table in turn. After that, isCidFont selects either the hhea table or the
 * post-driven glyph layouts plus the maxp table. Each helper starts where the previous one left
 * the shared stream, so the order cannot change. Two seeks use positions that the default glyph's
 * paint gathered during parsing.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class FileInfoReader
{
	
	private TableReader2 stream;
	private TrueTypeFont document;
	/**
	 * Third header byte; it gives both the first seek position and the directory's X value.
	 */
	private byte flags;
	private SubtableWriter sectionReader;
	private SectionReader tableReader;
	private CodeTableDecoder clxReader;
	private CharsetDecoder fileInfoReader;
	private RecordFiller propertyReader;
	
	/** 
	 Reader Structure version
	 
	 @param blocks The stream.
	 @param document The filefont.
	*/
	public FileInfoReader(TableReader2 blocks, TrueTypeFont document)
	{
		this.stream = blocks;
		this.document = document;
		this.sectionReader = new SubtableWriter(blocks);
		this.tableReader = new SectionReader(this, blocks);
		this.clxReader = new CodeTableDecoder(document, blocks);
		this.fileInfoReader = new CharsetDecoder(document, blocks);
		this.propertyReader = new RecordFiller(document, blocks);
	}
	
	/** 
	 Reads a document
	 
	 @return The filled document
	*/
	public final TrueTypeFont read()
	{
		// The first two header bytes are read and dropped, and so is the signed byte after flags.
		this.stream.readByte();
		this.stream.readByte();
		this.flags = this.stream.readByte();
		this.stream.readSignedByte();
		this.stream.seek(TypeHelper.castToUInt32(Byte.valueOf(this.flags), 6));
		this.document.getLocator().getDirectory().setX(TypeHelper.castToInt32(Byte.valueOf(this.flags), 6));
		
		// These four reads share the stream position, so each table begins where the previous one
		// ended.
		this.sectionReader.write(this.document.getLocator().getHeadTable());
		this.sectionReader.write(this.document.getLocator().getLocaTable());
		this.sectionReader.write(this.document.getLocator().getGlyfTable());
		this.sectionReader.write(this.document.getLocator().getHmtxTable());
		
		this.document.setDefaultGlyph(new GraphicsState3(true));
		
		int[] offsetOut = {0};
		int[] skipBytesOut = {0};
		
		// The one-element arrays act as out parameters that receive the offset and skip count of
		// run 0 of the loca data.
		this.document.getLocator().getLocaTable().computeRun(0, offsetOut, skipBytesOut);
		int offset = offsetOut[0];
		int skipBytes = skipBytesOut[0];
		
		this.tableReader.read(this.document.getDefaultGlyph(), this.document.getLocator().getLocaTable().getData(), offset, skipBytes);
		
		// lastMoveX was filled by tableReader.read on the default glyph and gives the position of
		// the cmap data.
		this.stream.seek(this.document.getDefaultGlyph().getPaint().lastMoveX);
		
		this.sectionReader.write(this.document.getLocator().getCmapTable());
		
		this.clxReader.decode(this.document.getLocator().getOsTable());
		
		if (!this.document.isCidFont())
		{
			this.fileInfoReader.decodeMapping(this.document.getLocator().getHheaTable());
		}
		
		if (this.document.isCidFont())
		{
			this.stream.seek(this.document.getDefaultGlyph().getPaint().extentY);
			this.sectionReader.write(this.document.getLocator().getPostTable());
			
			// One layout for each entry counted by the post table's index; the loop below fills
			// every slot.
			this.document.setGlyphLayouts(new GraphicsState3[this.document.getLocator().getPostTable().getTableIndex()]);
			
			for (int i = 0; i < this.document.getLocator().getPostTable().getTableIndex(); i++)
			{
				this.document.getGlyphLayouts()[i] = new GraphicsState3(false);
				
				// The previous range is passed in and replaced by the range of this item
				offsetOut[0] = offset;
				skipBytesOut[0] = skipBytes;
				
				this.document.getLocator().getPostTable().computeRun(i, offsetOut, skipBytesOut);
				offset = offsetOut[0];
				skipBytes = skipBytesOut[0];
				this.tableReader.read(this.document.getGlyphLayouts()[i], this.document.getLocator().getPostTable().getData(), offset, skipBytes);
			}
			
			this.propertyReader.fill(this.document.getLocator().getMaxpTable());
		}
		
		// The directory's Y value comes from the hmtx table index, mapped through getBlockSizeFor.
		this.document.getLocator().getDirectory()
				.setY(this.getBlockSizeFor(TypeHelper.castToUInt16(Integer.valueOf(this.document.getLocator().getHmtxTable().getTableIndex()), 9)));
		
		return this.document;
	}
	
	/** 
	 Gets the subroutine bias for the given number of subroutines
	 
	 @param tableOffset The number of subroutines.
	 @return The bias
	*/
	final int getBlockSizeFor(int tableOffset)
	{
		// A paint precision of 1 gives 0, whatever the count.
		if (this.document.getDefaultGlyph().getPaint().precision == 1)
		{
			return 0;
		}
		
		// Thresholds on the cast value: 500 gives 107, 2000 gives 1131, and 40000 gives 32768.
		return TypeHelper.castToUInt16(Integer.valueOf(tableOffset), 8) < 1240 ? 107 : TypeHelper.castToUInt16(Integer.valueOf(tableOffset), 8) < 33900 ? 1131 : 32768;
	}
}
