/*
 * Reads and writes a pattern-brush record: a 16-bit bitmap header, 18 reserved bytes, and pattern
 * bits whose length follows from the header. Read consumes these in that order after the
 * SelectObjectRecordHandler base read, and write emits them in the same order.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmap16;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePatternBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PatternBrushHandler extends SelectObjectRecordHandler
{

	@Override
	public void read(WmfObject wmfObject, RecordReader reader, WmfRecord wmfRecord)
	{
		WmfCreatePatternBrush e = TypeHelper.tryCast(wmfObject, WmfCreatePatternBrush.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        super.read(wmfObject, reader, wmfRecord);

        WmfBitmap16 bitmap16 = e.getBitmap();
        // The bitmap header has to be read first, because its width, bits per pixel and height
        // give the pattern size below.
        WmfBitmap16Codec.readBitmap16(bitmap16, reader, true);

        // Each pattern row is padded to a 16-bit boundary
        int patternSize = (((bitmap16.getWidth() * (bitmap16.getBitsPixel() & 0xff) + 15) >> 4 << 1) * bitmap16.getHeight());
        e.setReserved(reader.readBytes(18));

        e.setPattern(reader.readBytes(patternSize));
    }
	
	@Override
	public void write(WmfObject wmfObject, WmfWriter writer)
	{
		WmfCreatePatternBrush e = TypeHelper.tryCast(wmfObject, WmfCreatePatternBrush.class);
        if (e == null)
        {
            throw new ArgumentException(StringHelper.concat(ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(wmfObject).getName()));
        }

        WmfBitmap16Codec.writeBitmap16(e.getBitmap(), writer);

        // A missing or wrongly sized reserved array is replaced by 18 zero bytes, so the pattern
        // always starts 18 bytes after the bitmap header, where read expects it.
        if (e.getReserved() == null || e.getReserved().length != 18)
            writer.writeBytes(new byte[18]);
        else
            writer.writeBytes(e.getReserved());

        writer.writeBytes(e.getPattern());
    }
}
