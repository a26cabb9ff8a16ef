package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;

/**
 * The palette quantizer of the imaging palette code: the work is done by the octree quantizer of
 * c.a.i.internal.quantize (which collects the distinct colours, builds the palette and remaps the
 * pixels); this class hands it the palettes of this package as ARGB32 entries. That quantizer
 * remaps to the nearest colour by squared ARGB distance (its only metric, 0) and does not dither:
 * the dithering mode of the callers is not applied.
 */
public final class ColorQuantizer
{
    private final com.belvovio.editor.internal.c.a.i.internal.quantize.ColorQuantizer quantizer;

    private ColorQuantizer(com.belvovio.editor.internal.c.a.i.internal.quantize.ColorQuantizer quantizer)
    {
        this.quantizer = quantizer;
    }

    /** Method 0 has no quantizer and gives null; 1 is the octree quantizer. */
    public static ColorQuantizer forMethod(int method)
    {
        com.belvovio.editor.internal.c.a.i.internal.quantize.ColorQuantizer q =
                com.belvovio.editor.internal.c.a.i.internal.quantize.ColorQuantizer.createQuantizer(method);
        return q == null ? null : new ColorQuantizer(q);
    }

    /** True for a palette of 2 to 256 entries, a power of two: the pixels are remapped to it. */
    public static boolean needsRemap(ColorPalette3 palette)
    {
        return com.belvovio.editor.internal.c.a.i.internal.quantize.ColorQuantizer.isValidPaletteSize(toPalette(palette));
    }

    /** Collects the pixels' colours and builds a palette of at most colorCount entries. */
    public ColorPalette3 quantize(int[] pixels, int colorCount)
    {
        return fromPalette(quantizer.quantize(pixels, colorCount));
    }

    /** Rewrites the pixels in place to their nearest palette colours and returns them. */
    public int[] remap(int[] pixels, ColorPalette3 palette, int mode)
    {
        return quantizer.quantizeWith(pixels, toPalette(palette), 0);
    }

    /** Maps every collected colour to its nearest palette colour. */
    public void prepare(ColorPalette3 palette)
    {
        quantizer.remapAll(toPalette(palette));
    }

    /** Rewrites a tile's pixels with the mapping made by prepare. */
    public int[] remapTile(int[] pixels, ColorPalette3 palette, int mode)
    {
        return quantizer.remapWith(pixels, 0);
    }

    /** Adds the pixels' colours to the collected set. */
    public void collect(int[] pixels)
    {
        quantizer.addPixels(pixels);
    }

    /** Builds the palette from every colour collected so far. */
    public ColorPalette3 createPalette(int colorCount)
    {
        return fromPalette(quantizer.buildPalette(colorCount));
    }

    private static IColorPalette toPalette(ColorPalette3 palette)
    {
        return new ColorPalette(palette.getArgb32Entries());
    }

    private static ColorPalette3 fromPalette(IColorPalette palette)
    {
        return palette == null ? null : new ColorPalette2(palette.getArgb32Entries());
    }
}
