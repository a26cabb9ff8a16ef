/*
 * Wraps another ScanlineDecoder so that each area's bytes first pass through a PixelConverter, and
 * the inner decoder receives the converted bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelconvert.PixelConverter;

class ConvertingScanlineDecoder implements ScanlineDecoder
{
    private final ScanlineDecoder decoder;
    private final PixelConverter converter;

    public ConvertingScanlineDecoder(PixelConverter converter, ScanlineDecoder decoder)
    {
        this.converter = converter;
        this.decoder = decoder;
    }

    @Override
    public void decodeRow(Rectangle2 decodeArea, byte[] buffer, Point2 durtyStart, Point2 durtyEnd)
    {
        // Sized as whole destination bytes per pixel times area width times height, e.g. 32 bits
        // on a 10×2 area gives 4 × 20 = 80 bytes.
        byte[] dstBuffer = new byte[converter.destinationColorModel.getBitsPerPixel() / 8 * decodeArea.getWidth() * decodeArea.getHeight()];
        converter.convert(decodeArea.copy(), buffer, 0, dstBuffer, 0);
        // Copies of the area and both points are passed on rather than the caller's instances.
        decoder.decodeRow(decodeArea.copy(), dstBuffer, durtyStart.copy(), durtyEnd.copy());
    }

    /**
     * The overload taking ColorSettings always throws NotSupportedException3.
     */
    @Override
    public void decodeRow(Rectangle2 decodeArea, byte[] buffer, Point2 durtyStart, Point2 durtyEnd, ColorSettings dstSettings)
    {
        throw new NotSupportedException3();
    }

}
