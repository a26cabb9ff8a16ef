/*
 * Reads a point array into a PayloadBlock: a 16-bit count, two skipped bytes, all x/y pairs, then
 * one command byte per point. The points and commands are stored as parallel arrays of equal
 * length. Coordinates are depth values whose width follows the document color depth.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.PayloadBlock;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PointD2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.BinaryReader;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PointArrayRecordReader extends RecordHandler {
    @Override
    protected void handle(BinaryReader reader, CdrDocument2 sourceDocument, Node2 node, int blockLength) {
        final PayloadBlock payloadBlock = TypeHelper.castTo(node, PayloadBlock.class);
        if (payloadBlock == null) {
            return;
        }

        // Each point takes two words plus its command byte; at depth 16 an entry is 5 bytes, so 50
        // remaining bytes cap the count at 10.
        final int wordLength = (sourceDocument.getColorDepth() == 16) ? 2 : 4;
        short pointsCount = reader.readInt16();
        final short nextRecordOffset = (short) ((2 * wordLength) + 1);
        if (pointsCount > reader.remaining() / (nextRecordOffset)) {
            pointsCount = (short) (reader.remaining() / nextRecordOffset);
        }

        reader.getStream().seek(2, 1);

        final PointD2[] points = new PointD2[pointsCount];
        final byte[] commands = new byte[pointsCount];
        for (int i = 0; i < pointsCount; i++) {
            final double x = reader.readDepthValue(sourceDocument.getColorDepth());
            final double y = reader.readDepthValue(sourceDocument.getColorDepth());
            points[i] = new PointD2(x, y);
        }

        // Commands follow all the points rather than being interleaved with them, so commands[i]
        // belongs to points[i].
        for (int i = 0; i < pointsCount; i++) {
            final byte command = reader.readByte();
            commands[i] = command;
        }

        payloadBlock.setItems(points);
        payloadBlock.setPayload(commands);
    }
}
