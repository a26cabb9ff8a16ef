/*
 * Maps each pixel of a rectangle to a palette colour and then passes the rectangle on to the
 * wrapped PixelWriter. Results are kept in colorCache, keyed by the input colour, so a colour met
 * in any earlier write call is looked up in the palette only once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dithering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class CachedPaletteDitherer extends Ditherer
{
    private final PixelWriter processor;
    private final Dictionary2<Integer, Integer> colorCache = new Dictionary2<Integer, Integer>();
    private final int[] paletteData;

    public CachedPaletteDitherer(int width, int height, Rectangle2 bounds, int replacement, PixelWriter processor,
            boolean checkExisting, int colorBits, int colorName)
    {
        super(width, height, replacement, bounds.copy(), processor, checkExisting, colorBits, colorName, null);
        this.processor = processor;
        // Palette colours, indexed by the entry index that paletteCache.getEntryIndex returns.
        this.paletteData = paletteSource.getIndices();
    }

    @Override
    public void write(Rectangle2 rect, int[] pixelCache, Point2 padding, Point2 source)
    {
        final int remaining = rect.getWidth() * rect.getHeight();
        for (int i = 0; i < remaining; i++)
        {
            int argb = pixelCache[i];
            // When useLookup is set, pixels equal to lastInput are left unchanged.
            if (this.useLookup && argb == this.lastInput)
                continue;
            
            if (this.colorCache.containsKey(argb))
            {
                pixelCache[i] = this.colorCache.get_Item(argb);
            }
            else
            {
                int mappedInd = this.paletteCache.getEntryIndex(pixelCache[i]);
                pixelCache[i] = this.mapValue(paletteData[mappedInd]);
                // The key is the original argb, not the mapped value now held in pixelCache[i].
                this.colorCache.set_Item(argb, pixelCache[i]);
            }
        }
        // The mapped pixels are forwarded in place, with copies of the rectangle and points.
        this.processor.write(rect.copy(), pixelCache, padding.copy(), source.copy());
    }
}
