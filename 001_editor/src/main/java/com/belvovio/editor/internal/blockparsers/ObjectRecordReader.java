/*
 * Decodes an object record whose payload may be split across several records. For a filled record,
 * each call appends one chunk to a buffer kept in the record's shared stream state, keyed by fill
 * style. It returns early until the buffered length reaches the declared total. The last call then
 * removes the buffer and decodes from it. The fill alpha byte picks the reader, and the decoded
 * node is stored on the record and in the shared object map.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.binary.records.ImageRecordDataReader;
import com.belvovio.editor.internal.binary.records.ImageRecordReader;
import com.belvovio.editor.internal.binary.records.ItemReader;
import com.belvovio.editor.internal.binary.records.GlyphRunReader;
import com.belvovio.editor.internal.binary.records.ItemContainerReader;
import com.belvovio.editor.internal.binary.records.ObjectHeaderReader;
import com.belvovio.editor.internal.binary.records.PathReader;
import com.belvovio.editor.internal.binary.records.PenRecordReader;
import com.belvovio.editor.internal.binary.records.BorderSpecReader;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.state.GraphicsNode;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.FillRecord;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ObjectRecordReader extends RecordParser {
    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        FillRecord fillRecord = new FillRecord(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        int totalSize;
        int partSize;
        if (fillRecord.isFilled()) {
            // The object arrives in chunks; they are buffered until the whole object is available.
            fillRecord.setFillWidth(fillRecord.getOffset());
            // The fill width now holds the incoming offset. The first four of those bytes are the
            // total size read next, and the chunk is the rest: an offset of 100 leaves a 96-byte
            // chunk. From the next line on, the offset holds that declared total.
            int chunkSize = fillRecord.getFillWidth() - 4;
            fillRecord.setOffset(reader.readInt32());
            totalSize = fillRecord.getOffset();
            if (totalSize < 0) {
                throw new EditorException("The object size is invalid.");
            }
            if (chunkSize < 0 || chunkSize > stream.getLength() - stream.getPosition()) {
                throw new EditorException("Object chunk size is out of stream bounds.");
            }
            // Buffers are keyed by the low eight bits of the fill style, so chunks for different
            // keys collect in separate buffers. The first chunk for a key creates an empty buffer.
            if (!fillRecord.getStream().getStreams().containsKey(fillRecord.getFillStyle() & 0xFF)) {
                fillRecord.getStream().getStreams().set_Item(fillRecord.getFillStyle() & 0xFF, new MemoryStream());
            }
            Stream memStream = (Stream) fillRecord.getStream().getStreams().get_Item(fillRecord.getFillStyle() & 0xFF);
            byte[] bytes = new byte[chunkSize];
            reader.read(bytes, 0, bytes.length);
            memStream.write(bytes, 0, bytes.length);
            // With a total of 192 and 96-byte chunks, the first call buffers 96 and returns with
            // no decoded object. The second call reaches 192 and falls through to decoding.
            if (memStream.getLength() < totalSize) {
                records[0] = fillRecord;
                return true;
            } else {
                // The buffer is removed and rewound to its start so the reader sees the whole
                // object from byte zero. The next chunk under this key starts a new buffer.
                fillRecord.getStream().getStreams().removeItemByKey(fillRecord.getFillStyle() & 0xFF);
                partSize = totalSize;
                memStream.seek(0, 0);
                reader = new BinaryReader2(memStream);
            }
        } else {
            // An unchunked record holds the whole object, so its offset serves as both part size
            // and total size.
            partSize = fillRecord.getOffset();
            totalSize = partSize;
        }

        long pos = stream.getPosition();
        GraphicsNode value = null;
        // Type byte 0 and any unlisted value throw. Some readers receive the total size, and the
        // image data reader also receives the part size.
        switch (fillRecord.getFillAlpha()) {
            case (byte) 0x06:
                value = ObjectHeaderReader.readHeader(reader);
                break;
            case (byte) 0x07:
                value = GlyphRunReader.readGlyphRun(reader);
                break;
            case (byte) 0x08:
                value = PenRecordReader.readPen(reader);
                break;
            case (byte) 0x01:
                value = new BorderSpecReader(totalSize).readBorderSpec(reader);
                break;
            case (byte) 0x02:
                value = new ImageRecordDataReader(totalSize).readImage(reader);
                break;
            case (byte) 0x03:
                value = PathReader.readPath(reader);
                break;
            case (byte) 0x04:
                value = ItemContainerReader.readItemContainer(reader);
                break;
            case (byte) 0x05:
                value = new ImageRecordReader(null,
                        partSize, totalSize).readImageData(reader);
                break;

            case (byte) 0x09:
                value = ItemReader.readItem(reader);
                break;
            case (byte) 0x0:
                throw new EditorException("The object is not a valid object.");
            default:
                throw new EditorException(StringHelper.concat(new String[]{"Unknown object type: ",
                        IntUtils.toStringInt(fillRecord.getFillAlpha())}));
        }

        fillRecord.setFillPaint(value);
        // Bytes are counted on the original stream from the position saved before decoding. More
        // than the part size is an error, while more than four left over is only logged: a part
        // size of 40 with 34 read leaves 6 and logs.
        int readedBytes = (int) (stream.getPosition() - pos);

        if (readedBytes > partSize) {
            throw new EditorException("Stream position is out of object bounds.");
        }
        DebugLog.logIf(partSize - readedBytes > 4,
                StringHelper.concat(new String[]{ObjectExtensions.getType(this).getName(),
                        " Unparsed data remains in the stream. PartialSize = ", IntUtils.toStringInt(partSize),
                        ", ReadedBytes = ",
                        IntUtils.toStringInt(readedBytes)}));

        fillRecord.getStream().getObjects().set_Item(TypeConverter.toInt(Byte.valueOf(fillRecord.getFillStyle()), 6), value);
        records[0] = fillRecord;

        return true;
    }
}
