/*
 * Decodes one record body into a Record. It reads four ints, then a short array sized by the
 * fourth. It then reads an optional label, a point run and an optional transform. Bits of the
 * second int and the value of the third decide which optional parts are present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.EmfPlusTransformReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders.BinaryArrayReader;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ImageDataFilter extends EmfPlusRecordHandler {
    @Override
    public boolean parseRecord(BaseRecord[] record, Stream2 baseStream) {
        Record pathRecord = new Record(((BaseRecord) record[0]));
        BinaryReader2 reader = new BinaryReader2(baseStream);
        // taking the following records from the stream
        pathRecord.setPathType((int) reader.readInt32());
        // This value is used as a bit field below: bit value 1 adds a label, and bit value 4
        // limits the points to one.
        pathRecord.setStartIndex(reader.readInt32());
        pathRecord.setFlags((int) reader.readInt32());
        // The fourth int sizes both the short array and, unless bit value 4 is set, the point run.
        pathRecord.setEndIndex(reader.readInt32());
        // The shorts are read right after the four ints and stay stored even when no label is
        // built from them.
        pathRecord.setIndices(BinaryArrayReader.readShortArray(pathRecord.getEndIndex(), reader));

        // Example: a value of 5 has bits 1 and 4 set, so the shorts become a label and only one
        // point is read.
        if ((pathRecord.getStartIndex() & 1) == 1) {
            pathRecord.setLabel(BinaryArrayReader.shortsToString(pathRecord.getIndices()));
        }

        // a single point is read when bit 4 is set
        int pointCount = 1;

        // Example: with endIndex 6 and bit value 4 clear, six points are read. With the bit set,
        // one point is read.
        if ((pathRecord.getStartIndex() & 4) != 4) {
            pointCount = pathRecord.getEndIndex();
        }

        pathRecord.setPoints(PointReader.readPoints(pointCount, reader));

        // Only an exact flags value of 1 adds a transform. Any other value, including 3, skips it.
        if (pathRecord.getFlags() == 1) {
            pathRecord.setBrush(EmfPlusTransformReader.read(reader));
        }

        record[0] = pathRecord;
        return true;
    }
}
