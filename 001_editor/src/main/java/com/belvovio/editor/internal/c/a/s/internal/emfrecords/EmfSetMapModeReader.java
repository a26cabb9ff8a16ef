/*
 * Reads one 32-bit value and keeps its low 16 bits as the mode of a Rop2Record.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.Rop2Record;

public class EmfSetMapModeReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        Rop2Record rop2Record = new Rop2Record(records[0]);
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        // The upper 16 bits are dropped, so 0x00010005 becomes 5.
        rop2Record.setRop2Mode((int)(binaryReader.readUInt32() & 0xffffL));

        records[0] = rop2Record;

        return true;
    }
}
