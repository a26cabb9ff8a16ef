/*
 * Reads a point or extent record into a PointNode. The result, converted with
 * ShadingFactory.pointsToPixels, is also set as the root node's display X and Y. A
 * version-dependent header is skipped first: 12 bytes from 1300, 4 from 900, 28 from 600 to below
 * 700, and none otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.ShadingFactory;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.RecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.model.PointNode;

public class PointRecordHandler extends RecordHandler {
    @Override
    protected void handle(RecordReader reader, CdrDocument2 document, Node2 node, int size) {
        PointNode point = TypeHelper.tryCast(node, PointNode.class);
        if (point == null)
            return;
        if (document.getVersion() >= 1300) {
            reader.getStream().seek(12L, 1);
        } else if (document.getVersion() >= 900) {
            reader.getStream().seek(4L, 1);
        } else if (document.getVersion() < 700 && document.getVersion() >= 600) {
            reader.getStream().seek(28L, 1);
        }
        double x, y;
        // Before version 400 the record holds two corners, and the stored values are the absolute
        // distances between them; corners (10, 40) and (30, 15) give x = 20 and y = 25.
        if (document.getVersion() < 400) {
            reader.getStream().seek(2L, 1);
            double x1 = reader.readCoordinate(document.getColorDepth());
            double y1 = reader.readCoordinate(document.getColorDepth());
            double x2 = reader.readCoordinate(document.getColorDepth());
            double y2 = reader.readCoordinate(document.getColorDepth());
            x = ExtendedMath.abs(x2 - x1);
            y = ExtendedMath.abs(y2 - y1);
        } else {
            // From version 400 the two coordinates are taken as they are.
            x = reader.readCoordinate(document.getColorDepth());
            y = reader.readCoordinate(document.getColorDepth());
        }
        point.setX(x);
        point.setY(y);
        document.getRootNode().setDisplayX(ShadingFactory.pointsToPixels(x));
        document.getRootNode().setDisplayY(ShadingFactory.pointsToPixels(y));
    }
}
