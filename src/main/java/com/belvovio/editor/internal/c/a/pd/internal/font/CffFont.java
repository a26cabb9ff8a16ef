package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

/**
 * Compact Font Format table.
 */
public class CffFont extends FontTable
{
	private FontStreamReader reader;

	private final FontIndex fontSet;
	private final CffTopDict topDict;

	/**
	 * These steps must run in file order: header, name index (read only to move past it), then the
	 * top dict index whose data is parsed.
	 */
	public CffFont(BinaryReader2 reader)
	{
		// initialize input stream reader
		this.reader = new FontStreamReader(reader);

		// skip the header
		parseTables();

		// open name table index
		this.reader.openIndex();

		// open top dict index
		this.fontSet = this.reader.openIndex();

		// parse the top dictionary
		CffDictParser parser = new CffDictParser(this.fontSet.getData());
		this.topDict = new CffTopDict(parser.parse());
	}

	/**
	 * True only when the top dict has the ROS operator (key 1230).
	 */
	public boolean hasCharStrings()
	{
		return topDict.getRos() != null;
	}

	/**
	 * Skips the header.
	 */
	private void parseTables()
	{
		this.reader.readByte(); // major
		this.reader.readByte(); // minor
		this.reader.readByte(); // hdr size
		this.reader.readWord(); // off size
	}

	@Override 
	public void write(BigEndianWriter writer)
	{
		// This always throws.
		throw new NotSupportedException3("Not supposed to write CFF yet because no subsetting for CFF is implemented.");
	}
}
