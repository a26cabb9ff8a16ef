/*
 * Reads a single color value through BrushRecordReader.readBrush and stores it in an
 * EmfColorRecord built from the incoming record, which is then written back into slot 0 of the
 * array as the result.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.metafile.records9.EmfColorRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ByteRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        EmfColorRecord fr = new EmfColorRecord(record[0]);
        BinaryReader2 br = new BinaryReader2(s);

        fr.setColor((RgbQuad) new BrushRecordReader().readBrush(br));

        record[0] = fr;
        return true;
    }

}
