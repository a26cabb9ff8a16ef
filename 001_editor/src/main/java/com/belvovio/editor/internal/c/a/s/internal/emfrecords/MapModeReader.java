/*
 * Decodes a record into a LongRefRecord from an unsigned 32-bit handle followed by a structure
 * read by DibStretchRecordReader.readDibStretch and cast to MetafileHeader, which is stored as the
 * target. Both values come from consecutive bytes, so the handle must be read first.
 * recordWrapper[0] is replaced and true is returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.LongRefRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.DibStretchRecordReader;
import com.belvovio.editor.internal.bmp2.MetafileHeader;

public class MapModeReader
{


    public MapModeReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        LongRefRecord emfSelectPaletteRecord = new LongRefRecord(recordWrapper[0]);
        emfSelectPaletteRecord.setHandle(binaryReader.readUInt32());
        MetafileHeader metafileHeader = (MetafileHeader)new DibStretchRecordReader().readDibStretch(binaryReader);
        emfSelectPaletteRecord.setTarget(metafileHeader);
        recordWrapper[0] = emfSelectPaletteRecord;
        return true;
    }
}
