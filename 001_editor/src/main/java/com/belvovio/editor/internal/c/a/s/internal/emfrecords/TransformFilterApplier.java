/*
 * Rebuilds the record in record[0] as a TransformRecord3 from six 32-bit fields read in order.
 * Their values, the record size and a start position are passed to ObjectDataReader, whose
 * readObjectIfPresent result becomes the record's region.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TransformRecord3;

public class TransformFilterApplier {
    public static boolean applyFilter(EmfRecord2[] record, SeekableStream stream) {
        // position 8 bytes back from the current one, before the record's leading fields
        long pos = stream.getPosition() - 8;
        TransformRecord3 rec3 = new TransformRecord3(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        rec3.setLeft(reader.readInt32());
        rec3.setTop(reader.readInt32() & 0xFFFFFFFFL);
        rec3.setRight(reader.readInt32());
        rec3.setBottom(reader.readInt32());
        rec3.setWidth(reader.readInt32());
        rec3.setHeight(reader.readInt32());
        // Only the low 16 bits of top are passed; a top of 0x00012345 becomes 0x2345.
        ObjectDataReader rdr = new ObjectDataReader(pos, rec3.getSize(), rec3.getRight(), rec3.getBottom(), rec3.getWidth(), rec3.getHeight(), (int) (rec3.getTop() & 65535l));
        rec3.setRegion(rdr.readObjectIfPresent(reader));
        record[0] = rec3;
        return true;
    }
}
