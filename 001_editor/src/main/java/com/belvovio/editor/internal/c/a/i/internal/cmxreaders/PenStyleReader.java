/*
 * Parses a pen-style record into an ObjectRecord and adds it to the document. A whole record is
 * the pen data followed by a matrix. Tags supply the pen data, the matrix or an origin point, and
 * tag 3 has no payload. Any other tag throws instead of being skipped, because its length is
 * unknown.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxbinary.CmxBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;
import com.belvovio.editor.internal.cmx.state.ObjectRecord;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;

/// Custom reader.
public class PenStyleReader extends com.belvovio.editor.internal.c.a.i.internal.cmxrecordbase.CmxRecordReader implements CmxReader<ObjectRecord> {
    /// Reads pen style.
    @Override
    public final void read(CmxReaderContext context, ObjectRecord record) {
        // The pen data must be consumed before the matrix, which follows it in the stream.
        readPenData(context, record);
        record.setMatrix(context.getReader().readMatrix());
    }

    /// Reads pen style attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, ObjectRecord record, byte value, int uid) {
        switch (value) {
            case 1:
                readPenData(context, record);
                break;
            case 2:
                record.setMatrix(context.getReader().readMatrix());
                break;
            case 3:
                // Nothing is read for this attribute.
                break;
            case 4:
                readPenPoint(context, record);
                break;
            default:
                // The exception text is the tag converted by ByteHelper2, so a failure shows which
                // attribute was met.
                throw new NotSupportedException(ByteHelper2.toString(value));
        }
    }

    /// Writes pen style.
    @Override
    public final void write(CmxReaderContext context, ObjectRecord record, int uid) {
        context.getDocument().add(record);
    }

    /**
     * Layout: 16-bit type, 32-bit size, a boolean, then either 8 bytes passed over or a rectangle,
     * 4 more bytes passed over, a 16-bit order and a 32-bit position.
     */
    private static void readPenData(CmxReaderContext context, ObjectRecord record) {
        CmxBinaryReader reader = context.getReader();
        record.setRecordType(reader.readInt16());
        record.setRecordSize(reader.readInt32());
        boolean impliedCoordinates = reader.readBoolean();
        // With implied coordinates, the 8 bytes are passed by a seek with origin 1, and the origin
        // is taken from the width and height of the bounds already held in the shared objects.
        if (impliedCoordinates) {
            context.getStream().seek(8L, 1);
            RectangleF rectangle = context.getObjects().getBounds();
            record.setOriginX(rectangle.getWidth());
            record.setOriginY(rectangle.getHeight());
        } else {
            record.setBounds(reader.readRectangle());
        }
        // These 4 bytes are passed over in both branches, so the order and position are read from
        // the same relative place.
        context.getStream().seek(4L, 1);
        record.setOrder(reader.readInt16());
        record.setPosition(reader.readInt32());
    }

    /**
     * A tag 4 read after tag 1 replaces any origin that the implied-coordinates branch took from
     * the shared bounds.
     */
    private static void readPenPoint(CmxReaderContext context, ObjectRecord record) {
        CmxBinaryReader reader = context.getReader();
        record.setOriginX(reader.readCoordinate());
        record.setOriginY(reader.readCoordinate());
    }
}
