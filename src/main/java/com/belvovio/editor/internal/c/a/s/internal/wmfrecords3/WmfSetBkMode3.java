/*
 * Reads an int, accepts it only if it is a defined BackgroundMode value, and stores its low 16
 * bits as the marker position of a MarkerRecord. A trailing short is read only for longer records.
 * Valid input puts the record in slot 0 and returns true; otherwise false is returned and slot 0
 * is unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.metafile.BackgroundMode;
import com.belvovio.editor.internal.c.a.s.internal.records5.MarkerRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetBkMode3 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		MarkerRecord rec = new MarkerRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);

		int bkMode = reader.readInt();
        // Validation uses the full int, but only bits 0–15 are kept below, so 0x00010002 would
        // store 2 if it were defined.
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(BackgroundMode.class), bkMode))
        {
            //Set the marker position
            rec.setMarkerPosition(bkMode & 0xFFFF);

            // The offset is compared as unsigned. An offset of 4 reads nothing more, while 5 or
            // more reads a MarkerType short. A negative int offset counts as large and also
            // triggers the read.
            if ((rec.getOffset() & 0xFFFFFFFFL) > 4)
            {
                rec.setMarkerType(reader.readShort());
            }
            recordExt[0] = rec;
            return true;
        }
        else
        {
            // Only a verbose log is written; false tells the caller the record was rejected.
            Debug2.writeVerbose("Invalid BkMode for WmfSetBkMode");

            return false;
        }
	}
}
