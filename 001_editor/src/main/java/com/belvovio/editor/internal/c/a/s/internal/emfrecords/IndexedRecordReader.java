/*
 * Reads a 32-bit count, that many entries through one shared BrushReader, and then a fixed 8-byte
 * block. All of them are stored in an EmfDibRecord that replaces the incoming record in slot 0 of
 * the array.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.BrushReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint;
import com.belvovio.editor.internal.metafile.records9.EmfDibRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

import java.util.ArrayList;
import java.util.List;

public class IndexedRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        EmfDibRecord fr = new EmfDibRecord(record[0]);
        BinaryReader2 br = new BinaryReader2(s);

        fr.setCount(br.readUInt32());
        // Taking the count without sign keeps large counts positive. A count of zero yields an
        // empty array, and the 8 bytes are still read afterwards.
        long colorCount = fr.getCount() & 0xFFFFFFFFL;
        List<LongPoint> colors = new ArrayList<LongPoint>();
        BrushReader colorReader = new BrushReader();
        for (long i = 0; i < colorCount; i++) colors.add((LongPoint) colorReader.read(br));
        fr.setColors(colors.toArray(new LongPoint[colors.size()]));
        fr.setBits(br.readBytes(8));

        record[0] = fr;
        return true;
    }

}
