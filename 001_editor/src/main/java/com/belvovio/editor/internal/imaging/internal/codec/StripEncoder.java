/*
 * Hands pixels to a TiffStripWriter built on the first encode call from the constructor's width
 * and height, that call's output sink and the options. Every call, including later ones that pass
 * other sinks, writes through that writer at the rectangle's top row.
 */
package com.belvovio.editor.internal.imaging.internal.codec;

import com.belvovio.editor.internal.imaging.engine.shared.internal.encoders.TiffEncoder;
import com.belvovio.editor.internal.imaging.engine.shared.internal.output.EncodedDataSink;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.tiff3.TiffOptions2;

public class StripEncoder extends TiffEncoder {
    private final int tileWidth;
    private final int tileHeight;
    private int pendingLength;
    private TiffStripWriter encoder;

    public StripEncoder(TiffOptions2 image, int pixelWidth, int pixelHeight) {
        super(image, pixelWidth, pixelHeight);
        tileWidth = pixelWidth;
        tileHeight = pixelHeight;
    }

    @Override
    public void encode(int[] pixels, IntRectangle rectangle, EncodedDataSink output) {
        if (encoder == null) {
            encoder = new TiffStripWriter(tileWidth, tileHeight, output, getOptions());
        }
        encoder.writePixels(pixels, rectangle.getTop());
    }

}
