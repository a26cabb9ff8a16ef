/*
 * Decodes a record into an ExtCreatePenRecord from five unsigned 32-bit fields, then a structure
 * read by DibHeaderReader and cast to EmfPen2, then an optional embedded object read by
 * ObjectDataReader. ObjectDataReader is given the record start position, the record size and the
 * four fields after the first, with 0 as its last argument. The method replaces recordWrapper[0]
 * and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.DibHeaderReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ExtCreatePenRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;

public class DibRecordReader
{


    public DibRecordReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream stream)
    {
        // start of the record, before its type and size fields
        long dataStartIndex = stream.getPosition() - 8L;
        ExtCreatePenRecord emfExtCreatePenRecord = new ExtCreatePenRecord(recordWrapper[0]);
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        emfExtCreatePenRecord.setIhPen(binaryReader.readUInt32());
        emfExtCreatePenRecord.setPenStyle(binaryReader.readUInt32());
        emfExtCreatePenRecord.setPenWidth(binaryReader.readUInt32());
        emfExtCreatePenRecord.setPenColor(binaryReader.readUInt32());
        emfExtCreatePenRecord.setPenAlpha(binaryReader.readUInt32());
        emfExtCreatePenRecord.setElp((EmfPen2)new DibHeaderReader().read(binaryReader));
        // The optional object is read only after DibHeaderReader has consumed its bytes from the
        // same BinaryReader2, so these two calls must keep this order.
        emfExtCreatePenRecord.setBitmapBuffer(new ObjectDataReader(dataStartIndex, emfExtCreatePenRecord.getSize(), emfExtCreatePenRecord.getPenStyle(), emfExtCreatePenRecord.getPenWidth(), emfExtCreatePenRecord.getPenColor(), emfExtCreatePenRecord.getPenAlpha(), 0).readObjectIfPresent(binaryReader));
        recordWrapper[0] = emfExtCreatePenRecord;
        return true;
    }
}
