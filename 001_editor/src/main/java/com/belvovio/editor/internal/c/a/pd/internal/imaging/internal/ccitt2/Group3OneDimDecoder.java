/*
 * Decodes Group 3 one-dimensional data. Each row must be preceded by an end-of-line code, after
 * which decodeRuns reads run codes until the row is full or the next end-of-line appears. Strip
 * boundaries are followed through advanceIfAligned as each row ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.RunCursor;

class Group3OneDimDecoder extends RunLengthDecoderBase {

    public Group3OneDimDecoder(int height, StripReader2 stream, RunCursor cursor, ImageLoadOptions resolver, Rectangle2 rect) {
        super(height, stream, cursor, resolver, rect.Clone());
    }

    @Override
    protected void decodeLines() {
        while (getCursor().hasMoreOutput()) {
            if (getCursor().isLineEnd()) {
                getCursor().nextRow();
                advanceIfAligned();
            }

            if (getCursor().isAtRowStart()) {
                StyleInfo styleInfo = readEolState(stream);
                if (!styleInfo.enabled) {
                    // A missing end-of-line goes to the recovery mode, and the loop restarts
                    // without reading runs for this row.
                    failDecode(styleInfo.label);
                    continue;
                }
            }

            decodeRuns();
        }
    }
}
