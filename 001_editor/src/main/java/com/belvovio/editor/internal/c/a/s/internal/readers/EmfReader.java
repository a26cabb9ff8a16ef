/*
 * Reads an enhanced metafile from the wrapped stream into an EmfMetafile. The first record is read
 * and, if its header is valid, indexed and stored as the header. The header's record count then
 * drives a loop that reads, dispatches and indexes each further record. After each record the
 * stream moves to that record's declared end, so the next read starts on a record boundary. A
 * separate check peeks at the first 64 bytes to tell whether the stream holds this format.
 */
package com.belvovio.editor.internal.c.a.s.internal.readers;

import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfparsing.RecordDispatcher;
import com.belvovio.editor.internal.metafile.records9.EmfHeaderRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords.EmfHeaderReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordstore.PageResources;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

public class EmfReader extends MetafileReader
{
    public EmfReader(SeekableStream stream)
    {
        super(stream);
    }
    
    public Metafile readEmfRecords()
    {
        EmfMetafile emfMetafile = new EmfMetafile();
        // The index receives the header first and then each dispatched record, in stream order.
        emfMetafile.getIndex().clear();
        emfMetafile.setDrawingState(new PageResources());
        EmfRecord2 emfRecord = new EmfRecord2(emfMetafile);
        RecordDispatcher.readHeader(emfRecord, getStream());
        // One-element arrays act as out parameters: the reader may replace the record, so the
        // element is read back after the call.
        EmfRecord2[] headerOut = {emfRecord};
        EmfHeaderReader.read(headerOut, getStream());
        emfRecord = headerOut[0];
        // With an invalid header nothing is indexed and an empty metafile is returned.
        if (((EmfHeaderRecord) emfRecord).getHeader().isValid())
        {
            emfMetafile.getIndex().addItem(emfRecord);
            emfMetafile.setHeader((EmfHeaderRecord) emfRecord);
            // the header record is already read, so one record less remains
            long remainingRecords = (emfMetafile.getHeader().getHeader().getRecords() & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL;
            for (int i = 0; i < remainingRecords; i++)
            {
                emfRecord = new EmfRecord2(emfMetafile);
                long startPosition = getStream().getPosition();
                if (RecordDispatcher.readHeader(emfRecord, getStream()))
                {
                    EmfRecord2[] recordOut = {emfRecord};
                    boolean dispatched = RecordDispatcher.dispatch(recordOut, getStream());
                    emfRecord = recordOut[0];
                    if (dispatched)
                        emfMetafile.getIndex().addItem(emfRecord);
                    // Seeking to the declared size keeps alignment when the dispatcher reads a
                    // record only in part, or not at all; e.g. size 20 with 12 bytes consumed
                    // seeks 8 bytes forward.
                    int readBytes = (int) (getStream().getPosition() - startPosition);
                    int bytesToSkip = emfRecord.getSize() - readBytes;
                    if (bytesToSkip > 0)
                        getStream().seek(bytesToSkip, 1);
                    else if (bytesToSkip < 0)
                        throw new WmfStructureException("Readed more bytes than the record size.");
                }
            }
        }
        return emfMetafile;
    }
    
    public boolean isEmf()
    {
        long position = getStream().getPosition();
        BinaryReader2 binaryReader = new BinaryReader2(getStream());
        byte[] buffer = binaryReader.readBytes(16 * 4);
        // The position is restored before the bytes are examined, so the check leaves the stream
        // where it was.
        getStream().seek(position, 0);
        long recordType = ByteConverter2.getUInt32(buffer, 0);
        // record type 1 is the header record; 0x464D4520 is its " EMF" signature
        return recordType == 1 && ByteConverter2.getUInt32(buffer, 40)
            == 1179469088L;
    }
}
