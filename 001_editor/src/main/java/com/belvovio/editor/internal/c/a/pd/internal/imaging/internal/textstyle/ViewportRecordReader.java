/*
 * Reads placement data into a Group2: a page index, a group index, an x/y pair stored as doubles
 * and a transform pair stored as depth values. Before version 1300 four bytes are skipped before
 * the indices; from 1300 four bytes are skipped after them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PointD2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.BinaryReader;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ViewportRecordReader extends RecordHandler {
    @Override
    protected void handle(BinaryReader reader, CdrDocument2 sourceDocument, Node2 node,
            int blockLength) {
        final Group2 group = TypeHelper.castTo(node, Group2.class);
        if (group == null) {
            return;
        }

        final int pageIndex;
        final int groupIndex;
        final double groupX;
        final double groupY;
        final double groupTransformX;
        final double groupTransformY;
        final Stream2 stream = reader.getStream();
        if (sourceDocument.getVersion() < 1300) {
            stream.seek(4, 1);
        }

        pageIndex = reader.readInt32();
        // A value above 1 is itself the group index, and the next 4 bytes are skipped; otherwise
        // the following int32 is the group index. Both paths consume 8 bytes, so 5 gives index 5
        // while 1 reads the next int.
        final int field38 = reader.readInt32();
        if (field38 > 1) {
            groupIndex = field38;
            stream.seek(4, 1);
        } else {
            groupIndex = reader.readInt32();
        }

        if (sourceDocument.getVersion() >= 1300) {
            stream.seek(4, 1);
        }

        groupX = reader.readDouble();
        groupY = reader.readDouble();
        groupTransformX = reader.readDepthValue(sourceDocument.getColorDepth());
        groupTransformY = reader.readDepthValue(sourceDocument.getColorDepth());

        // The page index is stored as the group's count and the group index as its index.
        group.setCount(pageIndex);
        group.setIndex(groupIndex);
        group.setX(groupX);
        group.setY(groupY);
        group.setTransform(new PointD2(groupTransformX, groupTransformY));
    }
}
