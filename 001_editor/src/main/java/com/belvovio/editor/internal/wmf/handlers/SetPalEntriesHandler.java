/*
 * Reads and writes a palette-entries record: a start word, a count word and that many int entries
 * held in the object's LogPalette. readRecord uses the count to size the entry read, while
 * writeRecord derives the count from the array length instead of storing it. A missing entry array
 * is rejected on writing, and a wrong object type is rejected by both methods.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetPalentries;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetPalEntriesHandler extends WmfRecordHandler
{

	/**
	 * 
	 * @see WmfRecordHandler#readRecord(WmfObject, RecordReader, WmfRecord)
	 */
	@Override
	public void readRecord(WmfObject wmfObject, RecordReader recordReader, WmfRecord wmfRecord)
	{
		WmfSetPalentries wmfSetPalentries = TypeHelper.as(wmfObject, WmfSetPalentries.class);
		if (wmfSetPalentries == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		wmfSetPalentries.setStart(recordReader.readWord());
		// The count is not kept on the object; it only sets how many ints readInts takes. For
		// example, a count of 3 reads three entries, and that array is set on the LogPalette.
		int e = recordReader.readWord();
		wmfSetPalentries.getLogPalette().setPaletteArgb32Entries(recordReader.readInts(e));
	}

	/**
	 * 
	 * @see WmfRecordHandler#writeRecord(WmfObject, WmfWriter)
	 */
	@Override
	public void writeRecord(WmfObject wmfObject, WmfWriter wmfWriter)
	{
		WmfSetPalentries wmfSetPalentries = TypeHelper.as(wmfObject, WmfSetPalentries.class);
		if (wmfSetPalentries == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// Checked before anything is written, so a rejected object leaves no partial record in the
		// writer.
		if (wmfSetPalentries.getLogPalette().getPaletteArgb32Entries() == null)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException("wmfSetPalentries PaletteArgb32Entries not be null");
		}

		wmfWriter.writeWord(wmfSetPalentries.getStart());
		// The count is recomputed from the array. For three entries the output is the start, then
		// 3, then the three ints, matching the read order.
		wmfWriter.writeWord(wmfSetPalentries.getLogPalette().getPaletteArgb32Entries().length);
		wmfWriter.writeInts(wmfSetPalentries.getLogPalette().getPaletteArgb32Entries());
	}
}
