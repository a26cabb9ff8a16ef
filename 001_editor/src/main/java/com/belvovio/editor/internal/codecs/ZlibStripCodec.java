/*
 * Compresses pixel strips with an LzwEncoder. The first decodeStrip call of either overload builds
 * a packer and a ZlibWriter, and the packer then pushes row bytes into the writer. The writer
 * feeds them to the encoder, finishing it and starting it again at each strip boundary. Both
 * overloads share the one packer, so settings only take effect if the byte overload is called
 * first.
 */
package com.belvovio.editor.internal.codecs;

import com.belvovio.editor.internal.c.a.s.internal.compression.LzwEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.processing.ByteSink;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ZlibStripCodec extends PixelPacker {
    private ZlibWriter writer;
    private int width;
    private int height;
    private int colorChannels;
    private int bitDepth;
    private int predictor;
    private PixelPacker.BufferedPacker codec;

    public ZlibStripCodec(TiffOptions2 config, int bytesPerRow, int bytesPerStrip) {
        super(config, bytesPerRow, bytesPerStrip);
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    /**
     * LzwEncoder is constructed with this value rather than getHeight(), so it must be set before
     * the first decodeStrip call.
     */
    public final void setHeight(int value) {
        this.height = value;
    }

    public final void setColorChannels(int value) {
        this.colorChannels = value;
    }

    public final void setBitDepth(int value) {
        this.bitDepth = value;
    }

    public final void setPredictor(int value) {
        this.predictor = value;
    }

    @Override
    public void decodeStrip(int[] source, Rectangle2 bounds, ByteSink sink) {
        if (this.codec == null) {
            this.codec = PixelPacker.createPacker(this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerStrip());
            LzwEncoder lzw = new LzwEncoder(sink, this.height);
            lzw.startEncoding();
            this.writer = new ZlibWriter(lzw, this.getHeight(), this.getRowsPerStrip());
        }

        this.codec.pack(source, this.writer);
    }

    @Override
    public void decodeStrip(byte[] source, Rectangle2 bounds, ByteSink sink, RenderSettings settings) {
        if (this.codec == null) {
            this.codec = PixelPacker.createPacker(this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerStrip(), settings);
            LzwEncoder lzw = new LzwEncoder(sink, this.height);
            lzw.startEncoding();
            this.writer = new ZlibWriter(lzw, this.getHeight(), this.getRowsPerStrip());
        }

        this.codec.pack(source, this.writer);
    }

    private static class ZlibWriter implements ByteSink {
        private final LzwEncoder sink;
        private int cycleLength;
        private int cyclesLeft;
        private int countdown;
        private final int initialCycle;
        private final int cycleCount;

        public ZlibWriter(LzwEncoder sink, int cycles, int cycleLength) {
            this.initialCycle = cycleLength;
            this.sink = sink;
            this.cycleCount = cycles;
            this.reset();
        }

        @Override
        public final void flush() {
            // A flush counts as one row consumed.
            this.consume(1);
        }

        /**
         * countdown counts the rows left in the current strip. At exactly 0 the encoder finishes
         * the strip with its row count, then starts again while rows remain. For example, height
         * 10 with 4 rows per strip finishes with 4, 4 and 2 rows; cyclesLeft then drops by a full
         * cycleLength to -2, which stops further strips.
         */
        @Override
        public final void consume(int count) {
            this.countdown -= count;
            if (this.countdown == 0) {
                this.sink.finish(MathHelper.min(this.cycleLength, this.cyclesLeft));
                this.cyclesLeft -= this.cycleLength;
                if (this.cyclesLeft > 0) {
                    this.countdown = MathHelper.min(this.cycleLength, this.cyclesLeft);
                    this.sink.startEncoding();
                }
            }

        }

        @Override
        public final void write(byte[] source, int count) {
            this.sink.encode(source, count);
        }

        public final void reset() {
            this.cycleLength = this.initialCycle;
            this.cyclesLeft = this.cycleCount;
            this.countdown = this.cycleLength;
            this.sink.startEncoding();
        }
    }
}
