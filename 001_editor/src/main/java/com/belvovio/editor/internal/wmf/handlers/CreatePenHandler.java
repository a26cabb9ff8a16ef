/*
 * Reads and writes a pen-creation record as a pen style, a width and a 24-bit color stored in the
 * object's LogPen. Reading runs the SelectObjectRecordHandler base read first; write emits the
 * same three values in the same order.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePenInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CreatePenHandler extends SelectObjectRecordHandler
{
	@Override
	public void read(WmfObject wmfObject, RecordReader reader, WmfRecord wmfRecord)
	{
		WmfCreatePenInDirect e = TypeHelper.tryCast(wmfObject, WmfCreatePenInDirect.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        // The base read comes first, before the style is taken from the reader.
        super.read(wmfObject, reader, wmfRecord);

        // The style is read as an unsigned 16-bit value and written back with writeWord. The width
        // goes through the paired readSize and writeSize calls.
        e.getLogPen().setPenStyle(reader.readUShort());
        e.getLogPen().setWidth(reader.readSize());
        e.getLogPen().setArgb32ColorRef(reader.readInt24());
    }

	@Override
	public void write(WmfObject wmfObject, WmfWriter writer)
	{
		WmfCreatePenInDirect e = TypeHelper.tryCast(wmfObject, WmfCreatePenInDirect.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        writer.writeWord(e.getLogPen().getPenStyle());
        writer.writeSize(e.getLogPen().getWidth());
        // The color uses the 24-bit readInt24 and writeInt24 pair on both sides.
        writer.writeInt24(e.getLogPen().getArgb32ColorRef());
	}

}
