/*
 * Converts a brush-creation record to and from a brush style, a 24-bit color and a hatch value
 * held in the object's LogBrush. Reading first hands the record to the SelectObjectRecordHandler
 * base and then takes the three fields in a fixed order. Writing emits the same three fields in
 * that same order.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateBrushInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CreateBrushHandler extends SelectObjectRecordHandler
{
	@Override
	public void read(WmfObject wmfObject, RecordReader reader, WmfRecord wmfRecord)
	{
		// A non-WmfCreateBrushInDirect object is rejected with an ArgumentException before
		// anything is read.
		WmfCreateBrushInDirect e = TypeHelper.tryCast(wmfObject,WmfCreateBrushInDirect.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        // The base read runs before any brush field is consumed, so the style short is the first
        // value this method takes from the reader.
        super.read(e, reader, wmfRecord);

        e.getLogBrush().setBrushStyle(reader.readShort());
        e.getLogBrush().setArgb32ColorRef(reader.readInt24());
        e.getLogBrush().setBrushHatch(reader.readShort());
    }
	
	@Override
	public void write(WmfObject wmfObject, WmfWriter writer)
	{
		WmfCreateBrushInDirect e = TypeHelper.tryCast(wmfObject,WmfCreateBrushInDirect.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        // Style and hatch are cast to short, so only their low 16 bits reach the output.
        writer.writeShort((short)e.getLogBrush().getBrushStyle());
        writer.writeInt24(e.getLogBrush().getArgb32ColorRef());
        writer.writeShort((short)e.getLogBrush().getBrushHatch());
    }
}
