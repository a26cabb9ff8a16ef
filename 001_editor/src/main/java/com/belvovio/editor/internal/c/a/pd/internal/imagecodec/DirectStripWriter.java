/*
 * Writes uncompressed TIFF strip data. A RowWriter, chosen once from the options, converts each
 * batch of samples and streams the bytes to the RowProcessor that comes with that batch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagecodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

public class DirectStripWriter extends StripWriterBase {

    private final RowWriter writer;

    public DirectStripWriter(TiffOptions2 options2, int width, int height) {
        super(options2, width, height);
        // The writer is built eagerly, so an unsupported depth or a missing palette throws from
        // the constructor.
        this.writer = createWriter(this.getOptions(), width, height, this.getRowsPerStrip());
    }

    @Override
    public void decodeTiles(int[] samples, Rectangle2 bounds, RowProcessor rowProcessor) {
        // Null batches are skipped and the bounds go unused, so samples must arrive in raster
        // order.
        if (samples != null)
            writer.writeSamples(samples, rowProcessor);
    }
}
