/*
 * Writes pixel rows uncompressed. The PixelBuffer built in the constructor converts each call's
 * pixels to row bytes and sends them straight to the given output sink; a null pixel array writes
 * nothing.
 */
package com.belvovio.editor.internal.imaging.internal.codec;

import com.belvovio.editor.internal.imaging.engine.shared.internal.output.EncodedDataSink;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.tiff3.TiffOptions2;

public class PassThroughCodec extends TiffPixelEncoder {
    private final PixelBuffer decoder;

    public PassThroughCodec(TiffOptions2 image, int pixelWidth, int pixelHeight) {
        super(image, pixelWidth, pixelHeight);

        int rowLength = getRowsPerStrip();
        decoder = createEncoder(getOptions(), pixelWidth, pixelHeight, rowLength);
    }

    @Override
    public void encode(int[] pixels, IntRectangle rectangle, EncodedDataSink output) {
        if (pixels != null) {
            decoder.encodeRows(pixels, output);
        }
    }

}
