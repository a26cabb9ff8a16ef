/*
 * Compresses pixel strips with PackBits. A packer built on first use turns int pixels into row
 * bytes and pushes them into PackBitsWriter, which hands them to PackBitsBuffer for run-length
 * coding. Once a strip's row count has been consumed, the writer sends the coded bytes to the sink
 * and starts a fresh buffer. Strips are counted as rows-per-strip rows over the image height, so
 * calls must arrive in image order.
 */
package com.belvovio.editor.internal.codecs;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.processing.ByteSink;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class PackBitsStripCodec extends PixelPacker {
    private PackBitsWriter rleWriter;
    private BufferedPacker codec;

    public PackBitsStripCodec(TiffOptions2 header, int width, int bytesPerStrip) {
        super(header, width, bytesPerStrip);
    }

    @Override
    public void decodeStrip(int[] source, Rectangle2 bounds, ByteSink sink) {
        // All three objects are built on first use with the first call's sink; later sinks are not
        // used.
        if (this.codec == null) {
            int rowsPerStrip = this.getRowsPerStrip();
            this.codec = PixelPacker.createPacker(this.getOptions(), this.getWidth(), this.getHeight(), rowsPerStrip);
            PackBitsBuffer pbb = new PackBitsBuffer(sink, rowsPerStrip, this.getOptions().getBitsPerPixel(), this.getWidth());
            pbb.reset();
            this.rleWriter = new PackBitsWriter(pbb, this.getHeight(), rowsPerStrip);
        }
        codec.pack(source, rleWriter);
    }

    @Override
    public void decodeStrip(byte[] source, Rectangle2 bounds, ByteSink sink, RenderSettings settings) {
        throw new NotImplementedException();
    }

    private static class PackBitsBuffer {
        private final ByteSink sink;
        private final int stripBytes;
        private final int bufferSize;
        private byte[] buffer;
        private int position;

        public PackBitsBuffer(ByteSink sink, int rows, int bitsPerPixel, int stripWidth) {
            this.sink = sink;
            // Bytes per unpacked row; for example, 1 bit per pixel at width 100 gives (100 + 7) /
            // 8 = 13.
            int rawStride = (bitsPerPixel * stripWidth + 7) / 8;
            // Literal data can cost one header byte per 128 bytes, so 13 bytes may grow to 14; the
            // buffer reserves that for every row of the strip.
            int max = rawStride + (rawStride + 127) / 128;
            this.bufferSize = max * rows;
            this.stripBytes = rawStride;
        }

        public final void reset() {
            this.buffer = new byte[this.bufferSize];
            this.position = 0;
        }

        /**
         * Writes the first position coded bytes, then reports count rows as consumed to the sink.
         */
        public final void flush(int count) {
            sink.write(buffer, position);
            sink.consume(count);
        }

        /**
         * Codes stripSize bytes one row of stripBytes at a time, appending after position.
         * stripSize must be a whole multiple of stripBytes; any remainder raises IndexException.
         */
        public final void encode(byte[] buffer, int stripSize) {
            int remaining = stripSize;

            int start = 0;
            do {
                position = encodeRow(buffer, start, stripBytes, this.buffer, position);
                start += stripBytes;
                remaining -= stripBytes;
            } while (remaining >= stripBytes);

            if (remaining != 0) {
                throw new IndexException("The strip has corrupt data and cannot be decoded.");
            }
        }

        /**
         * PackBits-codes srcSize bytes from srcStart into dest at start and returns the new end. A
         * run of n equal bytes, up to 127, becomes header 1 - n plus the byte; for example, five
         * 0x00 give -4 then 0x00. Other bytes become header n - 1 followed by up to 128 literal
         * bytes.
         */
        private static int encodeRow(byte[] src, int srcStart, int srcSize, byte[] dest, int start) {
            int end = srcStart + srcSize - 1;
            int dayBeforeEnd = end - 1;

            while (srcStart <= end) {
                int width = 1;
                byte tc = src[srcStart];

                for (; width < 127 && srcStart < end && src[srcStart] == src[srcStart + 1]; width++) {
                    srcStart++;
                }

                if (width > 1) {
                    srcStart++;
                    dest[start++] = (byte) (-(width - 1) & 255);
                    dest[start++] = tc;
                }

                width = 0;
                int countIndex = start;

                // A literal continues while the next byte differs or the one after it does, so it
                // stops only before three equal bytes.
                while (width < 128
                        && (srcStart < end && (src[srcStart] & 255) != (src[srcStart + 1] & 255)
                        || srcStart < dayBeforeEnd && (src[srcStart] & 255) != (src[srcStart + 2] & 255))) {
                    ++width;
                    ++start;
                    dest[start] = src[srcStart++];
                }

                if (width > 0) {
                    dest[countIndex] = (byte) (width - 1 & 255);
                    ++start;
                }

                // A single trailing byte joins the open literal if it has room; otherwise it is
                // written as a one-byte literal with header 0.
                if (srcStart == end) {
                    if (width > 0 && width < 128) {
                        ++dest[countIndex];
                        dest[start++] = src[srcStart++];
                    } else {
                        dest[start++] = 0;
                        dest[start++] = src[srcStart++];
                    }
                }
            }
            return start;
        }
    }

    private static class PackBitsWriter implements ByteSink {
        private final PackBitsBuffer buffer;
        private int cycleLength;
        private int cyclesLeft;
        private int countdown;
        private final int initialCycle;
        private final int cycleCount;

        /**
         * cycles is the image height and cycleLength the rows per strip.
         */
        public PackBitsWriter(PackBitsBuffer buffer, int cycles, int cycleLength) {
            this.initialCycle = cycleLength;
            this.buffer = buffer;
            this.cycleCount = cycles;
            this.reset();
        }

        @Override
        public final void flush() {
            consume(cycleLength);
        }

        /**
         * countdown holds the rows still due in the current strip. When it reaches exactly 0, the
         * strip is flushed and, if rows remain, the next strip's size is set; the last strip may
         * be shorter. For example, height 10 with 4 rows per strip flushes 4, 4 and 2 rows.
         */
        @Override
        public final void consume(int stripSize) {
            this.countdown -= stripSize;
            if (this.countdown == 0) {
                int chunk = MathHelper.min(this.cycleLength, this.cyclesLeft);
                this.buffer.flush(chunk);
                this.cyclesLeft -= chunk;
                if (this.cyclesLeft > 0) {
                    this.countdown = MathHelper.min(this.cycleLength, this.cyclesLeft);
                    this.buffer.reset();
                }
            }
        }

        @Override
        public final void write(byte[] source, int stripSize) {
            this.buffer.encode(source, stripSize);
        }

        public final void reset() {
            this.cycleLength = this.initialCycle;
            this.cyclesLeft = this.cycleCount;
            this.countdown = this.cycleLength;
            this.buffer.reset();
        }
    }
}
