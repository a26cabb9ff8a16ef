/*
 * Reads a shape record into the GeometryNode found from the parent. Below version 600 the record
 * holds only an origin and a color index; the target is set to (0, 0) and the node's segments and
 * payload stay as they were. From 600 on it also carries a target corner and a point list, with
 * all coordinates first and their one-byte types after them as a separate run. Field widths follow
 * the document's color depth.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrshapes.GeometryNode;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ReaderContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PointD2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class Image2 extends RecordHandler {

    @Override
    protected void handle(ReaderContext context, CdrDocument2 document, Node2 parent, int size) {
        GeometryNode node = TypeHelper.find(parent, GeometryNode.class);
        if(node == null)
            return;

        int colorIndex;
        double left;
        double top;
        double right;
        double bottom;

        Stream2 stream = context.getStream();
        if(document.getVersion() < 600) {
            left = context.readDouble(document.getColorDepth());
            top = context.readDouble(document.getColorDepth());
            right = 0.0;
            bottom = 0.0;
            // Versions below 400 carry two extra bytes before the color index.
            if(document.getVersion() < 400)
                stream.seek(2, 1);

            stream.seek(8, 1);
            colorIndex = context.readInt(document.getColorDepth());
            stream.seek(20, 1);
        }
        else {
            left = context.readDouble(document.getColorDepth());
            top = context.readDouble(document.getColorDepth());
            right = context.readDouble(document.getColorDepth());
            bottom = context.readDouble(document.getColorDepth());
            stream.seek(16, 1);
            stream.seek(16, 1);
            colorIndex = context.readInt(document.getColorDepth());
            // The padding before the point count grows with the version: 8 bytes below 800, 12
            // below 900 and 20 from 900.
            if(document.getVersion() < 800)
                stream.seek(8, 1);
            else if(document.getVersion() < 900)
                stream.seek(12, 1);
            else
                stream.seek(20, 1);

            short pointCount = context.readShort();
            stream.seek(2, 1);
            // The per-point size as the code counts it is two coordinates of 2 or 4 bytes plus a
            // type byte, which gives 5 at depth 16 and 9 at depth 32.
            short sizeofPoint = (short)(2 * (document.getColorDepth() == 16 ? 2 : 4) + 1);
            if(pointCount < 0)
                pointCount = 0;
            // Caps the count by the bytes left; for example, 90 remaining at depth 32 allows 10
            // points. This keeps a large stored count from sizing the arrays beyond the remaining
            // data.
            if(pointCount > context.getRemaining() / sizeofPoint)
                pointCount = (short)(context.getRemaining() / sizeofPoint);

            PointD2[] points = new PointD2[pointCount];
            byte[] types = new byte[pointCount];
            for(int i = 0; i < pointCount; i++)
                points[i] = new PointD2(context.readDouble(document.getColorDepth()), context.readDouble(document.getColorDepth()));

            for(int i = 0; i < pointCount; i++)
                types[i] = (byte)context.readByte();

            node.setSegments(points);
            node.setPayload(types);
        }

        node.setColorIndex(colorIndex);
        node.setOrigin(new PointD2(left, top));
        node.setTarget(new PointD2(right, bottom));
    }
}
