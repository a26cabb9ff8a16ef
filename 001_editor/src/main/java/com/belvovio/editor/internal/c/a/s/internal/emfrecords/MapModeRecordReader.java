/*
 * Wraps slot 0 as a MapModeRecord that holds one 32-bit mode read from the stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.MapModeRecord;

public class MapModeRecordReader {

    public static boolean readMapMode(EmfRecord2[] records, SeekableStream stream) {
    	
        BinaryReader2 reader = new BinaryReader2(stream);

        MapModeRecord mapModeRecord = new MapModeRecord((EmfRecord2) records[0]);
        // The mask keeps only the low 32 bits, so the stored mode is always in the range 0 to
        // 4294967295.
        mapModeRecord.setMapMode(reader.readUInt32() & 0xFFFFFFFFL);

        records[0] = mapModeRecord;
        return true;
    }
}
