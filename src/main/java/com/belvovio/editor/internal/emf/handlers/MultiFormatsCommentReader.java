/*
 * Parses the body of a public multi-formats comment: an output rectangle, a count, that many
 * format descriptors, and then one data block per descriptor. The descriptors are read first, one
 * after another. Each data block is then fetched by seeking to its descriptor's offset, measured
 * from the record start.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfFormat;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentMultiFormats;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.FormatSerializer;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class MultiFormatsCommentReader {
    public static EmfCommentMultiFormats readMultiFormats(EmfRecord result, BinaryReader2 reader, int commentIdentifier, long publicCommentIdentifier) {
        long startPos = reader.getStream().getPosition() - 8L; //This record start position: its size and id were already read.

        EmfCommentMultiFormats mf = new EmfCommentMultiFormats(result);
        mf.setCommentIdentifier(commentIdentifier);
        mf.setPublicCommentIdentifier(publicCommentIdentifier);
        mf.setOutputRect(RectangleIo.readRectangle(reader));
        // cFormats sizes both arrays, and a count of 0 leaves them empty and reads no data.
        int cFormats = reader.readInt();

        EmfFormat[] formats = new EmfFormat[cFormats];
        int i;
        for (i = 0; i < cFormats; i++) {
            formats[i] = FormatSerializer.readFormat(reader);
        }

        Stream stream = reader.getStream();
        byte[][] formatData = new byte[cFormats][];
        // A startPos of 100 and an offData of 40 put the seek at 140, where getSizeData bytes are
        // read. After the loop the stream sits after the last block read, which need not be the
        // end of the record.
        for (i = 0; i < cFormats; i++) {
            // Data offsets are relative to the record start; 0 seeks from the beginning of the stream.
            stream.seek(startPos + formats[i].getOffData(), 0);
            formatData[i] = reader.readBytes(formats[i].getSizeData());
        }

        mf.setAFormats(formats);
        mf.setFormatData(formatData);

        return mf;
    }

    private MultiFormatsCommentReader() {
    }
}
