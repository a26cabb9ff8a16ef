/*
 * Reads a bounds rectangle, a data size, a brush handle and a region structure, in that stream
 * order, into a RegionRecord that replaces the incoming record in slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ChunkReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfRegion;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.RegionRecord;

public class CountedRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        BinaryReader2 br = new BinaryReader2(s);
        RegionRecord fr = new RegionRecord(record[0]);

        fr.setBounds((Rectangle2) new RectangleRecordReader().read(br));
        fr.setDataSize(br.readUInt32());
        fr.setBrushHandle(br.readUInt32());
        // ChunkReader receives only the binary reader, so how many bytes the region takes is
        // decided inside it.
        fr.setRegionData((EmfRegion) new ChunkReader().read(br));

        record[0] = fr;
        return true;
    }

}
