/*
 * Reads a record body made of a bounds rectangle, a handle, two float scale factors and a 32-bit
 * count, followed by that many image placement entries. The values go into a ComplexPolygonRecord,
 * which replaces the incoming record in slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ImageRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.metafile.records9.ComplexPolygonRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

import java.util.ArrayList;
import java.util.List;

public class ArrayRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        // the 8-byte record header has already been consumed
        long recordStart = s.getPosition() - 8;
        BinaryReader2 br = new BinaryReader2(s);
        ComplexPolygonRecord fr = new ComplexPolygonRecord(record[0]);

        fr.setBounds((Rectangle2) new RectangleRecordReader().read(br));
        fr.setHandle(br.readUInt32() & 0xFFFFFFFFL);
        fr.setScaleX(br.readFloat());
        fr.setScaleY(br.readFloat());
        fr.setFlags(br.readUInt32());
        // The count is the flags value taken without sign, so 0xFFFFFFFF gives 4294967295
        // iterations rather than -1, and zero gives an empty array.
        long polygonCount = fr.getFlags() & 0xFFFFFFFFL;
        List<ImagePlacement2> polygons = new ArrayList<ImagePlacement2>();
        for (long i = 0; i < polygonCount; i++) polygons.add((ImagePlacement2) new ImageRecordReader(recordStart, false).read(br));
        fr.setPolygons(polygons.toArray(new ImagePlacement2[polygons.size()]));

        record[0] = fr;
        return true;
    }

}
