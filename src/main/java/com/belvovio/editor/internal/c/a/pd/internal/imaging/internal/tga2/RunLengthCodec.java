/*
 * Encodes and decodes run-length packets over pixel data. Each packet starts with a header byte
 * whose high bit marks a repeated run and whose low 7 bits hold the pixel count minus one, so one
 * packet covers at most 128 pixels. encodeRle works line by line so that no packet crosses a row.
 * decodeRle expands packets until the output is full or the stream ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tga2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;

public final class RunLengthCodec {
    public static byte[] encodeRle(byte[] imageData, int width, int height) {
        if (imageData == null) throw new ArgumentNullException("imageData");

        if (width <= 0 || height <= 0) {
            throw new ArgumentOutOfRangeException("width and height must be > 0.");
        }

        // Bytes per pixel is derived by integer division, and the check below rejects lengths that
        // do not divide evenly. Example: 24 bytes for 2x4 pixels gives 3.
        int bytesPerPixel = imageData.length / width / height;
        int lineLength = width * bytesPerPixel;

        if (lineLength * height != imageData.length) {
            throw new ArgumentOutOfRangeException("ImageData has wrong Length.");
        }

        try {
            ByteArrayWriter writer = new ByteArrayWriter();
            byte[] lineBuffer = new byte[lineLength];

            for (int h = 0; h < height; h++) {
                int start = h * lineLength;

                System.arraycopy(imageData, start, lineBuffer, 0, lineLength);

                int pos = 0;
                while (pos < lineLength) {
                    // The last pixel of a line is always emitted alone as a one-pixel raw packet
                    // with header 0.
                    if (pos >= (lineLength - bytesPerPixel)) // на границе
                    {
                        writer.writeByte((byte) 0);
                        writer.write(lineBuffer, pos, bytesPerPixel);
                        break;
                    }

                    int ind = 0;
                    // The packet is a run if the current pixel equals the next one. The loop then
                    // extends it while that equality pattern holds, up to 128 pixels. Example:
                    // four equal 3-byte pixels give stop = 12 - 3 = 9 and ind = 2, so the header
                    // is 0x82, 3 bytes are written, and pos moves to 9, where the last-pixel
                    // packet follows.
                    boolean eqFlag = ArrayHelper2.regionEquals(lineBuffer, pos, pos + bytesPerPixel, bytesPerPixel);
                    long stop = (ExtendedMath.min((long) pos + bytesPerPixel * 128L, lineLength)) - bytesPerPixel;
                    for (int k = pos + bytesPerPixel; k < stop; k += bytesPerPixel) {
                        if (eqFlag ^ ArrayHelper2.regionEquals(lineBuffer, eqFlag ? pos : k, k + bytesPerPixel, bytesPerPixel)) {
                            break;
                        }
                        ind++;
                    }

                    int num = (ind + 1) * bytesPerPixel;

                    writer.writeByte((byte) ((eqFlag ? ind | 0x80 : ind)));
                    // A run writes only one pixel value, while a raw packet writes all of its ind
                    // + 1 pixels.
                    writer.write(lineBuffer, pos, (eqFlag ? bytesPerPixel : num));
                    pos += num;
                }
            }

            return writer.toArray();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * Here lineLength is the byte size of one repeated unit. A run packet reads lineLength bytes
     * once and repeats them, and a raw packet reads count * lineLength bytes.
     */
    public static byte[] decodeRle(Stream2 stream, int unpackedSize, int lineLength) {
        int index = 0;
        byte[] packedSize = new byte[1];
        byte[] line = new byte[lineLength];
        byte[] output = new byte[unpackedSize];

        do {
            if (stream.read(packedSize, 0, packedSize.length) <= 0) {
                break;
            }
            byte[] buf = new byte[((packedSize[0] & 0xff & 0x7f) + 1) * lineLength];
            if ((packedSize[0] & 0xff) >= 0x80) {
                stream.read(line, 0, line.length);
                for (int i = 0; i < buf.length; i++) {
                    // Example: header 0x82 with lineLength 3 gives a 9-byte buffer holding the
                    // same 3 bytes three times.
                    buf[i] = line[i % line.length];
                }
            } else {
                stream.read(buf, 0, buf.length);
            }

            // Only what still fits is copied, so the last packet is truncated at unpackedSize.
            // Index still advances by the full packet, which ends the loop.
            int count = Math.min(buf.length, unpackedSize - index);
            System.arraycopy(buf, 0, output, index, count);
            index += buf.length;
        } while (index < unpackedSize);

        return output;
    }

    private RunLengthCodec() {
    }
}
