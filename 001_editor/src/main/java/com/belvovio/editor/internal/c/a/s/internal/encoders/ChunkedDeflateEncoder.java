package com.belvovio.editor.internal.c.a.s.internal.encoders;

import com.belvovio.editor.internal.c.a.s.internal.compression.DeflateStream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.codecs.PixelPacker;
import com.belvovio.editor.internal.pixels3.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.processing.ByteSink;
import com.belvovio.editor.internal.c.a.s.internal.sinks.SinkListener;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Packs strips through PixelPacker and deflates the packed bytes, producing one compressed block
 * per strip of rows.
 */
public class ChunkedDeflateEncoder extends PixelPacker
{
    private final boolean useZlib;
    private int width;
    private int height;
    private int colorDepth;
    private BufferedPacker rawLoader;
    private BlockCounter blockCounter;
    private int compressionLevel = 6;

    public ChunkedDeflateEncoder(TiffOptions2 options, int width, int height, boolean useZlib)
    {
        super(options, width, height);
        this.useZlib = useZlib;
    }

    public final void setWidth(int width)
    {
        this.width = width;
    }

    public final void setHeight(int height)
    {
        this.height = height;
    }

    public final void setColorDepth(int colorDepth)
    {
        this.colorDepth = colorDepth;
    }

    /**
     * Collects the bytes of one block in memory through a fresh deflater, then hands the finished
     * block to the sink.
     */
    private static class DeflateSink
    {
        private final int blockLength;
        private final ByteSink sinkStream;
        private final int bufferSize;
        private final boolean compressed;
        private MemoryStream2 buffer;
        private DeflateStream2 deflater;

        /**
         * Initializes a new instance of the {@code DeflateSink} class.
         *
         * @param blockLength The block length.
         * @param sinkStream  The sink stream.
         * @param bufferSize  Size of the buffer.
         * @param compressed  if set to {@code true} [compressed].
         */
        public DeflateSink(int blockLength, ByteSink sinkStream, int bufferSize, boolean compressed)
        {
            this.blockLength = blockLength;
            this.sinkStream = sinkStream;
            this.bufferSize = bufferSize;
            this.compressed = compressed;
        }

        /**
         *  Opens this instance.
         */
        public final void open()
        {
            // A new buffer and deflater per block make every block an independent compressed
            // stream; open must run again after each finish before more data is written.
            buffer = new MemoryStream2();
            deflater = new DeflateStream2(buffer, bufferSize, compressed, false);
        }

        /**
         * Finishes the current block and passes it to the sink.
         *
         * @param count The consumed count to report to the sink.
         */
        public final void finish(int count)
        {
            // Flush and dispose come before toArray so the block's compressed output is in the
            // buffer when it is read.
            deflater.flush();
            deflater.dispose();
            byte[] bytes = buffer.toArray();
            // Bytes are written before the consumed count is reported, so the sink sees the data
            // of a block before its count.
            sinkStream.write(bytes, bytes.length);
            sinkStream.consume(count);
        }

        /**
         * Writes the data.
         *
         * @param data     The data.
         * @param dataSize Size of the data.
         */
        public final void writeData(byte[] data, int dataSize)
        {
            deflater.write(data, 0, dataSize);
        }

    }

    /**
     * Splits the incoming rows into blocks of blockSize and closes each block when its count is
     * used up.
     */
    private static class BlockCounter implements SinkListener, ByteSink
    {
        private final DeflateSink sink;
        private int remaining;
        private int pending;
        private int currentBlock;
        private final int blockSize;
        private final int totalLength;

        /**
         * Initializes a new instance of the {@code BlockCounter} class.
         *
         * @param sink        The sink.
         * @param totalLength Length of the total.
         * @param blockSize   Size of the block.
         */
        public BlockCounter(DeflateSink sink, int totalLength, int blockSize)
        {
            this.blockSize = blockSize;
            this.sink = sink;
            this.totalLength = totalLength;
            begin();
        }

        /**
         * Sink was flushed;
         */
        @Override
        public final void flush()
        {
            // Treats a flush as consuming a full blockSize; the block closes only if this brings
            // the current count exactly to zero.
            consume(remaining);
        }

        /**
         * Reports a consumed count.
         *
         * @param count The consumed count.
         */
        @Override
        public final void consume(int count)
        {
            // Only an exact hit of zero closes a block. A count that crosses the boundary leaves
            // the count negative, and the block is never finished.
            currentBlock -= count;
            if (currentBlock == 0)
            {
                // The finished block length is the smaller of blockSize and the rows still
                // pending, so the last block can be short.
                int chunk = MathHelper.min(remaining, pending);
                sink.finish(chunk);

                pending -= chunk;
                // Once pending reaches zero no new block is opened, and later writes go to the
                // deflater that was disposed.
                if (pending > 0)
                {
                    currentBlock = MathHelper.min(remaining, pending);
                    sink.open();
                }
            }
        }

        /**
         * Writes a sequence of bytes to the current stream and advances the current position within this stream by the number of bytes written.
         *
         * @param buffer An array of bytes. This method copies <i>count</i> bytes from <i>buffer</i> to the current stream.
         * @param count  The number of bytes to be written to the current stream.
         */
        @Override
        public final void write(byte[] buffer, int count)
        {
            sink.writeData(buffer, count);
        }

        /**
         * Begin sink.
         */
        @Override
        public final void begin()
        {
            // Resets the counters to a whole image and opens the first block; the constructor
            // calls this once.
            remaining = blockSize;
            pending = totalLength;
            currentBlock = remaining;

            sink.open();
        }

    }

    @Override
    public void decodeStrip(int[] samples, Rectangle2 sourceRectangle, ByteSink target)
    {
        // The packer, sink and counter are built on the first call only, so the target passed then
        // receives the output of every later strip.
        if (rawLoader == null)
        {
            // The rows-per-strip value is used both as the block length and as the block size
            // counted by BlockCounter; this local hides the field of the same name.
            int colorDepth = getRowsPerStrip();
            rawLoader = createPacker(getOptions(), getWidth(), getHeight(), colorDepth);
            DeflateSink sink = new DeflateSink(colorDepth, target, compressionLevel, useZlib);
            sink.open();
            // The total is the image height and each block is rows-per-strip long. With height 10
            // and 4 rows per strip, the blocks are 4, 4 and 2.
            blockCounter = new BlockCounter(sink, getHeight(), colorDepth);
        }

        rawLoader.pack(samples, blockCounter);
    }

    @Override
    public void decodeStrip(byte[] sourceData, Rectangle2 sourceRectangle, ByteSink byteSink, RenderSettings settings)
    {
        // Same one-time setup as the int overload; whichever overload runs first fixes the packer
        // kind for later calls.
        if (rawLoader == null)
        {
            int colorDepth = getRowsPerStrip();
            rawLoader = PixelPacker.createPacker(getOptions(), getWidth(), getHeight(),getRowsPerStrip(), settings);
            DeflateSink sink = new DeflateSink(colorDepth, byteSink, compressionLevel, useZlib);
            sink.open();
            blockCounter = new BlockCounter(sink, getHeight(), getRowsPerStrip());
        }

        rawLoader.pack(sourceData, blockCounter);
    }

}
