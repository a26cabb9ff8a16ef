/*
 * Compresses image rows with Deflate, one separate compressed block per strip. On first use,
 * decodeTiles builds a row writer from StripWriterBase, a DeflateEncoder and a DeflateStripWriter.
 * The row writer passes bytes to the strip writer's process, which deflates them into a memory
 * buffer, and its seek calls count the strip down. When a strip is complete, the encoder sends the
 * compressed buffer to the outer processor, and a fresh buffer and stream are opened if more
 * remains.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagecodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;
import com.belvovio.editor.internal.checksum.DeflateOutputStream;

/**
 * Deflate compression of image strips.
 */
public class DeflateCodec extends StripWriterBase {
    
    private final boolean usePredictor;
    
    private DeflateStripWriter stripWriter;
    private int predictorStride;
    
    private boolean flushPending;
    
    private int stripOffset;
    private int stripCount;
    /**
     * Deflate level given to each strip's stream; no method here changes it.
     */
    private int compressionLevel = 6;
    private RowWriter stripCodec;
    
    public DeflateCodec(TiffOptions2 options, int width, int height, boolean usePredictor) {
        super(options, width, height);
        this.usePredictor = usePredictor;
    }
    
    public int getPredictorStride() {
        return this.predictorStride;
    }
    
    public void setPredictorStride(int predictorStride) {
        this.predictorStride = predictorStride;
    }
    
    public int getStripOffset() {
        return stripOffset;
    }
    
    public void setStripOffset(int stripOffset) {
        this.stripOffset = stripOffset;
    }
    
    public int getStripCount() {
        return stripCount;
    }
    
    public void setStripCount(int stripCount) {
        this.stripCount = stripCount;
    }
    
    @Override
    public void decodeTiles(int[] samples, Rectangle2 tile, RowProcessor processor) {
        // Set up once, with the processor of the first call; processors passed to later calls are
        // not used.
        if (this.stripCodec == null) {
            final int rowsPerStrip = this.getRowsPerStrip();
            this.stripCodec = StripWriterBase.createWriter(this.getOptions(), this.getWidth(), this.getHeight(), rowsPerStrip);
            DeflateEncoder encoder = new DeflateEncoder(rowsPerStrip, processor, this.compressionLevel, this.usePredictor);
            encoder.open();
            // The strip counters start from the image height and the rows per strip.
            this.stripWriter = new DeflateStripWriter(encoder, this.getHeight(), this.getRowsPerStrip());
        }
        
        this.stripCodec.writeSamples(samples, this.stripWriter);
    }
    
    private static class DeflateEncoder {
        private final int rowLength;
        private final RowProcessor outputSink;
        private final int level;
        private final boolean predictorEnabled;
        private MemoryStream2 memoryBuffer;
        private DeflateOutputStream deflater;
        
        public DeflateEncoder(int rowLength, RowProcessor outputSink, int level, boolean predictorEnabled) {
            this.rowLength = rowLength;
            this.outputSink = outputSink;
            this.level = level;
            this.predictorEnabled = predictorEnabled;
        }
        
        public void open() {
            this.memoryBuffer = new MemoryStream2();
            // open must come before writeBytes; each call starts a new buffer and stream for one
            // strip.
            deflater = new DeflateOutputStream(this.memoryBuffer, this.level, this.predictorEnabled, false);
        }
        
        public void finish(int position) {
            // The stream is flushed and disposed before the buffer is read, so the strip goes out
            // as one block; the outer processor is then advanced by position.
            deflater.flush();
            deflater.dispose();
            
            byte[] bs = this.memoryBuffer.toArray();
            this.outputSink.process(bs, bs.length);
            this.outputSink.seek(position);
        }
        
        public void writeBytes(byte[] data, int length) {
            deflater.write(data, 0, length);
        }
    }
    
    private static class DeflateStripWriter implements RowProcessor {
        
        private final DeflateEncoder encoder;
        private final int stripSize;
        private int remainingBytes;
        private int bytesLeftInStrip;
        
        public DeflateStripWriter(DeflateEncoder encoder, int remainingBytes, int stripSize) {
            this.encoder = encoder;
            this.stripSize = stripSize;
            this.remainingBytes = remainingBytes;
            this.bytesLeftInStrip = stripSize;
        }
        
        @Override
        public void reset() {
            // Ends the current strip at once by counting off a whole strip size.
            this.seek(this.stripSize);
        }
        
        @Override
        public void seek(int position) {
            // Counts the strip down; at zero, the outer seek receives min(stripSize, remaining).
            // Height 10 with 4 rows per strip gives strips of 4, 4 and 2: after the second,
            // remaining is 2 and bytesLeftInStrip becomes 2.
            this.bytesLeftInStrip -= position;
            
            if (this.bytesLeftInStrip == 0) {
                final int bytes = MathUtil.min(this.stripSize, this.remainingBytes);
                this.encoder.finish(bytes);
                this.remainingBytes -= bytes;
                
                // After the last strip no new stream is opened.
                if (this.remainingBytes > 0) {
                    this.bytesLeftInStrip = MathUtil.min(this.stripSize, this.remainingBytes);
                    this.encoder.open();
                }
            }
        }
        
        @Override
        public void process(byte[] data, int length) {
            this.encoder.writeBytes(data, length);
        }
    }
}
