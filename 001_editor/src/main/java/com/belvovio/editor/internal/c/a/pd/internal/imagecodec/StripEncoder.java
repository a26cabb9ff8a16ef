/*
 * Accumulates pixel rectangles into a JPEG image that carries a JFIF header and a chroma table
 * chosen from the photometric interpretation. When the last pixel arrives, it encodes the whole
 * image into memory and hands it to the sink in one process call, followed by seek(height).
 * Completion is found only by counting pixels, so callers must cover each pixel exactly once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagecodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.ChromaTables;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegImage2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class StripEncoder {
    private final int width;
    private final int height;
    private final RowProcessor sink;
    private final JpegImage2 encoder;
    private int remainingSamples;

    public StripEncoder(int width, int height, RowProcessor sink, TiffOptions2 options) {
        this.width = width;
        this.height = height;
        this.sink = sink;
        // Pixels still expected. For 100 by 50 this starts at 5000, and two 100 by 25 rectangles
        // bring it exactly to zero.
        this.remainingSamples = this.height * this.width;

        final JpegOptions2 options2 = new JpegOptions2();
        options2.setChromaTable(ChromaTables.fromPhotometric(options.getPhotometricInterpretation()));
        this.encoder = new JpegImage2(options2, width, height);
        this.encoder.setJfif(new JfifHeader());
    }

    public void encodeRow(int[] samples, Rectangle2 rect) {
        this.encoder.writePixelsAt(rect.copy(), samples);
        // Output happens only when this count lands exactly on zero.
        this.remainingSamples -= rect.getWidth() * rect.getHeight();
        // The whole image is encoded at once, after the last pixels arrived.
        if (this.remainingSamples == 0) {
            final MemoryStream2 memory = new MemoryStream2();
            try {
                this.encoder.writeTo(memory);
                final byte[] bytes = memory.toArray();
                this.sink.process(bytes, bytes.length);
                this.sink.seek(this.height);
            } finally {
                if (memory != null) {
                    memory.dispose();
                }
            }
        }
    }
}
