/*
 * Reads version, reserved, checksum, flags and size fields into a WinMetafileHeader wrapped around
 * slot 0. It then loads the embedded metafile from the number of bytes the size field gives, and
 * returns true once all reads complete.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.WinMetafileHeader;

public class DibRecordReader2 {

    public final boolean readDib(CommentRecord2[] recordArray, SeekableStream stream) {
        BinaryReader2 reader = new BinaryReader2(stream);

        WinMetafileHeader winRecord = new WinMetafileHeader((CommentRecord2) recordArray[0]);

        // The version is read as 16 bits and masked, so it is stored as a value from 0 to 65535.
        winRecord.setVersion(0x0000FFFF & reader.readUInt16());
        winRecord.setReserved(reader.readInt16());
        winRecord.setChecksum(reader.readUInt32());
        winRecord.setFlags(reader.readInt32());
        winRecord.setWinMetafileSize(reader.readUInt32());

        // Wrapping the bytes in a memory stream lets Metafile.load parse only this block, while
        // the outer stream has already moved past it.
        byte[] metafileData = reader.readBytes((int) winRecord.getWinMetafileSize());
        winRecord.setWinMetafile(Metafile.load(new MemoryStream2(metafileData)));

        recordArray[0] = winRecord;
        return true;
    }
}
