/*
 * Reads a 32-bit brush index and then a brush structure parsed by ClipRegionReader into a
 * BrushRecord3, which takes the place of the incoming record in slot 0. The index must be read
 * first, because the two fields sit in that order in the stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ClipRegionReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfBrush;
import com.belvovio.editor.internal.metafile.records9.BrushRecord3;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ContainerRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        BrushRecord3 fr = new BrushRecord3(record[0]);
        BinaryReader2 br = new BinaryReader2(s);

        fr.setIhBrush(br.readUInt32());
        fr.setLogBrush((EmfBrush) new ClipRegionReader().read(br));

        record[0] = fr;
        return true;
    }

}
