/*
 * Maps each pixel color to an entry of the built-in palette for its bit depth, then forwards the
 * converted buffer to the next converter. Results are memoized per input color in colorCache,
 * which lasts as long as the ditherer. Repeated colors, within a call or across calls, therefore
 * skip the palette search.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dithering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Nearest color dithering class
 */
public class NearestColorDitherer extends Ditherer {
    private final IndexedRowConverter nextFilter3;
    private final int[] paletteMap;
    private final Dictionary2<Integer, Integer> colorCache = new Dictionary2<>();

    public NearestColorDitherer(int width, int height, Rectangle2 bounds, int bitsPerPixel, IndexedRowConverter nextFilter, boolean hasTransparency, int transparentIndex, int transparentReplacement) {
        super(width, height, bitsPerPixel, bounds.copy(), nextFilter, hasTransparency, transparentIndex, transparentReplacement, null);
        this.nextFilter3 = nextFilter;
        // Translates positions returned by paletteLookup into the values written back into the
        // pixels.
        this.paletteMap = this.palette.getPaletteIndices();
    }

    @Override
    public void convert(Rectangle2 area, int[] pixels, Point2 srcOffset, Point2 dstOffset) {
        // Only the first width times height entries of pixels are processed, starting at index 0;
        // the offsets are not used here and only go on to the next filter.
        int pixelCount = area.getWidth() * area.getHeight();

        for (int pos = 0; pos < pixelCount; ++pos) {
            int color = pixels[pos];
            // When transparency is on, pixels equal to the transparent color are left as they are.
            if (!this.hasTransparency || color != this.transparentColor) {
                if (this.colorCache.containsKey(color)) {
                    pixels[pos] = (this.colorCache.get_Item(color)).intValue();
                } else {
                    // The cache stores the value after mapIndex, so a cache hit needs no second
                    // replacement.
                    int mapped = mapIndex(this.paletteMap[this.paletteLookup.getIndexAt(pixels[pos])]);
                    pixels[pos] = mapped;
                    this.colorCache.set_Item(color, mapped);
                }
            }
        }
        // Passes copies of the area and offsets along with the converted array.
        nextFilter3.convert(area.copy(), pixels, srcOffset.copy(), dstOffset.copy());
    }
}
