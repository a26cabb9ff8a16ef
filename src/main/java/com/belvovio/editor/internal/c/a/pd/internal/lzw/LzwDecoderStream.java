/*
 * Turns variable-width codes from a BitReader into bytes. decodeNext looks each code up in a
 * growing string table, and read() hands out the resulting sequence one byte at a time before it
 * decodes the next code. A predictor value other than 1 routes readPredicted and the bulk read
 * through a PredictorStream that takes this object as its byte source. Seeking, length and
 * position are not supported: those members return 0 or do nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.lzw;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.utils.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.predictor.PredictorStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.e.system.Array;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Read-only stream that decodes LZW-compressed data.
 */
public class LzwDecoderStream extends Stream implements PredictorStream.ByteSource {

    public static final int EOF = -1;

    private static final Logger logger = DebugUtil.createLogger(LzwDecoderStream.class.getName());
    private PredictorStream predictor;
    /**
     * Subtracted from each code-width threshold in addEntry, so a value of 1 widens codes one
     * entry earlier.
     */
    private int earlyChange;

    private boolean finished;
    private BitReader bitReader;
    private Stream source;

    /**
     * The index is the LZW code. Entries 0 to 255 hold that single byte, 256 and 257 hold string
     * placeholders for the clear and end codes, and later entries hold decoded sequences.
     * resetTable fills it, and it runs on reset() and on a clear code.
     */
    private final List<Object> table = new List<Object>();
    private int codeBits = 9; // number of bits per LZW code
    /**
     * The sequence for the last decoded code, read out from currentPos up to currentLength.
     */
    private byte[] currentEntry = null;
    private int currentLength = 0;
    private int currentPos = 0;
    private int previousCode;

    public LzwDecoderStream(final Stream source, final int predictorValue, final int colors, final int bitsPPC,
                            final int columns, final int earlyChange) {
        this.source = source;
        // predictor value 1 means no prediction
        if (predictorValue != 1) {
            predictor = new PredictorStream(this, predictorValue, colors, bitsPPC, columns);
        } else {
            predictor = null;
        }
        this.earlyChange = earlyChange;
        finished = false;
        bitReader = new BitReader(this.source);
        bitReader.seek(0, 0);
    }

    public void reset() {
        source.seek(0, 0);
        finished = false;
        resetTable();
    }

    public int readPredicted() {
        if (predictor != null) {
            return predictor.readByte();
        } else {
            return read();
        }
    }

    @Override
    public int read() {
        if (!finished && currentPos >= currentLength) {
            decodeNext();
        }
        // Past the end this throws instead of returning EOF, and the bulk read relies on that to
        // stop.
        if (finished) {
            throw new EndOfStreamException();
        }
        return currentEntry[currentPos++] & 0xff;
    }

    private void decodeNext() {
        try {
            // code 256 resets the table
            // code 257 ends the data
            currentEntry = null;
            // readBits stores the code in code[0] and returns the bit count it read, so a count
            // below codeBits means the input ran out.
            int[] code = new int[]{0};
            int nBits = bitReader.readBits(code, 0, codeBits);
            boolean sufficientBits = (nBits == codeBits);
            boolean end_of_stream = (code[0] == 257);
            int rawCode = code[0];
            if (sufficientBits && !end_of_stream) {
                // After a clear code the table is rebuilt and any repeated clear codes are
                // skipped. The next code is then emitted from the fresh table without adding an
                // entry, because there is no previous sequence to extend.
                if (rawCode == 256) {
                    // clear table
                    resetTable();
                    do {
                        code[0] = rawCode;
                        nBits = bitReader.readBits(code, 0, codeBits);
                        rawCode = code[0];
                    } while (rawCode == 256);
                    sufficientBits = (nBits == codeBits);
                    end_of_stream = (rawCode == 257);
                    if (sufficientBits && !end_of_stream) {
                        currentEntry = (byte[]) table.get_Item(rawCode);
                    }
                } else if (rawCode < table.size()) {
                    // For a known code, its sequence is emitted and the previous sequence plus
                    // this one's first byte is added. For example, previous "ab" and current
                    // "c..." add "abc".
                    currentEntry = (byte[]) table.get_Item(rawCode);
                    addEntry(appendByte((byte[]) table.get_Item(previousCode), currentEntry[0]));
                } else {
                    // For a code not yet in the table, the sequence must be the previous one plus
                    // its own first byte, which equals the previous first byte, so "ab" becomes
                    // "aba".
                    currentEntry = (byte[]) table.get_Item(previousCode);
                    currentEntry = appendByte(currentEntry, currentEntry[0]);
                    addEntry(currentEntry);
                }
                previousCode = rawCode;
            }
            // A short read or code 257 leaves currentEntry null, and that marks the stream
            // finished.
            if (currentEntry == null) {
                finished = true;
            }
            if (currentEntry != null) {
                currentLength = Array.wrap(currentEntry).getLength();
                currentPos = 0;
            }
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new PdfException("LZW decoder fails.");
        }
    }

    private void resetTable() {
        table.clear();
        for (int i = 0; i < 256; i++) { // initial number of entries
            table.addItem(new byte[]{(byte) i});
        }
        table.addItem("clear-table");
        table.addItem("EOD");
        codeBits = 9;
    }

    /**
     * With earlyChange 1, codes widen to 10, 11 and 12 bits when the table reaches 511, 1023 and
     * 2047 entries. With earlyChange 0 the widening happens at 512, 1024 and 2048.
     */
    private void addEntry(final byte[] bArray) {
        table.addItem(bArray);
        // grow the code size once the table reaches the next limit
        if (table.size() == (512 - earlyChange)) {
            codeBits = 10; // switch to 10 bits per input code
        } else if (table.size() == (1024 - earlyChange)) {
            codeBits = 11; // switch to 11 bits per input code
        } else if (table.size() == (2048 - earlyChange)) {
            codeBits = 12; // switch to 12 bits per input code
        }
    }

    private static byte[] appendByte(final byte[] bArray, final byte b) {
        int n = bArray.length;

        byte[] newBArray = new byte[n + 1];
        ArrayUtils.copy(Array.wrap(bArray), 0, Array.wrap(newBArray), 0, n);
        newBArray[n] = b;
        return newBArray;
    }

    @Override
    public void flush() {
    }

    @Override
    public long seek(long offset, int origin) {
        return 0;
    }

    @Override
    public void setLength(long value) {
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Returns the number of bytes stored, which is fewer than count once decoding ends and 0
        // if it has already ended.
        int i;
        for (i = 0; i < count; i++)
            try {
                buffer[offset + i] = (byte) readPredicted();
            } catch (EndOfStreamException e) {
                logger.log(Level.INFO, "Exception occur", e);
                break;
            }
        return i;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public long getLength() {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public void setPosition(long position) {
    }
}
