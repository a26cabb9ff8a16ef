/*
 * Undoes predictor encoding on bytes pulled from a ByteSource, one buffer-full per fill. The
 * buffer holds a leading block of rowBytes bytes followed by rows×columns×bitsPerComponent bits of
 * data. Each fill decodes the new bytes against the values left from the fill before. peekByte and
 * readByte refill when position reaches totalBytes and throw EndOfStreamException when nothing
 * more can be decoded. The constructor sets position to totalBytes, so the first read triggers a
 * fill.
 */
package com.belvovio.editor.internal.c.a.pd.internal.predictor;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;

public class PredictorStream {
    public static final int EOF = -1;
    public static final int BUFFER_BITS = 32;
    private ByteSource source;
    private int predictor;
    private int rows;
    private int columns;
    private int bitsPerComponent;
    private int pixelCount;
    private int rowBytes;
    private int totalBytes;
    private byte[] buffer;
    private int position;

    public PredictorStream(ByteSource source, int predictor, int rows, int columns, int bitsPerComponent) {
        this.source = source;
        this.predictor = predictor;
        this.rows = rows;
        this.columns = columns;
        this.bitsPerComponent = bitsPerComponent;
        // Overflow in the size maths below throws ArithmeticException, because multiplyExact and
        // toIntExact are used. Example: rows 3, columns 10 and bitsPerComponent 1 give rowBytes
        // (10+7)>>3 = 2, pixelCount 30, and totalBytes (30+7)>>3 + 2 = 6.
        if (rows < 0 || columns < 1 || bitsPerComponent < 1) {
            throw new IllegalArgumentException("Invalid predictor dimensions");
        }
        this.pixelCount = Math.multiplyExact(this.rows, this.columns);
        this.rowBytes = Math.toIntExact(((long) this.columns * this.bitsPerComponent + 7L) >> 3);
        this.totalBytes = Math.toIntExact((((long) this.pixelCount * this.bitsPerComponent + 7L) >> 3) + this.rowBytes);
        this.buffer = new byte[this.totalBytes];

        for (int i = 0; i < this.totalBytes; i++) {
            this.buffer[i] = 0;
        }
        this.position = this.totalBytes;
    }

    public int peekByte() {
        if (this.position >= this.totalBytes && !fillBuffer()) {
            throw new EndOfStreamException();
        }

        // Masked so callers get 0..255 and the position does not move.
        return this.buffer[this.position] & 255;
    }

    public int readByte() {
        if (this.position >= this.totalBytes && !fillBuffer()) {
            throw new EndOfStreamException();
        }

        return this.buffer[this.position++] & 255;
    }

    private boolean fillBuffer() {
        // Sized so it can be indexed up to rowBytes in the decoding loop and up to columns in the
        // predictor 2 path.
        byte[] recode = new byte[Math.max(65, Math.max(this.rowBytes, this.columns) + 1)];
        int type;
        // Predictors of 10 and above read one type byte from the source at the start of each fill.
        // Below 10, the predictor value itself reaches the switch and falls to the plain copy.
        if (this.predictor >= 10) {
            int predictorByte = this.source.read();
            if (predictorByte == -1) {
                return false;
            }

            // Example: a type byte of 2 gives 12, which selects the case that adds the byte
            // already at position i.
            type = predictorByte + 10;
        } else {
            type = this.predictor;
        }

        int i;
        for (i = 0; i < this.rowBytes + 1; i++) {
            recode[i] = 0;
        }

        // recode shifts by one each step and takes the old buffer[i] at index 0. recode[rowBytes]
        // therefore holds the old value rowBytes positions back, or 0 while i is less than
        // 2×rowBytes; case 14 uses it as c.
        for (i = this.rowBytes; i < this.totalBytes; i++) {
            int j;

            for (j = this.rowBytes; j > 0; j--) {
                recode[j] = recode[j - 1];
            }

            recode[0] = this.buffer[i];
            int newByte;
            if ((newByte = this.source.read()) == -1) {
                // End of input at the first data byte makes the fill fail. Later, it stops the
                // fill, and the bytes after that point keep their values from the previous fill.
                if (i <= this.rowBytes) {
                    return false;
                }
                break;
            } else {
                // PNG predictors: 11 Sub, 12 Up, 13 Average, 14 Paeth; anything else copies the byte
                switch (type) {
                    case 11: {
                        this.buffer[i] = (byte) ((this.buffer[i - this.rowBytes] & 255) + newByte);
                        continue;
                    }

                    case 12: {
                        this.buffer[i] = (byte) ((this.buffer[i] & 255) + newByte);
                        continue;
                    }

                    case 13: {
                        // The shift applies to the sum: (a + b) >> 1 is the floor average. For
                        // example, 7 and 4 give 5 before newByte is added.
                        this.buffer[i] = (byte) (((this.buffer[i - this.rowBytes] & 255) + (this.buffer[i] & 255) >> 1) + newByte);
                        continue;
                    }

                    case 14: {
                        int a = this.buffer[i - this.rowBytes] & 255;
                        int b = this.buffer[i] & 255;
                        int c = recode[this.rowBytes] & 255;
                        int p = a + b - c;
                        int pa;
                        if ((pa = p - a) < 0) {
                            pa = -pa;
                        }

                        int pb;
                        if ((pb = p - b) < 0) {
                            pb = -pb;
                        }

                        int pc;
                        if ((pc = p - c) < 0) {
                            pc = -pc;
                        }

                        // Ties go to a first, then to b, before c is chosen.
                        if (pa <= pb && pa <= pc) {
                            this.buffer[i] = (byte) (a + newByte);
                        } else if (pb <= pc) {
                            this.buffer[i] = (byte) (b + newByte);
                        } else {
                            this.buffer[i] = (byte) (c + newByte);
                        }
                        continue;
                    }

                    default: {
                        this.buffer[i] = (byte) newByte;
                        continue;
                    }
                }
            }
        }

        // Horizontal differencing (predictor 2)
        if (this.predictor == 2) {
            if (this.bitsPerComponent == 1) {
                long lastPixel = this.buffer[this.rowBytes - 1] & 255;

                i = this.rowBytes;
                while (i < this.totalBytes) {
                    lastPixel = lastPixel << 8 | this.buffer[i] & 255;
                    this.buffer[i] = (byte) (int) ((this.buffer[i] & 255) ^ lastPixel >> this.columns);
                    i += 8;
                }
            } else if (this.bitsPerComponent == 8) {
                // Each byte adds the decoded byte columns positions earlier; for i below rowBytes
                // + columns, that byte lies in the leading block.
                for (i = this.rowBytes; i < this.totalBytes; i++) {
                    this.buffer[i] = (byte) ((this.buffer[i] & 255) + (this.buffer[i - this.columns] & 255));
                }
            } else {
                for (i = 0; i < this.columns + 1; i++) {
                    recode[i] = 0;
                }

                // Mask for one component; bitsPerComponent 4 gives 15, so each column's running
                // sum wraps modulo 16.
                long pixel = (1 << this.bitsPerComponent) - 1;
                long dstBits = 0L;
                long srcByte = 0L;
                int dstAvailable = 0;
                int srcAvailable = 0;
                int dstIndex;
                i = dstIndex = this.rowBytes;
                int row = 0;

                while (true) {
                    if (row >= this.rows) {
                        if (dstAvailable > 0) {
                            this.buffer[dstIndex++] = (byte) (int) ((dstBits << 8 - dstAvailable) + (srcByte & (1 << 8 - dstAvailable) - 1));
                        }
                        break;
                    }

                    // Takes bitsPerComponent bits at a time from the source bytes and adds them to
                    // a running sum kept per column in recode. The packed sums are written back
                    // starting at rowBytes, one byte for every 8 bits collected.
                    for (int col = 0; col < this.columns; col++) {
                        if (srcAvailable < this.bitsPerComponent) {
                            srcByte = srcByte << 8 | this.buffer[i++] & 255 & 255;
                            srcAvailable += 8;
                        }

                        recode[col] = (byte) (int) ((recode[col] & 255) + (srcByte >> srcAvailable - this.bitsPerComponent) & pixel);
                        srcAvailable -= this.bitsPerComponent;
                        dstBits = dstBits << this.bitsPerComponent | recode[col] & 255;
                        dstAvailable += this.bitsPerComponent;
                        if (dstAvailable >= 8) {
                            this.buffer[dstIndex++] = (byte) (int) (dstBits >> dstAvailable - 8);
                            dstAvailable -= 8;
                        }
                    }

                    ++row;
                }
            }
        }

        // The leading block is not handed to readers; reads resume at the first data byte.
        this.position = this.rowBytes;
        return true;
    }

    /**
     * read returns -1 at end of input, which fillBuffer treats as no more data.
     */
    public interface ByteSource {
        int read();
    }
}
