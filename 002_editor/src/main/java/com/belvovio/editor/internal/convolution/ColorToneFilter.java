/*
 * Applies red, green and blue coefficients to one region of a raster image by passing pixel data
 * through ColorToneAdjuster.apply. The TileProcessor base holds the image and region; processTiles
 * adjusts the pixel array of every tile it is given, and processPalette adjusts the current
 * palette, if the image has one. Both use the same three factors, which are fixed at construction,
 * so every pixel and palette entry gets the same tone change.
 */
package com.belvovio.editor.internal.convolution;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.imaging.core.internal.colors.ColorToneAdjuster;
import com.belvovio.editor.internal.shaded.imaging.core.internal.functions.delegates.Func;
import com.belvovio.editor.internal.shaded.imaging.core.internal.imaging.Argb32Block;
import com.belvovio.editor.internal.shaded.imaging.core.internal.processing.TileProcessor;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

/// <summary>
/// Color tone filter.
/// </summary>
public class ColorToneFilter extends TileProcessor {
    
    private final float redFactor;
    private final float greenFactor;
    private final float blueFactor;

    /// <summary>
    /// Constructor.
    /// </summary>
    /// <param name="image">Raster image to process.</param>
    /// <param name="rectangle">The image region to process.</param>
    /// <param name="redFactor">Red color coefficient.</param>
    /// <param name="greenFactor">Green color coefficient.</param>
    /// <param name="blueFactor">Blue color coefficient.</param>
    public ColorToneFilter(RasterImage image, Rectangle rectangle, float redFactor, float greenFactor, float blueFactor) {
        // The base class gets the result of Clone() and not the caller's Rectangle instance.
        super(image, rectangle.Clone());
        this.blueFactor = blueFactor;
        this.greenFactor = greenFactor;
        this.redFactor = redFactor;
    }

    /// <summary>
    /// Process tiles collection.
    /// </summary>
    /// <param name="tilesProvider">Tiles provider delegate.</param>
    @Override
    protected void processTiles(Func<IGenericEnumerable<Argb32Block>> tilesProvider) {
        // The provider is invoked only once, and the tiles are read from a single pass over the
        // enumerable it returns.
        Iterator iterator = tilesProvider.invoke().iterator();
        try {
            while (iterator.hasNext()) {
                // The adjuster's return value is not used, so the change takes effect through the
                // pixel array that the tile hands over.
                ColorToneAdjuster.apply(((Argb32Block) iterator.next()).getPixels(), redFactor, greenFactor, blueFactor);
            }
        } finally {
            // This is in a finally block, so the iterator is disposed even if the adjuster throws
            // partway through the tiles; iterators that are not IDisposable are left as they are.
            if (Operators.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Processes the palette.
    /// </summary>
    @Override
    protected void processPalette() {
        IColorPalette palette = getImage().getCurrentPalette();
        // Images with no current palette skip this step, and only their tiles are processed.
        if (palette != null) {
            int[] entries = palette.getArgb32Entries();
            ColorToneAdjuster.apply(entries, redFactor, greenFactor, blueFactor);
            // The image gets the adjusted colours by having its palette replaced with a new
            // ColorPalette built from the modified entries.
            getImage().replacePalette(new ColorPalette(entries));
        }
    }
    
}
