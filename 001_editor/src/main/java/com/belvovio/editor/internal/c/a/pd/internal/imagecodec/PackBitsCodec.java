/*
 * Compresses image rows with PackBits, each strip into its own byte buffer. decodeTiles builds a
 * row writer, a PackBitsEncoder and a PackBitsStripWriter once. Rows reach encodeRows through the
 * strip writer's process, and each row is packed on its own. seek calls count the strip down until
 * flushStrip passes the buffer to the outer processor and a new buffer is started.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagecodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

/**
 * Packbits image compression.
 */
public class PackBitsCodec extends StripWriterBase {
    
    private PackBitsStripWriter stripWriter;
    private RowWriter stripCodec;
    
    public PackBitsCodec(TiffOptions2 options, int width, int height) {
        super(options, width, height);
    }
    
    @Override
    public void decodeTiles(int[] samples, Rectangle2 tile, RowProcessor processor) {
        if (this.stripCodec == null) {
            final int rowsPerStrip = this.getRowsPerStrip();
            this.stripCodec = StripWriterBase.createWriter(this.getOptions(), this.getWidth(), this.getHeight(), rowsPerStrip);
            PackBitsEncoder encoder = new PackBitsEncoder(processor, rowsPerStrip, this.getOptions().getBitsPerSampleSum(), this.getWidth());
            encoder.reset();
            this.stripWriter = new PackBitsStripWriter(encoder, this.getHeight(), rowsPerStrip);
        }
        
        this.stripCodec.writeSamples(samples, this.stripWriter);
    }
    
    private static class PackBitsEncoder {
        private final RowProcessor output;
        private final int bytesPerRow;
        private final int bufferSize;
        private byte[] buffer;
        private int bufferPos;
        
        public PackBitsEncoder(RowProcessor output, int rowsPerBlock, int bitsPerSampleSum, int width) {
            this.output = output;
            final int rowBytes = (bitsPerSampleSum * width + 7) / 8;
            // Worst case: each row may grow by one count byte per 128 literals. At 1 bit and width
            // 1000, rowBytes is 125, a row needs up to 125 + 1 = 126 bytes, and 8 rows need 1008.
            this.bufferSize = (rowBytes + (rowBytes + 127) / 128) * rowsPerBlock;
            this.bytesPerRow = rowBytes;
        }
        
        public void reset() {
            this.buffer = new byte[this.bufferSize];
            this.bufferPos = 0;
        }
        
        public void flushStrip(int position) {
            this.output.process(this.buffer, this.bufferPos);
            this.output.seek(position);
        }
        
        public void encodeRows(byte[] data, int length) {
            final int bytesPerRow = this.bytesPerRow;
            int remaining = length;
            int offset = 0;
            
            // Packing row by row keeps runs from crossing rows. length must be a positive multiple
            // of bytesPerRow: 250 with 125-byte rows packs two rows, while 200 packs one and then
            // throws because 75 bytes remain.
            do {
                this.bufferPos = PackBitsEncoder.packBits(data, offset, bytesPerRow, this.buffer, this.bufferPos);
                offset += bytesPerRow;
                remaining -= bytesPerRow;
            } while (remaining >= bytesPerRow);
            
            if (remaining != 0) {
                throw new ImageException2("The strip has corrupt data and cannot be decoded.");
            }
        }
        
        private static int packBits(byte[] src, int pos, int length, byte[] dst, int outPos) {
            int last = pos + length - 1;
            int secondLast = last - 1;
            
            while (pos <= last) {
                // search for duplicate (compared equal) bytes up to a length of 127
                int run = 1;
                // Counts equal neighbors, leaving pos on the last equal byte; for AA AA AA, run is
                // 3 and the output is 0xFE then AA.
                byte b = src[pos];
                
                while ((run < 127) && (pos < last) && ((src[pos] & 0xFF) == (src[pos + 1] & 0xFF))) {
                    run++;
                    pos++;
                }
                
                if (run > 1) {
                    pos++;
                    
                    // repeat run: negative count followed by the repeated byte
                    dst[outPos++] = (byte) (-(run - 1) & 0xFF);
                    dst[outPos++] = b;
                }
                
                // literal run of up to 128 bytes; dst[countPos] receives its count,
                // it ends where the next byte starts a repeat of three equal bytes
                int literalCount = 0;
                // The count slot is reserved first; literals follow at countPos+1, and outPos
                // stays on the last literal written.
                int countPos = outPos;
                
                // A literal continues while the byte differs from the next one or from the one
                // after it, so a pair of equal bytes stays in the literal. It stops at three equal
                // bytes, at the last byte, or after 128 literals.
                while ((literalCount < 128) && ((pos < last) && ((src[pos] & 0xFF) != (src[pos + 1] & 0xFF)) || (pos < secondLast) && ((src[pos] & 0xFF) != (src[pos + 2] & 0xFF)))) {
                    literalCount++;
                    outPos++;
                    dst[outPos] = src[pos++];
                }
                
                if (literalCount > 0) {
                    // store the number of literals (1-128)
                    // marked as 0x00 - 0x7F
                    dst[countPos] = (byte) ((literalCount - 1) & 0xFF);
                    outPos++;
                }
                
                // Example: for A B, A is taken as a literal and B is then appended to it, giving
                // 01 A B.
                if (pos == last) {
                    // handle the special case of needing to write only 1 byte
                    if ((literalCount > 0) && (literalCount < 128)) {
                        // append the last byte to the current literal run
                        dst[countPos]++;
                        dst[outPos++] = src[pos++];
                    } else {
                        // write this one byte as-is to a new block
                        dst[outPos++] = 0;
                        dst[outPos++] = src[pos++];
                    }
                }
            }
            
            return outPos;
        }
    }
    
    private static class PackBitsStripWriter implements RowProcessor {
        
        private final PackBitsEncoder encoder;
        private final int stripSize;
        private int remainingBytes;
        private int bytesLeftInStrip;
        
        public PackBitsStripWriter(PackBitsEncoder encoder, int remainingBytes, int stripSize) {
            this.encoder = encoder;
            this.stripSize = stripSize;
            this.remainingBytes = remainingBytes;
            this.bytesLeftInStrip = stripSize;
        }
        
        @Override
        public void reset() {
            this.seek(this.stripSize);
        }
        
        @Override
        public void seek(int position) {
            // Counts the strip down; at zero, the packed strip is flushed and the outer seek
            // receives min(stripSize, remaining), and a new buffer is started only if rows remain.
            this.bytesLeftInStrip -= position;
            
            if (this.bytesLeftInStrip == 0) {
                final int bytes = MathUtil.min(this.stripSize, this.remainingBytes);
                this.encoder.flushStrip(bytes);
                this.remainingBytes -= bytes;
                
                if (this.remainingBytes > 0) {
                    this.bytesLeftInStrip = MathUtil.min(this.stripSize, this.remainingBytes);
                    this.encoder.reset();
                }
            }
        }
        
        @Override
        public void process(byte[] data, int length) {
            this.encoder.encodeRows(data, length);
        }
    }
}
