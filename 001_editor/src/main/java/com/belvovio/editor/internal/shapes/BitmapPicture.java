/*
 * Turns encoded image bytes into a record of type 233. readBitmap decodes the bytes, builds a
 * 20-byte header and writes three bytes per pixel, bottom row first, in blue, green, red order,
 * padding each row to a multiple of four bytes. Small images keep the header and pixels together
 * in data. Larger ones keep only the header in data and split the pixels into a list of byte-array
 * chunks. write emits whichever form readBitmap produced, so readBitmap has to run before write.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.common.io.ByteArrayOutput;
import com.belvovio.editor.internal.bytestreams.util.SystemColorPalette;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.BitmapReader;
import com.belvovio.editor.internal.c.a.c.Color;

class BitmapPicture extends RecordBase2 {
    /**
     * Pixel bytes for large images, split into arrays. It stays null when the image is stored
     * whole in data, and write tests for that null to pick its layout.
     */
    private ArrayList chunks;

    BitmapPicture() {
        setType(233);
    }

    /**
     * Lays out 20 bytes: constant bytes at 0, 2, 8, 16 and 18, dataSize as four bytes at 4, and
     * the first two bytes of the width and height conversions at 12 and 14.
     */
    static byte[] buildHeader(int dataSize, int width, int height) {
        byte[] header = new byte[20];
        header[0] = (byte) 9;
        header[2] = (byte) 1;
        System.arraycopy(ByteConverter2.toBytes(dataSize), 0, header, 4, 4);
        int offset = 8;
        header[offset] = (byte) 12;
        offset += 4;
        System.arraycopy(ByteConverter2.toBytes(width), 0, header, offset, 2);
        System.arraycopy(ByteConverter2.toBytes(height), 0, header, offset + 2, 2);
        offset += 4;
        header[offset] = (byte) 1;
        header[offset + 2] = (byte) 24;
        offset += 4;

        return header;
    }

    void readBitmap(byte[] bytes) throws Exception {
        ByteArrayOutput stream = new ByteArrayOutput(bytes);
        try {
            Bitmap2 bitmap = new Bitmap2(BitmapReader.read(stream));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Dword-align scan line
            int rowBytes = (width & 65535) * 3;
            // Width 5 gives 15 row bytes, remainder 3, padding 1 and rowBytes 16. The 65535 mask
            // keeps width and height within the 16 bits the header stores.
            int padding = rowBytes % 4;
            if (padding != 0) {
                padding = 4 - padding;
                rowBytes += padding;
            }
            // The extra 12 equals the header bytes after the size field. For example, 16-byte rows
            // by 10 rows give 172, so the single-array branch allocates 180 bytes: 20 header plus
            // 160 pixel bytes.
            int dataSize = rowBytes * (height & 65535) + 12;
            // Images whose dataSize reaches 8212 take the chunked branch. pixelIndex starts just
            // past the 20-byte header.
            int maxChunk = 8212;
            int pixelIndex = 20;
            if (dataSize < maxChunk) {
                data = new byte[dataSize + 8];
                // The short cast holds the full length here because this branch only runs below
                // 8212 bytes.
                setLength((short) data.length);
                System.arraycopy(buildHeader(dataSize, width, height), 0, data, 0, 20);
                // Rows run from the last y down to 0, so the bottom row is written first.
                for (int y = (height & 65535) - 1; y >= 0; y--) {
                    for (int x = 0; x < (width & 65535); x++) {
                        Color color = bitmap.getPixel(x, y);
                        // Only an ARGB value of exactly zero becomes white here. Partly
                        // transparent pixels keep whatever the palette getters return.
                        if (color.toArgb() == 0) {
                            color = Color.getWhite();
                        }
                        data[pixelIndex++] = SystemColorPalette.getBlue(color);
                        data[pixelIndex++] = SystemColorPalette.getGreen(color);
                        data[pixelIndex++] = SystemColorPalette.getRed(color);
                    }
                    if (padding != 0) {
                        for (int p = 0; p < padding; p++) {
                            data[pixelIndex++] = 0;
                        }
                    }
                }
            } else {
                // Here data holds just the header and the length field says 20. The pixel bytes go
                // to chunks, and write adds their sizes.
                data = buildHeader(dataSize, width, height);
                setLengthInt(20);
                chunks = new ArrayList();
                // The first chunk is 12 bytes short of maxChunk (8200), so header plus first chunk
                // total 8220. dataSize becomes the pixel byte count that later chunk sizes are cut
                // from.
                byte[] chunk = new byte[maxChunk - 12];
                dataSize -= 12;
                int chunkPos = 0;
                for (int y = (height & 65535) - 1; y >= 0; y--) {
                    for (int x = 0; x < (width & 65535); x++) {
                        int argb = bitmap.getPixel(x, y).toArgb();
                        int alpha = (argb >> 24) & 255;
                        int red = (argb >> 16) & 255;
                        int green = (argb >> 8) & 255;
                        int blue = argb & 255;
                        // Non-opaque pixels are blended toward white by (255 - alpha) / 255. Alpha
                        // 128 over red 0 gives a factor of 127/255 and red 127.
                        if (alpha != 255) {
                            double factor = (255 - alpha) / 255.0f;
                            red += (int) ((double) (255 - red) * factor);
                            green += (int) ((double) (255 - green) * factor);
                            blue += (int) ((double) (255 - blue) * factor);
                        }
                        chunk[chunkPos++] = (byte) blue;
                        // After every byte this check stores a full chunk and starts a new one
                        // sized to the remaining bytes, at most maxChunk. For example, 9000 pixel
                        // bytes give chunks of 8200 and 800.
                        if (chunkPos == chunk.length) {
                            ListUtil.addChunk(chunks, chunk);
                            dataSize -= chunk.length;
                            chunk = new byte[dataSize > maxChunk ? maxChunk : dataSize];
                            chunkPos = 0;
                        }
                        chunk[chunkPos++] = (byte) green;
                        if (chunkPos == chunk.length) {
                            ListUtil.addChunk(chunks, chunk);
                            dataSize -= chunk.length;
                            chunk = new byte[dataSize > maxChunk ? maxChunk : dataSize];
                            chunkPos = 0;
                        }
                        chunk[chunkPos++] = (byte) red;
                        if (chunkPos == chunk.length) {
                            ListUtil.addChunk(chunks, chunk);
                            dataSize -= chunk.length;
                            chunk = new byte[dataSize > maxChunk ? maxChunk : dataSize];
                            chunkPos = 0;
                        }
                    }
                    // Padding bytes go through the same chunk check, so a chunk boundary can fall
                    // inside a row's padding.
                    if (padding != 0) {
                        for (int p = 0; p < padding; p++) {
                            chunk[chunkPos++] = 0;
                            if (chunkPos == chunk.length) {
                                ListUtil.addChunk(chunks, chunk);
                                dataSize -= chunk.length;
                                chunk = new byte[dataSize > maxChunk ? maxChunk : dataSize];
                                chunkPos = 0;
                            }
                        }
                    }
                }

                bitmap.finish();
                // Stores the final chunk, which the loop never adds itself.
                ListUtil.addChunk(chunks, chunk);
            }
        } finally {
            // The input stream is closed even when decoding or a pixel read throws.
            if (stream != null) {
                stream.close();
            }
        }
    }

    @Override
    void write(RecordWriter writer) throws Exception {
        // Unchunked records write the type, a 32-bit length and data. Chunked ones write a 16-bit
        // length covering the header and first chunk, then each later chunk preceded by the 16-bit
        // value 0x003c and its own 16-bit length.
        writer.writeInt32(getType2());
        if (chunks == null) {
            writer.writeInt32(getLength());
            writer.writeBytes(data);
        } else {
            byte[] firstChunk = (byte[]) chunks.get(0);
            // With 9000 pixel bytes this writes 20 + 8200 = 8220.
            writer.writeInt16((short) (getLength() + firstChunk.length));
            writer.writeBytes(data);
            writer.writeBytes(firstChunk);
            for (int i = 1; i < chunks.size(); i++) {
                writer.writeInt16((short) 0x003c);
                byte[] chunk = (byte[]) chunks.get(i);
                writer.writeInt16((short) chunk.length);
                writer.writeBytes(chunk);
            }
        }
    }


}
