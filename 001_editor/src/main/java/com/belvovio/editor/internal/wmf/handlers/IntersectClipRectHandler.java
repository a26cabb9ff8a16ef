/*
 * Converts a WMF intersect-clip-rectangle record between its binary stream form and a
 * WmfIntersectClipRect object that holds a Rectangle. readRecord reads four 16-bit edges from a
 * RecordReader and turns them into an origin plus a size. writeRecord hands the stored Rectangle
 * to WmfWriter in a single call. Both methods first cast the generic WmfObject and reject any
 * other record type with an ArgumentException naming the handler class and the object class.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfIntersectClipRect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements reading from/writing to stream {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfIntersectClipRect}
 */
public class IntersectClipRectHandler extends WmfRecordHandler {

    /**
     * Implements reading from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfIntersectClipRect}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfIntersectClipRect} to fill by binary data
     * @param binaryReader a stream reader
     * @param meta the WMF record
     */
    @Override
    public void readRecord(final WmfObject abstractRecord, final RecordReader binaryReader,
                           final WmfRecord meta) {
        // A null from tryCast means the object is not this record type, and reading stops before
        // any bytes are taken from the stream.
        final WmfIntersectClipRect wmfIntersectClipRect = TypeHelper.tryCast(abstractRecord, WmfIntersectClipRect.class);
        if (wmfIntersectClipRect == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // Edges are stored as bottom, right, top, left, so the reads must keep this order;
        // swapping any two would misplace or resize the rectangle.
        short bottom = binaryReader.readShort();
        short right = binaryReader.readShort();
        short top = binaryReader.readShort();
        short left = binaryReader.readShort();
        // Width and height are edge differences computed in int after promotion, so they do not
        // wrap at 16 bits; e.g. left 5, top 10, right 40, bottom 50 gives a rectangle at (5, 10)
        // sized 35 by 40.
        wmfIntersectClipRect.setRectangle(new Rectangle(left, top, right - left, bottom - top));
    }

    /**
     * Implements writing to stream from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfIntersectClipRect}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfIntersectClipRect} from which get data
     * @param binaryWriter a stream writer
     */
    @Override
    public void writeRecord(final WmfObject abstractRecord, final WmfWriter binaryWriter) {
        // The same type check guards writing, so nothing reaches the writer for a mismatched
        // object.
        final WmfIntersectClipRect wmfIntersectClipRect = TypeHelper.tryCast(abstractRecord, WmfIntersectClipRect.class);
        if (wmfIntersectClipRect == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // The output field order is left to writeRectangleReversed, and it must match the bottom,
        // right, top, left order readRecord expects for a written record to read back unchanged.
        binaryWriter.writeRectangleReversed(wmfIntersectClipRect.getRectangle());
    }
}
