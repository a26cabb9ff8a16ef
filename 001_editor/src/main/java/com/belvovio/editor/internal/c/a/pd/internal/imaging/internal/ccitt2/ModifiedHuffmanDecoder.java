/*
 * Decodes modified Huffman data: every row is a sequence of run codes without end-of-line markers,
 * read by decodeRuns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.RunCursor;

class ModifiedHuffmanDecoder extends RunLengthDecoderBase {
    public ModifiedHuffmanDecoder(int height, StripReader2 stream, RunCursor cursor, ImageLoadOptions resolver, Rectangle2 rect) {
        super(height, stream, cursor, resolver, rect.Clone());
    }

    @Override
    protected void decodeLines() {
        while (getCursor().hasMoreOutput()) {
            if (getCursor().isLineEnd()) {
                getCursor().nextRow();
                advanceIfAligned();
                // Each new row starts on a byte boundary, so the padding bits left over from the
                // previous row are skipped before its runs are read.
                stream.alignToByte();
            }
            decodeRuns();
        }
    }
}
