/*
 * Adapts an ImageBase to the RowDecoder interface, so each decoded row is stored straight into
 * that image.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;

public class PixelTargetAdapter implements RowDecoder {
    private final ImageBase pixelTarget;
    public PixelTargetAdapter(ImageBase pixelTarget) {
        this.pixelTarget = pixelTarget;
    }
    @Override
    public void decodeRow(Rectangle2 targetRegion, int[] data, Point2 sourceOffset, Point2 targetOffset) {
        // Only the region and pixel data reach the image; both offset arguments go unused.
        pixelTarget.storePixels(targetRegion.copy(), data);
    }
}
