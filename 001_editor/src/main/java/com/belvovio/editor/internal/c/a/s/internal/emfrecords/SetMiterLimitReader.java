/*
 * Decodes a record body holding one unsigned 32-bit value, stored as the ICM mode of an
 * IcmModeRecord built from the caller's record. recordWrapper[0] is replaced and true is returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.IcmModeRecord;

public class SetMiterLimitReader
{


    public SetMiterLimitReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        IcmModeRecord emfSetIcmModeRecord = new IcmModeRecord(recordWrapper[0]);
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        // The mask keeps the mode within 0 to 4294967295.
        emfSetIcmModeRecord.setIcmMode(binaryReader.readUInt32() & 0xffffffffL);
        recordWrapper[0] = emfSetIcmModeRecord;
        return true;
    }
}
