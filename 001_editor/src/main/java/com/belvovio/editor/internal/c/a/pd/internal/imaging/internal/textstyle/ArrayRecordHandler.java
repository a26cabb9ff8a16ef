/*
 * Reads a point list record into an ImageContent node and leaves nodes of other types unchanged.
 * After a fixed header it reads a run of coordinate pairs and then one type byte per point. The
 * pairs become the node's items and the type bytes its payload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ImageContent;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PointD2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ArrayRecordHandler extends RecordHandler {
    @Override
    protected void handle(RecordReader reader, CdrDocument2 document, Node2 node, int size) {
        ImageContent content = TypeHelper.tryCast(node, ImageContent.class);
        if (content == null)
            return;
        Stream2 stream2 = reader.getStream();
        stream2.seek(4L, 1);
        // The point count is the sum of two consecutive 16-bit fields, truncated back to a short.
        short count = (short)(reader.readShort() + reader.readShort());
        // Each coordinate takes 2 bytes when the color depth is 16 and 4 otherwise, so one point
        // (two coordinates plus a type byte) is 5 or 9 bytes.
        short recordCoordinateSize = (document.getColorDepth() == 16) ? (short)2 : 4;
        short recordSize = (short)(1 + 2 * recordCoordinateSize);
        long remaining = reader.remaining();
        // Clamp the point count to what is left in the record
        if (remaining < 16L) {
            // With fewer than 16 bytes left, the 16-byte skip below would use up the record, so no
            // points are read.
            count = 0;
        } else if (count > (remaining - 16L) / recordSize) {
            // With 9-byte points and 61 bytes remaining, at most (61 - 16) / 9 = 5 points are
            // read.
            count = (short)((remaining - 16L) / recordSize);
        }
        // These 16 skipped bytes are the amount reserved by the clamp above, and they must be
        // passed before the arrays are read.
        stream2.seek(16L, 1);
        PointD2[] locations = new PointD2[count];
        byte[] types = new byte[count];
        int index;
        // All coordinates come first, then all type bytes, in the same index order.
        for (index = 0; index < count; index++)
            locations[index] = new PointD2(reader.readCoordinate(document.getColorDepth()), reader.readCoordinate(document.getColorDepth()));
        for (index = 0; index < count; index++)
            types[index] = reader.readByte();
        content.setPayload(types);
        content.setItems(locations);
    }
}
