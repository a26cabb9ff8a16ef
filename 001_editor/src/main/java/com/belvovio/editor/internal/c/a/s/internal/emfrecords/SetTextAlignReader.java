/*
 * Decodes a record body holding one unsigned 32-bit object handle into an ObjectHandleRecord built
 * from the caller's record. It replaces recordWrapper[0] and returns true, and the stream advances
 * by the four bytes read.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ObjectHandleRecord;

public class SetTextAlignReader
{


    public SetTextAlignReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        ObjectHandleRecord emfDeleteObjectRecord = new ObjectHandleRecord(recordWrapper[0]);
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        emfDeleteObjectRecord.setObjectHandle(binaryReader.readUInt32());
        recordWrapper[0] = emfDeleteObjectRecord;
        return true;
    }
}
