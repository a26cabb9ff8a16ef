/*
 * Decodes Group 4 data, where every row is coded against the previous one through
 * TwoDimensionalRowDecoder and no end-of-line codes separate rows. The finished row's run lengths
 * become the next reference. The first row, each new strip and each new cursor use {imageWidth,
 * 0}, a single run that spans the whole row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.RunCursor;

class Group4Decoder extends CcittDecoderBase {
    private final TwoDimensionalRowDecoder twoDimDecoder;
    /**
     * Row length used to build the starting reference row.
     */
    private final int imageWidth;

    public Group4Decoder(int width, StripReader2 stream, RunCursor cursor, ImageLoadOptions resolver, Rectangle2 rect) {
        super(stream, cursor, resolver, rect.Clone());

        this.twoDimDecoder = new TwoDimensionalRowDecoder(cursor, width, stream, resolver);
        this.twoDimDecoder.setChanges(new int[]{width, 0});
        this.imageWidth = width;
    }

    @Override
    public void setCursor(RunCursor value) {
        super.setCursor(value);
        twoDimDecoder.setCursor(value);
        twoDimDecoder.setChanges(new int[]{imageWidth, 0});
    }

    @Override
    protected void decodeLines() {
        while (getCursor().hasMoreOutput()) {
            if (getCursor().isLineEnd()) {
                int[] referenceChanges = getCursor().getRunLengths();
                getCursor().nextRow();
                if (advanceIfAligned()) {
                    // reset the reference line after switching strips
                    referenceChanges = new int[]{imageWidth, 0};
                }
                // setChanges also resets the row decoder's positions, so it has to run before the
                // next row is decoded.
                twoDimDecoder.setChanges(referenceChanges);
            }

            twoDimDecoder.decodeRow();
        }
    }
}
