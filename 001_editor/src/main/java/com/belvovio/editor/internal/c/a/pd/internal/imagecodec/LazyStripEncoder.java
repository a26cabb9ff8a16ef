/*
 * Routes pixel rectangles to a StripEncoder, which emits the JPEG-compressed image once every
 * pixel has arrived.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagecodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffTiledImage;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

public class LazyStripEncoder extends TiffTiledImage {
    private final int rows;
    private final int columns;
    private int position;

    private StripEncoder encoder;

    public LazyStripEncoder(TiffOptions2 options, int width, int height) {
        super(options, width, height);
        this.columns = width;
        this.rows = height;
    }

    @Override
    public void decodeTiles(int[] samples, Rectangle2 bounds, RowProcessor rowProcessor) {
        // Created on the first call because the RowProcessor is only known then. Later calls keep
        // using that first processor and ignore the one they pass.
        if (this.encoder == null)
            this.encoder = new StripEncoder(this.columns, this.rows, rowProcessor, this.getOptions());
        this.encoder.encodeRow(samples, bounds.copy());
    }
}
