/*
 * Reads a transforms record, whose header of three variable-size ints gives the offset of the next
 * entry, the number of transforms and the offset of a table of per-transform offsets, all relative
 * to the record start. Each listed transform whose type word is 8 is decoded as a 2D matrix, with
 * layout and scaling chosen by doc.getVersion(). The resulting list replaces the transforms held
 * by CdrTransforms, and the stream is then moved to the next entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrTransforms;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CdrTransformsReader extends CdrRecordReader {
    @Override
    protected void readRecord(CdrReader reader, CdrDocumentReader doc, CdrObject obj, int endPosition) {
        CdrTransforms transforms = TypeHelper.cast(obj, CdrTransforms.class);
        if (transforms == null) {
            return;
        }

        Stream stream = reader.getStream();
        long startPosition = stream.getPosition();
        long streamLength = stream.getLength();

        // check if there is actually some data
        if (startPosition >= streamLength) {
            return;
        }

        // endPosition is used as a length from startPosition. When it would pass the end of the
        // stream, it is cut to the bytes left; for example, stream length 1000 and start 900 give
        // 100.
        if (endPosition > streamLength || streamLength - endPosition < startPosition) {
            endPosition = (int) (streamLength - startPosition);
        }

        int entryOffset = reader.readVariantInt(doc.getRecordSize());
        int transformsCount = reader.readVariantInt(doc.getRecordSize());
        int transformsOffset = reader.readVariantInt(doc.getRecordSize());

        if (transformsOffset >= endPosition) {
            return;
        }

        // Clamping assumes 4 bytes per table slot. For example, endPosition 100 and
        // transformsOffset 20 allow at most 20 entries.
        if (transformsCount > ((endPosition - transformsOffset) / 4)) {
            transformsCount = (int) ((endPosition - transformsOffset) / 4);
        }

        int[] transformsMap = new int[(int) transformsCount];

        // seek origin 0 is the start of the stream, 1 the current position
        stream.seek(startPosition + transformsOffset, 0);

        for (int i = 0; i < transformsMap.length; i++) {
            transformsMap[i] = reader.readVariantInt(doc.getRecordSize());
        }

        List<Matrix2> stransforms = new List<Matrix2>();

        for (int i = 0; i < transformsMap.length; ++i) {
            // Each table value is an offset from startPosition, not from the table itself.
            stream.seek(startPosition + transformsMap[i], 0);

            if (doc.getVersion() >= 1300) {
                stream.seek(8, 1);
            }

            // Only type 8 is decoded. The 8-byte prefix from version 1300 comes before this word,
            // and the 6 bytes from version 600 come after it.
            if (reader.readInt16() == 8) {
                if (doc.getVersion() >= 600) {
                    stream.seek(6, 1);
                }

                // 2D matrix

                double a2;
                double b2;
                double c2;
                double a3;
                double b3;
                double c3;
                if (doc.getVersion() >= 500) {
                    a2 = reader.readDouble();
                    b2 = reader.readDouble();
                    // From version 500 the values are doubles, and the translations c2 and c3 are
                    // divided by 1000 before version 600 and by 254000 from 600 on. Older versions
                    // read readFixed16 values and int32 translations divided by 1000.
                    c2 = (reader.readDouble() / (double) (doc.getVersion() < 600 ? 1000 : 254000));
                    a3 = reader.readDouble();
                    b3 = reader.readDouble();
                    c3 = (reader.readDouble() / (double) (doc.getVersion() < 600 ? 1000 : 254000));
                } else {
                    a2 = reader.readFixed16();
                    b2 = reader.readFixed16();
                    c2 = ((double) reader.readInt32() / 1000);
                    a3 = reader.readFixed16();
                    b3 = reader.readFixed16();
                    c3 = ((double) reader.readInt32() / 1000);
                }

                // Matrix2 receives a2, b2, a3 and b3 first, with the translations c2 and c3 last.
                stransforms.addItem(new Matrix2((float) a2, (float) b2, (float) a3, (float) b3, (float) c2, (float) c3));
            }
        }

        transforms.setTransforms(stransforms);

        // Move to the next object in block
        stream.seek(startPosition + entryOffset, 0);
    }
}
