/*
 * Reads and writes comment records, choosing a sub-reader by the int32 identifier that follows the
 * size. On read, identifier 0 goes to EmfPlusSkipRecordUtil, the EMF+ and GDIC identifiers go to
 * their own readers, any other value goes to GenericRecordReader, and the chosen reader's boolean
 * is returned. On write, only the EMF+ case fills a payload, which is built in a separate
 * MemoryStream2 so its length is known before the size field is written. context.status then tells
 * the caller whether anything was written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentEntriesRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class CommentRecordHandler extends SizedObjectFactory
{
    @Override
    public boolean parseRecord(ObjectBase[] result, BinaryReader2 reader, MetadataHolder metadata)
    {
        final int size = reader.readInt32();
        final int type = reader.readInt32();

        boolean rtn = false;

        switch (type)
        {
            case 0:
                rtn = EmfPlusSkipRecordUtil.skipRecord(result, reader, type, size);
                break;
            case 0x2B464D45: // "EMF+"
                rtn = EmfPlusCommentRecordUtil.readCommentRecord(result, reader, type, size, metadata);
                break;
            case 0x43494447: // "GDIC"
                rtn = CommentRecordReader.readCommentRecord(result, reader, size, type);
                break;
            default:
                rtn = GenericRecordReader.readGenericRecord(result, reader, size, type);
                break;
        }

        return rtn;
    }

    @Override
    public void configure(ObjectBase lObject, BinaryWriter writer, WriteContext context)
    {
        final EmfCommentRecord record = TypeHelper.cast(lObject, EmfCommentRecord.class);

        // type stays 0 unless the EMF+ branch sets it from the entries record.
        int type = 0; 
        MemoryStream2 stream = new MemoryStream2();
        BinaryWriter newWriter = new BinaryWriter(stream);

        try
        {

            // Identifier 0 leaves the buffer empty and context.status as it came in, so the block
            // below writes an empty comment with type 0 only if the caller passed status 0.
            switch (record.getIdentifier())
            {
                case 0:

                    break;
                case 0x2B464D45: // "EMF+"
                    EmfPlusCommentRecordUtil.writeCommentRecord(lObject, newWriter, context);
                    type = TypeHelper.cast(lObject, EmfCommentEntriesRecord.class).getIdentifier();
                    context.status = 0;

                    break;
                case 0x43494447: // "GDIC"
                    context.status = 2;
                    break;
                default:
                    context.status = 2;

                    break;
            }
        }
        finally
        {
            // Disposing in finally releases the temporary writer even when the EMF+ writer throws.
            newWriter.dispose();
        }


        // Status 0 is the only value for which any bytes reach the outer writer.
        if (context.status == 0)
        {
            final byte[] buffer = stream.toArray();
            // Pad the payload to a 4-byte boundary
            int sizeAlign = buffer.length % 4;

            if (sizeAlign != 0)
            {
                sizeAlign = 4 - sizeAlign;
            }

            writer.writeInt32(buffer.length + sizeAlign + 4);
            writer.writeInt32(type);
            writer.writeBytes(buffer, 0, buffer.length);

            if (sizeAlign != 0)
            {
                // A new byte array is zero-filled, so the padding is written as zeros.
                writer.writeBytes(new byte[sizeAlign]);
            }
        }
    }
}
