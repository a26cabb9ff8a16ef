/*
 * Reads and writes bitmap objects as a five-int header (width, height, stride, pixel format, type)
 * followed by data whose codec the type selects: type 0 goes to BitmapPixelReader and type 1 to
 * CompressedImageCodec. Reading can span several records. When one record does not complete the
 * data, the partly filled buffer is kept in the state's entry map under the state index. A later
 * call that passes that bitmap back with the same state index resumes filling the buffer. Once the
 * buffer is complete, the data is decoded and the entry is removed.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusBitmapDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBaseBitmapData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCompressedImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.emfbuffer.FixedByteBuffer;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public final class BitmapCodec {

    /**
     * Pass a null bitmap for the first record, which holds the header. For a continuation record,
     * pass the bitmap returned earlier; that path needs a non-null state and entry map, or it
     * throws ArgumentNullException.
     */
    public static EmfPlusBitmap readBitmap(EmfPlusBitmap bitmap, int recordSize, int rawRecordSize, BinaryReader2 reader, EmfPlusState state) {

        final IntKeyMap entryMap = state != null ? state.getEntries() : null;
        boolean isContinuedObject;
        int dataLength;
        FixedByteBuffer dataBuffer;

        EmfPlusBitmap currentBitmap;
        if (bitmap == null) {
            isContinuedObject = false;
            currentBitmap = new EmfPlusBitmap();
            currentBitmap.setWidth(reader.readInt32());
            currentBitmap.setHeight(reader.readInt32());
            currentBitmap.setStride(reader.readInt32());
            currentBitmap.setPixelFormat(reader.readInt32());
            currentBitmap.setType(reader.readInt32());

            // The 20 header bytes just read (five 32-bit ints) are not payload, while the buffer
            // is sized from rawRecordSize, the full data size. For example, recordSize 1000 and
            // rawRecordSize 5000 read 980 bytes into a 4980-byte buffer.
            dataLength = recordSize - 20;
            dataBuffer = new FixedByteBuffer(rawRecordSize - 20);
        } else {
            currentBitmap = bitmap;
            if (state == null) {
                throw new ArgumentNullException("context");
            }

            if (entryMap == null) {
                throw new ArgumentNullException("partialsObjects");
            }

            isContinuedObject = true;
            // A continuation record is all payload, and it is appended to the buffer stored by an
            // earlier call.
            dataLength = recordSize;
            dataBuffer = (FixedByteBuffer) entryMap.get(state.getStateIndex());
        }

        final long startPos = reader.getBaseStream().getPosition();
        final boolean isFilled = dataBuffer.fillFrom(dataLength, reader);
        if (isFilled) {
            EmfPlusBaseBitmapData bitmapData;
            switch (currentBitmap.getType()) {
                case 0:
                    bitmapData = new BitmapPixelReader(currentBitmap).readPixelData(new MemoryStream(dataBuffer.getData()));
                    break;
                case 1:
                    bitmapData = CompressedImageCodec.readCompressedImage(dataBuffer.getData());
                    break;
                default:
                    throw new EmfException(StringHelper.concat(new String[]{"Unknown bitmap data type: ", EmfPlusBitmapDataType.getName(EmfPlusBitmapDataType.class, currentBitmap.getType())}));
            }

            currentBitmap.setBitmapData(bitmapData);
            if (isContinuedObject) {
                entryMap.remove(state.getStateIndex());
            }
        } else if (entryMap != null) {
            entryMap.put(state.getStateIndex(), dataBuffer);
        }

        // Throws unless the reader advanced exactly dataLength bytes from startPos.
        if (startPos + dataLength != reader.getBaseStream().getPosition()) {
            throw new EmfException("Read bytes count is greater than the record size.");
        }

        return currentBitmap;
    }

    /**
     * Writes only the header and, for type 1, the compressed image. Type 0 writes no pixel data
     * here and sets objectCache.status to 2 instead; any other type throws.
     */
    public static void writeBitmap(EmfPlusBitmap bitmap, BinaryWriter writer, Counter2 objectCache) {
        writer.writeInt32(bitmap.getWidth());
        writer.writeInt32(bitmap.getHeight());
        writer.writeInt32(bitmap.getStride());
        writer.writeInt32(bitmap.getPixelFormat());
        writer.writeInt32(bitmap.getType());
        switch (bitmap.getType()) {
            case 0:
                objectCache.status = 2;
                break;
            case 1:
                CompressedImageCodec.writeCompressedImage((EmfPlusCompressedImage) bitmap.getBitmapData(), writer);
                break;
            default:
                throw new EmfException(StringHelper.concat(new String[]{"Unknown bitmap data type: ", EmfPlusBitmapDataType.getName(EmfPlusBitmapDataType.class, bitmap.getType())}));
        }
    }

    private BitmapCodec() {
    }
}
