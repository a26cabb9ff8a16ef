/*
 * Reads an int and checks it against RasterOperation. When it is defined, its low 16 bits become
 * the count of an IntShortRecord, and a trailing flag short is read for longer records. Success
 * stores the record in slot 0 and returns true; undefined values are logged and return false with
 * slot 0 unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.graphics.gdi.constants.RasterOperation;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;

public class WmfSetRop23 extends RecordHandler
{
	@Override
	public boolean handle(RecordBase[] recordExt, SeekableStream stream)
	{
		IntShortRecord rec = new IntShortRecord(recordExt[0]);

		BinaryReader2 reader = new BinaryReader2(stream);

		int binRop2 = reader.readInt();
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(RasterOperation.class), binRop2))
        {
            // Bits above 15 are dropped here even though validation saw the whole int.
            rec.setCount(binRop2 & 0xFFFF);

            // The offset is treated as unsigned 32-bit. A value of 4 or less skips the flag, while
            // 5 reads one short into Flag.
            if ((rec.getOffset() & 0xFFFFFFFFL) > 4)
            {
                rec.setFlag(reader.readShort());
            }
            recordExt[0] = rec;
            return true;
        }
        else
        {
            Debug2.writeVerbose("Invalid DrawMode for WmfSetRop2");

            return false;
        }
	}
}
