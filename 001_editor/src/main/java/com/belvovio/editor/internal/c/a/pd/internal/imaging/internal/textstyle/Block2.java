/*
 * Reads a buffer record into the BufferRecord found from the parent and registers it in the root's
 * buffer map under an index read first. Before version 500 the payload is a signed block copied
 * whole from the stream. From 500 on, a version-dependent header is skipped and readBlockInfo
 * fills the fields. From 700 on, the header may also hold one embedded drawing object and an
 * offset to a second block, which goes into the secondary map under the same index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.BufferRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.DocumentContainer;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ReaderContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.styles.StyleFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.DrawingObject;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.Stream2;

public class Block2 extends RecordHandler {

    @Override
    protected void handle(ReaderContext context, CdrDocument2 document, Node2 parent, int size) {
        BufferRecord record = TypeHelper.find(parent, BufferRecord.class);
        if(record == null)
            return;

        // The index width follows the document's color depth, which CadEntity sets from the
        // version.
        int index = context.readInt(document.getColorDepth());

        Stream2 stream = context.getStream();
        DocumentContainer root = document.getRootNode();
        if (document.getVersion() < 500) {
            if ((context.readByte() & 0xFF) != 66) // 'B'
                return;

            if ((context.readByte() & 0xFF) != 77) // 'M'
                return;

            int length = context.readInt();
            // Steps back over the two signature bytes and the length field so the copied bytes
            // start at the signature.
            stream.seek(-6, 1);
            byte[] bytes = context.readBytes(length);
            // An empty or short read returns before the record is registered, so the buffer map
            // gets no entry for this index.
            if (bytes.length == 0 || length != bytes.length)
                return;

            record.setBytes(bytes);
            record.setIndex(index);
            root.getBuffers().put(index, record);
        }
        else {
            long nextBlock = 0;
            if (document.getVersion() < 600) {
                stream.seek(14, 1);
            }
            else if (document.getVersion() < 700) {
                stream.seek(46, 1);
            }
            else {
                stream.seek(4, 1);
                // Both offsets read below are measured from this position.
                long headerOffset = stream.getPosition();
                stream.seek(12, 1); // 12 bytes skip
								
                int nextOffset = context.readInt();
                int offset = context.readInt();
								
                stream.seek(12, 1); // skip 12 bytes again
                // If the stream falls short of headerOffset + nextOffset, an embedded drawing
                // object lies in between. For example, with four-byte ints the stream is at
                // headerOffset + 32 here, so a nextOffset of 32 means there is no object.
                if (stream.getPosition() != headerOffset + nextOffset) {
                    stream.seek(189, 1);
                    DrawingObject object = context.readObject(document.getVersion());
                    object.setStyle(StyleFactory.create(object, document.getStyleContext()));
                    record.setChunks(new ObjectList<DrawingObject>(new DrawingObject[]{object}));
                    // Jumps to the stated end whatever number of bytes readObject consumed.
                    stream.setPosition(headerOffset + nextOffset);
                }
								
                stream.seek(14, 1); // skip 14 bytes
                if (offset > 0) {
                    nextBlock = headerOffset + offset;
                }
            }

            readBlockInfo(context, record, false);
            record.setIndex(index);
            root.getBuffers().put(index, record);
						
            // nextBlock stays 0 below version 700 or when offset is not positive, so only version
            // 700 and later can fill the secondary map.
            if (nextBlock > 0) {
                stream.seek(nextBlock, 0);
                stream.seek(14, 1);
                BufferRecord secondary = new BufferRecord();
                readBlockInfo(context, secondary, true);
                secondary.setIndex(index);
                root.getSecondaryBuffers().put(index, secondary);
            }
        }
    }

    /**
     * Reads the block header fields in stream order. The skipped gaps must stay in place because
     * each later field is read at the current position.
     */
    private static void readBlockInfo(ReaderContext context, BufferRecord record, boolean secondary) {
        record.setLength(context.readInt());
        Stream2 stream = context.getStream();
        stream.seek(4, 1);
        record.setOffset(context.readInt());
        record.setCapacity(context.readInt());
        stream.seek(4, 1);
        record.setMode(context.readInt());
        record.setCount(context.readInt());
        int dataSize = context.readInt();
        stream.seek(32, 1);

        // The index table is read only for primary blocks whose count is under 24 and whose offset
        // field is neither 5 nor 6.
        if (record.getCount() < 24 && record.getOffset() != 5 && record.getOffset() != 6 && !secondary) {
            stream.seek(2, 1);
            int indexCount = context.readShort() & 0xFFFF;
            // Limits the count to what the remaining bytes can hold at three bytes per index; for
            // example, 10 bytes left allows 3.
            indexCount = (indexCount & 0xFFFF) <= context.getRemaining() / 3 ? indexCount : (int)(context.getRemaining() / 3);
            int[] indecies = new int[indexCount & 0xFFFF];
            record.setIndices(indecies);
            // Each index is a little-endian 24-bit value, so the bytes 01 02 03 give 0x030201.
            for (int i = 0; i < (indexCount & 0xFFFF); i++)
                indecies[i] = context.readByte() & 0xFF | (context.readByte() & 0xFF) << 8 | (context.readByte() & 0xFF) << 16;
        }

        // A zero data size leaves the record's bytes unset.
        if (dataSize == 0)
            return;

        record.setBytes(context.readBytes(dataSize));
    }
}
