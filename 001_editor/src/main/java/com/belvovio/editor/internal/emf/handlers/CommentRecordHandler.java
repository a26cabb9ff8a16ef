/*
 * Reads and writes EMF comment records, choosing a reader by the comment identifier that follows
 * the data size. Reading dispatches to the EMF+, public, spool or private comment readers; each
 * one replaces record[0] with a typed record and reports success. Writing serializes an EMF+
 * comment's records into a memory buffer and then emits the size, the identifier and the padded
 * payload. For public and private comments it sets counter.count to 2 and writes nothing, and for
 * spool comments it leaves the counter as received.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentEmfPlus;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentRecordType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Comment record handler.
 */
public class CommentRecordHandler extends EmfRecordHandler {
    public CommentRecordHandler() {
    }

    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState plusState) {
        boolean result = false;

        int dataSize = reader.readInt();
        int commentIdentifier = reader.readInt();
        switch (commentIdentifier) {
            case 726027589: // EMF+ comment
                result = EmfPlusCommentReader.readEmfPlus(record, reader, dataSize, commentIdentifier, plusState);
                break;
            case 1128875079: // public comment
                result = PublicCommentDispatcher.readPublicComment(record, reader, dataSize, commentIdentifier);
                break;
            case 0: // spool comment
                result = SpoolCommentReader.readSpool(record, reader, dataSize, commentIdentifier);
                break;
            // Any identifier not matched above is handled as private data, and
            // PrivateCommentReader puts the identifier back in front of the payload.
            default:
                result = PrivateCommentReader.readPrivateComment(record, reader, dataSize, commentIdentifier);
                break;
        }

        return result;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfCommentRecordType comment = TypeHelper.cast(record, EmfCommentRecordType.class);

        MemoryStream dataStream = new MemoryStream();
        BinaryWriter dataWriter = new BinaryWriter(dataStream);
        // Stays 0 in every branch except EMF+, where it is taken from the record.
        int cmtId = 0;
        try {
            switch (comment.getCommentIdentifier()) {
                case 0:
                    break;
                case 726027589:
                    EmfPlusCommentReader.writeEmfPlus(record, dataWriter, counter);
                    cmtId = TypeHelper.cast(record, EmfCommentEmfPlus.class).getCommentIdentifier();
                    // Setting 0 here enables the output step below; the same counter was first
                    // passed to the EMF+ writer.
                    counter.count = 0;
                    break;
                case 1128875079:
                    counter.count = 2;
                    break;
                default:
                    counter.count = 2;
                    break;
            }
        } finally {
            // The data writer is disposed even if writing the EMF+ records throws.
            dataWriter.dispose();
        }

        // Output happens only when counter.count is 0 at this point; the EMF+ branch sets it to 0,
        // and the other branches set 2 or keep the caller's value.
        if (counter.count == 0) {
            byte[] dataArray = dataStream.toArray();
            // Pads the payload to a multiple of four. A 10-byte payload gives 10 % 4 = 2, so pad
            // becomes 2 and the size field is 10 + 2 + 4 = 16, where the 4 covers the identifier
            // written next.
            int pad = dataArray.length % 4;
            if (pad != 0) {
                pad = 4 - pad;
            }
            writer.writeInt(dataArray.length + pad + 4);

            // 0 unless this is an EMF+ comment.
            writer.writeInt(cmtId);
            writer.write(dataArray, 0, dataArray.length);
            if (pad != 0) {
                writer.write(new byte[pad]);
            }
        }
    }
}
