/*
 * Reads an int and checks it against the MapMode values. When it is defined, its low 16 bits
 * become the count of a CountRecord placed in slot 0, and true is returned. Undefined values are
 * logged and yield false without touching slot 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.MapMode;
import com.belvovio.editor.internal.c.a.s.internal.records5.CountRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetMapMode3 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		CountRecord rec = new CountRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);
		int mapMode = reader.readInt();
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(MapMode.class), mapMode))
        {
            // Masking with 0xFFFF keeps bits 0–15, so the count is always in 0–65535.
            rec.setCount(mapMode & 0xFFFF);
            recordExt[0] = rec;
            return true;
        }
        else
        {
            Debug2.writeVerbose("Invalid MapMode for WmfSetMapMode");

            return false;
        }
	}
}
