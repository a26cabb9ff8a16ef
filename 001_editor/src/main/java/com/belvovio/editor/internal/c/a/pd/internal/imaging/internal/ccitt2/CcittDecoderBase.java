/*
 * Decodes a rectangular window of fax-coded raster data through a run cursor. decodeInts or
 * decodeBytes first records whether the window starts at the raster's left edge and lets the
 * cursor set up its output for the window. It then runs the subclass's decodeLines loop, which
 * pulls bits from the strip reader and feeds runs to the cursor. readEolState scans for an
 * end-of-line code before a row, and advanceIfAligned switches strips when the cursor's row
 * reaches the next strip. leftMatches must be set before decodeLines runs, because
 * advanceIfAligned reads it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.RunCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.LineRunDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.PackedLineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.ReadResult;

public abstract class CcittDecoderBase extends StripDecoderBase {
    /**
     * Left coordinate of the rectangle given at construction, compared against every requested
     * window.
     */
    private final int leftEdge;
    /**
     * True only while the current window begins at leftEdge; strip switching in advanceIfAligned
     * is skipped otherwise.
     */
    private boolean leftMatches;

    protected CcittDecoderBase(StripReader2 stream, RunCursor runCursor, ImageLoadOptions resolver, Rectangle2 rect) {
        super(stream, runCursor, resolver);
        this.leftEdge = rect.getLeft();
    }

    public final int[] decodeInts(Rectangle2 window) {
        // One int per pixel of the window; the product is formed as a long, so a 50000 by 50000
        // window does not overflow int arithmetic before the allocator sees it.
        int[] runs = (int[]) AllocatorFactory.getAllocator(2)
            .allocateSingleArray(int.class, (long) window.getWidth() * window.getHeight());

        this.leftMatches = this.leftEdge == window.getLeft();

        // The cursor must be a LineRunDecoder here or the cast throws; it receives the output
        // array before any line is decoded.
        LineRunDecoder intDecoder = (LineRunDecoder) this.getCursor();
        intDecoder.decodeRegion(runs, window);

        this.decodeLines();

        return runs;
    }

    public final byte[] decodeBytes(Rectangle2 window) {
        this.leftMatches = this.leftEdge == window.getLeft();

        PackedLineDecoder packedDecoder = (PackedLineDecoder) this.getCursor();
        // decodeBytes needs a PackedLineDecoder cursor, which is given a copy of the window; its
        // returned array is handed back only after decodeLines has run.
        byte[] result = packedDecoder.decodeRegion(window.Clone());

        this.decodeLines();

        return result;
    }

    /**
     * Slides one bit at a time until the next 11 bits are all zero, skips whole zero bytes of
     * fill, drops the remaining zero bits and consumes the closing 1 bit. On success enabled stays
     * true; a read of type 2 clears enabled and copies the text into label; any other non-zero
     * type stops the scan and leaves enabled set.
     */
    protected static StyleInfo readEolState(StripReader2 stream) {
        StyleInfo state = new StyleInfo();
        state.enabled = true;

        boolean found = true;
        while (true) {
            ReadResult bits = stream.readBits(11, false).copy();

            if (bits.type == 2) {
                found = false;
                state.label = bits.text;
                state.enabled = false;
                break;
            }

            if (bits.type != 0) {
                found = false;
                break;
            }

            if (stream.peekBits(11) == 0) {
                break;
            }

            stream.consumeBits(1);
        }

        // skip whole bytes of zero fill bits
        if (found) {
            while (true) {
                ReadResult bits = stream.readBits(8, false).copy();

                if (bits.type == 2) {
                    found = false;
                    state.label = bits.text;
                    state.enabled = false;
                    break;
                }

                if (bits.type != 0) {
                    found = false;
                    break;
                }

                if (stream.peekBits(8) != 0) {
                    break;
                }

                stream.consumeBits(8);
            }

            if (found) {
                // drop leading zeros
                while (stream.peekBits(1) == 0) {
                    stream.consumeBits(1);
                }

                // skip the terminating 1 bit
                stream.consumeBits(1);
            }
        }

        return state;
    }

    protected abstract void decodeLines();

    /**
     * Returns true only when the window is left-aligned and the stream's next strip starts at the
     * cursor's row; the strip is selected then, so callers drop any reference row left from the
     * previous strip.
     */
    protected final boolean advanceIfAligned() {
        boolean b = false;
        if (leftMatches && stream.getNextStripIndex() == getCursor().getRow()) {
            int i = getCursor().getRow();
            stream.selectStrip(i);
            b = true;
        }
        return b;
    }
}
