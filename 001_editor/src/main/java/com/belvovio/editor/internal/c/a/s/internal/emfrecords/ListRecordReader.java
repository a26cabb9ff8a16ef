/*
 * Reads one structure through InfoHeaderReader and stores it as the brush of a BrushHandleRecord
 * wrapping the incoming record. That record is put back in slot 0 of the array so the caller sees
 * the specific type.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.InfoHeaderReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.TextMetric;
import com.belvovio.editor.internal.metafile.records9.BrushHandleRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ListRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        BrushHandleRecord fr = new BrushHandleRecord(record[0]);
        BinaryReader2 br = new BinaryReader2(s);

        fr.setBrush((TextMetric) new InfoHeaderReader().read(br));

        record[0] = fr;
        return true;
    }

}
