/*
 * Reads a point list with one code per point into a Glyphs node. When the block length equals 6
 * plus count times item size, the codes are int32s. Otherwise only a block length of 49 is
 * accepted; the codes are then single unsigned bytes and the node is marked valid. All points are
 * read before all codes, and the count is clamped to the remaining data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Glyphs;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PointD2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.BinaryReader;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

public class PolyPolygonRecordReader extends RecordHandler {
    @Override
    protected void handle(BinaryReader reader, CdrDocument2 sourceDocument, Node2 node, int blockLength) {
        final Glyphs polygon = TypeHelper.castTo(node, Glyphs.class);
        if (polygon == null) {
            return;
        }

        boolean isByteMode = false;
        short polygonsCount = reader.readInt16();
        final int wordLength = (sourceDocument.getColorDepth() == 16) ? 2 : 4;
        short itemLength = ((short) ((2 * wordLength) + 4));
        // At depth 32 the item length is 12, so 3 items expect a block length of 42; a length of
        // 49 selects byte mode instead.
        if (4 + 2 + (itemLength * polygonsCount) != blockLength) {
            if (blockLength != 49) {
                return;
            }

            isByteMode = true;
        }

        final Stream2 stream = reader.getStream();

        if (isByteMode) {
            stream.seek(2, 1);
            // In byte mode each code is 1 byte instead of 4, so an item shrinks by 3 bytes, for
            // example from 12 to 9.
            itemLength -= 3;
        } else {
            stream.seek(4, 1);
        }

        // A negative count is also replaced by the bound computed from the remaining data.
        if (polygonsCount < 0 || polygonsCount > reader.remaining() / itemLength) {
            polygonsCount = (short) (reader.remaining() / itemLength);
        }

        final PointD2[] polygons = new PointD2[polygonsCount];
        final int[] fillModes = new int[polygonsCount];

        for (int i = 0; i < polygonsCount; i++) {
            final double x = reader.readDepthValue(sourceDocument.getColorDepth());
            final double y = reader.readDepthValue(sourceDocument.getColorDepth());

            polygons[i] = new PointD2(x, y);
        }

        for (int i = 0; i < polygonsCount; i++) {
            final int fillMode;
            if (isByteMode) {
                final int fMode = reader.readByte() & 255;
                fillMode = fMode;
            } else {
                fillMode = reader.readInt32();
            }

            fillModes[i] = fillMode;
        }

        polygon.setCodes(fillModes);
        polygon.setItems(polygons);
        // The valid flag is true only for the byte-code layout.
        polygon.setValid(isByteMode);
    }
}
