/*
 * Parses a TextRunProperties record: four ints, then a run of 16-bit codes whose length is the
 * fourth int. Text is built from those codes only when a flag is set. A point list follows and is
 * turned into PointF2 segments, and an affine matrix may come last. Bits in the second int steer
 * what is decoded.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.codec.BinaryArrays;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.TextRunProperties;
import com.belvovio.editor.internal.binary.records.SizeReader;
import com.belvovio.editor.internal.binary.records.ValueReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.imaging.PointF2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

public class ObjectBlockParser  extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        TextRunProperties record = (TextRunProperties) (new TextRunProperties(records[0]));
        BinaryReader2 reader = new BinaryReader2(stream);
        record.setLeft(reader.readInt());
        record.setTop(reader.readInt());
        record.setIndex(reader.readInt());
        record.setRight(reader.readInt());
        record.setCodes(BinaryArrays.readShorts(record.getRight(), reader));
        // Bit 0 of the top value decides whether the codes are also turned into a string; the
        // codes themselves are stored either way.
        if ((record.getTop() & 1) == 1) {
            record.setText(BinaryArrays.shortsToString(record.getCodes()));
        }
        // With bit 2 of top set only one point is read, otherwise one point per code. For example,
        // with right = 3, top = 5 yields text and a single segment, while top = 1 yields text and
        // three segments.
        int length = 1;
        if ((record.getTop() & 4) != 4) {
            length = record.getRight();
        }
        PointF[] points = SizeReader.readPointArray(length, reader);
        PointF2[] segments = new PointF2[points.length];
        // Each point is turned into a PointF2 built from its x and y.
        for (int i = 0; i < points.length; i++) {
            segments[i] = new PointF2(points[i].getX(), points[i].getY());
        }
        record.setSegments(segments);
        // The matrix is read only when getIndexValue returns 1, and it is the final read in this
        // method.
        if (record.getIndexValue() == 1) {
            record.setBookmark(ValueReader.readAffineMatrix(reader));
        }
        records[0] = record;
        return true;
    }
}
