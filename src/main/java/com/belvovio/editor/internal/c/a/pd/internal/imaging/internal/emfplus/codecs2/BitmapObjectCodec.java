/*
 * Decodes and encodes a bitmap object whose payload may arrive split over several records. On the
 * first chunk, read takes a 20-byte header of five 32-bit integers, then feeds payload bytes into
 * a PartialFillBuffer. Between calls that buffer lives in the context's secondary dictionary under
 * the selected index, so chunks must be read in order with the same selected index. Once the
 * buffer reports completion, the fifth header integer picks the decoder: 0 goes through
 * RasterDataReader and 1 through PixelDataCodec. write emits the same five integers and, for kind
 * 1 only, the pixel data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.BitmapDataType;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.buffers.PartialFillBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.pdf.model.ByteArrayHolder;
import com.belvovio.editor.internal.pdf.model.GraphicsState2;

public final class BitmapObjectCodec {
    /**
     * Reads a bitmap object, possibly split into several chunks.
     *
     * @param data The <see cref="GraphicsState2"/> instance, or null for the first chunk.
     * @param size The size.
     * @param totalSize The size including all fragmented chunks of data.
     * @param br The binary reader.
     * @param context The read context.
     * @return Returns the <see cref="GraphicsState2"/> instance.
     */
    public static GraphicsState2 read(GraphicsState2 data, int size, int totalSize, BinaryReader2 br, MetadataHolder context) {
        // Null when no context is supplied; a first chunk can still be read then, but an
        // incomplete one is not kept for later calls.
        HashDictionary partialsObjects = (context != null) ? context.getSecondaryList() : null;
        boolean nonInitialRecord = false;
        PartialFillBuffer buffer;
        if (data == null) {
            data = new GraphicsState2();
            data.setFlags(br.readInt32());
            data.setStrokeWidth(br.readInt32());
            data.setBlendMode(br.readInt32());
            data.setFillMode(br.readInt32());
            data.setAlpha(br.readInt32());

            // The five header integers take 20 bytes, so both the chunk size and the expected
            // total shrink by 20; e.g. size 100 and totalSize 300 leave 80 bytes to consume now
            // and a 280-byte buffer.
            size = size - 20;
            buffer = new PartialFillBuffer(totalSize - 20);
        } else if (context == null) {
            throw new ArgumentNullException("context");
        } else if (partialsObjects == null) {
            throw new ArgumentNullException("partialsObjects");
        } else {
            nonInitialRecord = true;
            // Continuation chunk: the buffer started by an earlier call is taken from the
            // dictionary under the current selected index.
            buffer = (PartialFillBuffer) partialsObjects.lookup(context.getSelectedIndex());
        }

        long startPosition = br.getStream().getPosition();
        // The accumulated payload is decoded only when writeTo returns true; otherwise the buffer
        // is stored back so the next chunk can continue it.
        if (buffer.writeTo(size, br)) {
            switch (data.getAlpha()) {
                case 0:
                    RasterDataReader reader = new RasterDataReader(data);
                    data.setStyle(reader.read(new MemoryStream2(buffer.getBuffer())));
                    break;
                case 1:
                    data.setStyle(PixelDataCodec.readPixelData(buffer.getBuffer()));
                    break;
                default:
                    throw new InvalidDataException(StringUtils.concat(new String[]{"Unknown bitmap data type: "
                            , BitmapDataType.getName(BitmapDataType.class, data.getAlpha())}));
            }

            // Only continuation records have a dictionary entry to drop; a first chunk that
            // completes at once was never stored.
            if (nonInitialRecord) {
                partialsObjects.remove(context.getSelectedIndex());
            }
        } else {
            if (partialsObjects != null) {
                partialsObjects.set(context.getSelectedIndex(), buffer);
            }
        }

        // After this chunk, exactly size bytes (header excluded on the first chunk) must have been
        // consumed, whether or not the object finished; both overrun and shortfall throw.
        if (startPosition + size != br.getStream().getPosition()) {
            throw new InvalidDataException("Read more bytes than the object size.");
        }

        return data;
    }

    public static void write(GraphicsState2 data, BinaryWriter writer, WriteContext context) {
        writer.writeInt32(data.getFlags());
        writer.writeInt32(data.getStrokeWidth());
        writer.writeInt32(data.getBlendMode());
        writer.writeInt32(data.getFillMode());
        writer.writeInt32(data.getAlpha());

        // Same dispatch on the fifth integer as read; kind 1 expects the style to be a
        // ByteArrayHolder.
        switch (data.getAlpha()) {
            case 0:
                // the pixel data itself is not written
                context.status = 2;
                break;
            case 1:
                PixelDataCodec.writePixelData((ByteArrayHolder) data.getStyle(), writer);
                break;
            default:
                throw new InvalidDataException(StringUtils.concat(new String[]{"Unknown bitmap data type: "
                        , BitmapDataType.getName(BitmapDataType.class
                                , data.getAlpha())}));
        }
    }

    private BitmapObjectCodec() {
    }
}
