/*
 * Wraps slot 0 in an AngleRecord, reading two consecutive shorts as the start angle and then the
 * sweep angle. It stores the record back in slot 0 and always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.AngleRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetViewportOrg2 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		AngleRecord rec = new AngleRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		// Neither angle is range-checked; negative shorts are stored as they are.
		rec.setStartAngle(reader.readShort());
		rec.setSweepAngle(reader.readShort());

		recordExt[0] = rec;
		return true;
	}
}
