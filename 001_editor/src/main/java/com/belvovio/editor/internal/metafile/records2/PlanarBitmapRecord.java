/*
 * Variant of the bitmap record whose writeData always writes the header and then raw planar bytes,
 * whatever the compression setting. It reuses the inherited fields, header, size methods and
 * validation. Its planes are ordered blue, green, red, which is the reverse of the parent's raw
 * path.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;

public final class PlanarBitmapRecord extends BitmapRecord {
    public PlanarBitmapRecord() {
        setResourceId((short) 1033);
    }

    /**
     * Overrides the parent's value of 5.
     */
    @Override
    public int getEncodedSize() {
        return 4;
    }

    @Override
    protected void writeData(StreamContainer stream) {
        // The header comes from the inherited writeHeader, so its size fields follow the parent's
        // getters.
        this.writeHeader(stream);

        int[] colors = getPixels();

        // Constructing planar data check every buffer size
        int imageSize = colors.length * 3;
        ByteSource buffer = MemoryBuffers.allocateBuffer(imageSize);
        try {
            // If entire image fits into the buffer process it at once
            if (buffer.length() == imageSize) {
                // Get all bytes at once
                int planeSize = colors.length;
                // Despite its name, this offset marks the third plane, which receives red here.
                int bluePlanePos = planeSize * 2;
                for (int i = 0; i < colors.length; ++i) {
                    int color = colors[i];
                    byte r = (byte) ((color >> 16) & 0xFF);
                    byte g = (byte) ((color >> 8) & 0xFF);
                    byte b = (byte) ((color) & 0xFF);

                    // With 4 pixels, pixel 1 puts blue at 1, green at 5 and red at 9.
                    buffer.setByte(i, b);
                    buffer.setByte(i + planeSize, g);
                    buffer.setByte(i + bluePlanePos, r);
                }

                buffer.flushTo(stream.getStream());
            } else {
                // Same chunked scheme as the parent, with bufferPos carrying across planes: blue
                // first, then green, then red.
                int bufferPos = 0;
                int sourcePos = 0;

                int remainingBytes = colors.length;
                while (remainingBytes > 0) {
                    int upperBound = MathUtils.min(remainingBytes, buffer.length() - bufferPos);

                    remainingBytes -= upperBound;
                    while (upperBound-- > 0) {
                        byte b = (byte) (colors[sourcePos++] & 0xFF);
                        buffer.setByte(bufferPos++, b);
                    }

                    if (bufferPos == buffer.length()) {
                        buffer.flushTo(stream.getStream());
                        bufferPos = 0;
                    }
                }

                // bufferPos is not reset here, so the green bytes fill the space left after the
                // blue pass.
                sourcePos = 0;
                remainingBytes = colors.length;
                while (remainingBytes > 0) {
                    int upperBound = MathUtils.min(remainingBytes, buffer.length() - bufferPos);

                    remainingBytes -= upperBound;
                    while (upperBound-- > 0) {
                        byte g = (byte) ((colors[sourcePos++] >> 8) & 0xFF);
                        buffer.setByte(bufferPos++, g);
                    }

                    if (bufferPos == buffer.length()) {
                        buffer.flushTo(stream.getStream());
                        bufferPos = 0;
                    }
                }

                // The red pass runs last, so red bytes end up in the third plane.
                sourcePos = 0;
                remainingBytes = colors.length;
                while (remainingBytes > 0) {
                    int upperBound = MathUtils.min(remainingBytes, buffer.length() - bufferPos);

                    remainingBytes -= upperBound;
                    while (upperBound-- > 0) {
                        byte r = (byte) ((colors[sourcePos++] >> 16) & 0xFF);
                        buffer.setByte(bufferPos++, r);
                    }

                    if (bufferPos == buffer.length()) {
                        buffer.flushTo(stream.getStream());
                        bufferPos = 0;
                    }
                }

                // Writes only the filled prefix still pending after the red pass.
                buffer.flushTo(stream.getStream(), 0L, bufferPos);
            }
        } finally {
            // Releases the buffer even when a flush fails.
            MemoryBuffers.disposeBuffer(buffer);
        }
    }
}
