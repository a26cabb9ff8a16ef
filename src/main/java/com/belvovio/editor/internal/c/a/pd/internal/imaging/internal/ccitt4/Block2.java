/*
 * Sets up one ScanlineWriter in the constructor from the inherited options, width, height and rows
 * per group, then hands every non-null pixel batch and the caller's RowEncoder straight to it,
 * with no buffering or encoding of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * TiffPixelWriter that passes the rows straight to the scanline writer.
 */
public class Block2 extends TiffPixelWriter {
    private final ScanlineWriter scanlineWriter;

    public Block2(TiffOptions2 options, int width, int height) {
        super(options, width, height);
        scanlineWriter = create(getOptions(), width, height, getRowsPerGroup());
    }

    @Override
    public void writeRows(int[] pixels, Rectangle2 updateArea, RowEncoder output) {
        // A null pixel array makes the call do nothing, and updateArea is ignored either way.
        if (pixels != null) {
            scanlineWriter.write(pixels, output);
        }
    }
}
