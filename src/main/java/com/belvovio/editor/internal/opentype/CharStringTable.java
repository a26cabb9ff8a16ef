/*
 * Loads a charstring index: two 16-bit fields read at offset + 2, then a CoverageTable2 read from
 * the table's offset.
 */
package com.belvovio.editor.internal.opentype;

public class CharStringTable extends IndexedRecord
{
	private CoverageTable2 glyphData;

	private int count;

	public CharStringTable(long offset, int refSize)
	{
		super(offset, refSize);
	}

	@Override
	public void load(FontDataReader input)
	{
		// A seek happens only when the reader is not already at offset + 2.
		if(input.getPosition() != ((offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL))
		{
			input.seek((offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL);
		}

		int refSize = (input.readUInt16()) & 0xFFFF;
		count = input.readUInt16();

		glyphData = readTable(new CoverageTable2(offset & 0xFFFFFFFFL, refSize), input);
	}
}
