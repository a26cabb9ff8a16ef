/*
 * Writes a thumbnail record of kind 1033 as the inherited header followed by the pixels split into
 * three planes: blue first, then green, then red. When the scratch buffer holds all pixels*3
 * bytes, the planes are filled in one pass and flushed once. Otherwise each plane is streamed
 * through the smaller buffer, which is flushed whenever it is full and keeps its fill position
 * across planes, so the chunks stay contiguous.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Represents a planar thumbnail resource block.
 */
public final class PlanarThumbnailResource extends ThumbnailResource {

    public PlanarThumbnailResource() {
        setKind((short) 1033);
    }

    @Override
    public int getExtraSize() {
        return 4;
    }

    @Override
    protected void writePayload(final StreamContainer2 stream) {
        // The header goes out before any plane bytes; pixels must be non-null, since its length is
        // read next.
        writeHeader(stream);
        int[] pixels = getPixels();

        // Write planes: B plane, G plane, R plane
        ByteRasterBuffer buf = BufferUtils.createByteBuffer(pixels.length * 3);
        try {
            int bufSize = (int) buf.getLength();
            // Takes the single-pass path only if the buffer really got the full size requested.
            if (bufSize == pixels.length * 3) {
                int planeStride = pixels.length;
                int planeStride2 = planeStride * 2;
                for (int i = 0; i < pixels.length; i++) {
                    int pixel = pixels[i];
                    // Alpha bits are dropped; pixel 0xFF112233 gives r 0x11, g 0x22 and b 0x33.
                    byte r = (byte) ((pixel >> 16) & 0xFF);
                    byte g = (byte) ((pixel >> 8) & 0xFF);
                    byte b = (byte) (pixel & 0xFF);

                // Write planes
                    buf.setByteAt(i, b);
                    // Pixel i lands at offset i in the blue plane, i + n in the green plane and i
                    // + 2n in the red plane, where n is the pixel count.
                    buf.setByteAt(i + planeStride, g);
                    buf.setByteAt(i + planeStride2, r);
                }

                // Write all to the stream
                buf.readAll(stream.getBaseStream());
            } else {
                // Write B pixels
                int pixelIndex = 0;
                // Example with 4 pixels and a 5-byte buffer: blue fills 4 bytes. Green adds 1 and
                // flushes 5, then adds 3 more. Red adds 2 and flushes 5, then adds 2 more, which
                // the final writeStream sends, 12 bytes in all.
                int bufIndex = 0;
                int totalCount = pixels.length;
                while (totalCount > 0) {
                    // Calculate number of bytes to read
                    int readCount = ExtendedMath.min(totalCount, bufSize - bufIndex);
                    totalCount -= readCount;
                    while (readCount > 0) {
                        byte blue = (byte) (pixels[pixelIndex++] & 0xFF);
                        buf.setByteAt(bufIndex++, blue);

                    // Decrement read count
                        readCount--;
                    }

                    // Write buffer
                    if (bufIndex == bufSize) {
                        buf.readAll(stream.getBaseStream());
                        // Resetting only after a full flush lets the next plane keep filling from
                        // where this one stopped.
                        bufIndex = 0;
                    }
                }

                // Write G pixels
                pixelIndex = 0;
                // bufIndex keeps its value, so green bytes follow the leftover blue bytes in the
                // same buffer.
                totalCount = pixels.length;
                while (totalCount > 0) {
                    // Calculate number of bytes to read
                    int readCount = ExtendedMath.min(totalCount, bufSize - bufIndex);
                    totalCount -= readCount;
                    while (readCount > 0) {
                        byte green = (byte) ((pixels[pixelIndex++] >> 8) & 0xFF);
                        buf.setByteAt(bufIndex++, green);

                    // Decrement read count
                        readCount--;
                    }

                    // Write buffer
                    if (bufIndex == bufSize) {
                        buf.readAll(stream.getBaseStream());
                        bufIndex = 0;
                    }
                }

                // Write R pixels
                pixelIndex = 0;
                totalCount = pixels.length;
                while (totalCount > 0) {
                    // Calculate number of bytes to read
                    int readCount = ExtendedMath.min(totalCount, bufSize - bufIndex);
                    totalCount -= readCount;
                    while (readCount > 0) {
                        byte red = (byte) ((pixels[pixelIndex++] >> 16) & 0xFF);
                        buf.setByteAt(bufIndex++, red);

                    // Decrement read count
                        readCount--;
                    }

                    // Write buffer
                    if (bufIndex == bufSize) {
                        buf.readAll(stream.getBaseStream());
                        bufIndex = 0;
                    }
                }

                // Write remaining bytes to the stream
                buf.writeStream(stream.getBaseStream(), 0, bufIndex);
            }
        } finally {
            // Released in finally, so the buffer is disposed even when a write throws.
            BufferUtils.disposeBuffer(buf);
        }
    }
}
