/*
 * Decodes Group 3 data in which each row is coded either as plain runs or relative to the row
 * before. Every row starts with an end-of-line code and one tag bit. A non-zero tag sends the row
 * to decodeRuns; a zero tag sends it to the shared TwoDimensionalRowDecoder, with the previous
 * row's runs as reference. Both paths write through one cursor, so setCursor updates both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.RunCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.ReadResult;

class Group3MixedDecoder extends RunLengthDecoderBase {
    private final TwoDimensionalRowDecoder twoDimDecoder;
    private boolean lineIs2D;
    /**
     * Run lengths of the row just finished, or null after a strip switch, when the new strip has
     * no earlier row.
     */
    private int[] referenceChanges;

    public Group3MixedDecoder(int height, StripReader2 stream, RunCursor cursor, ImageLoadOptions resolver, Rectangle2 rect) {
        super(height, stream, cursor, resolver, rect.Clone());

        this.twoDimDecoder = new TwoDimensionalRowDecoder(cursor, height, stream, resolver);
    }

    @Override
    public void setCursor(RunCursor value) {
        super.setCursor(value);
        twoDimDecoder.setCursor(value);
    }

    @Override
    protected final void decodeLines() {
        while (getCursor().hasMoreOutput()) {
            if (getCursor().isLineEnd()) {
                referenceChanges = getCursor().getRunLengths();
                // Read before nextRow so that the finished row becomes the reference for the next
                // one.
                getCursor().nextRow();

                if (advanceIfAligned()) {
                    // invalidate reference lines
                    referenceChanges = null;
                }

            }

            if (getCursor().isAtRowStart()) {
                StyleInfo styleInfo = readEolState(stream);
                if (!styleInfo.enabled) {
                    failDecode(styleInfo.label);
                    // failDecode has thrown or moved the cursor, so the loop starts over instead
                    // of decoding this row.
                    continue;
                }

                ReadResult flagResult = stream.readBits(1, true).copy();
                if (flagResult.type != 0) {
                    failDecode(flagResult.text);
                    continue;
                }

                lineIs2D = flagResult.value != 0;
                stream.consumeBits(1);

                if (!lineIs2D) {
                    twoDimDecoder.setChanges(referenceChanges);
                }
            }


            if (lineIs2D) {
                decodeRuns();
            } else {
                twoDimDecoder.decodeRow();
            }
        }
    }
}
