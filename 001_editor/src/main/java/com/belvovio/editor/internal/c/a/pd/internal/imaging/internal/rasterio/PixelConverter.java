/*
 * Converts each band of pixel data to another pixel format with a ColorConverterBase and passes
 * the converted bytes, with the same rectangle and palette points, to the next RegionProcessor in
 * the chain. Both process overloads reach the next stage through its four-argument call, so
 * settings are not forwarded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterio;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

public class PixelConverter implements RegionProcessor
{
    private final ColorConverterBase converter;
    private final RegionProcessor next;

    public PixelConverter(ColorConverterBase converter, RegionProcessor processor)
    {
        this.converter = converter;
        this.next = processor;
    }

    @Override
    public void process(Rectangle2 scanlineRect, byte[] rawData, Point2 alphaPalettePtr, Point2 indexedPalette)
    {
        // The output holds whole bytes per pixel times the rectangle area; a 24-bit destination
        // and a 10 by 2 rectangle give 3 * 10 * 2 = 60 bytes.
        byte[] result = new byte[this.converter.getDestinationFormat().getBitsPerPixel() / 8 * scanlineRect.getWidth() * scanlineRect.getHeight()];
        this.converter.convert(scanlineRect, rawData, 0, result, 0);
        this.next.process(scanlineRect, result, alphaPalettePtr, indexedPalette);
    }

    @Override
    public void process(Rectangle2 scanlineRect, byte[] rawData, Point2 alphaPalettePtr, Point2 indexedPalette, ImageLoadOptions settings)
    {
        this.process(scanlineRect, rawData, alphaPalettePtr, indexedPalette);
    }
}
