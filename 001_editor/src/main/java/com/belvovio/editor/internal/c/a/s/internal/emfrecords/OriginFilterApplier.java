/*
 * Replaces the record in record[0] with an EmfOriginRecord whose origin is a single point read by
 * PointRecordReader at the current stream position. The stream is left just past that point, and
 * the method returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfOriginRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class OriginFilterApplier {
    public static boolean applyFilter(EmfRecord2[] record, SeekableStream stream) {
        EmfOriginRecord r = new EmfOriginRecord(record[0]); 
        BinaryReader2 reader = new BinaryReader2(stream);
        PointRecordReader pointRecordReader = new PointRecordReader();
        r.setOrigin((Point2)pointRecordReader.readPoint(reader));   
        record[0] = r;      
        return true;
    }
}
