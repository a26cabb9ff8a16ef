/*
 * Wraps slot 0 as a PenRecord2 by reading a bounds rectangle, then unsigned 32-bit values for
 * handle, width and height. It then reads an ImagePlacement2 with an ImageRecordReader that is
 * given the record start and stores it as the brush. No field is checked against the record size,
 * and the method always returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ImageRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PenRecord2;

public class ScaleRecordReader {

    public static boolean readScale(EmfRecord2[] record, SeekableStream stream) {
        // This is the record start, assuming the stream is just past the 8-byte header; it is
        // passed to ImageRecordReader along with a false flag.
        long offset = stream.getPosition() - 0x00000008L;

        BinaryReader2 reader = new BinaryReader2(stream);

        PenRecord2 rectangle = new PenRecord2((EmfRecord2) record[0]);
        Rectangle2 bounds = (Rectangle2) new RectangleRecordReader().read(reader);
        rectangle.setBounds(bounds);
        rectangle.setHandle(reader.readUInt32() & 0x00000000FFFFFFFFL);
        // Width is stored as a float, so unsigned values above 16777216 may not be held exactly.
        rectangle.setWidth((float) (0x00000000FFFFFFFFL & reader.readUInt32()));
        rectangle.setHeight(reader.readUInt32() & 0x00000000FFFFFFFFL);

        ImageRecordReader reader2 = new ImageRecordReader(offset, false);
        ImagePlacement2 brush = (ImagePlacement2) reader2.read(reader);
        rectangle.setBrush(brush);

        record[0] = rectangle;
        return true;
    }
}
