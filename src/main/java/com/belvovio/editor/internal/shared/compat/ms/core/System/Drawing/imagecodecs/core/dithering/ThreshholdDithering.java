package com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.dithering;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;

/**
 * "Threshold" dithering algorithm.
 */
public class ThreshholdDithering extends DitheringBase {
    /**
     * Maps each pixel independently to its nearest palette colour, with no error diffusion between
     * pixels.
     */
    private final IPartialArgb32PixelLoader finalProcessor;
    private final int[] entries;
    /**
     * Maps a source ARGB to its final colour after switchColor. It is never cleared, so it grows
     * with the distinct colours seen over this object's life.
     */
    private final Dictionary<Integer, Integer> dictionary = new Dictionary<>();

    /**
     * Constructor.
     *
     * @param width                   Final image width.
     * @param height                  Final image height.
     * @param desiredRectangle        Desired rectangle.
     * @param version                 Version.
     * @param finalProcessor          Final processor.
     * @param skipEmptyColor          Whether we skipping the color to skip or not.
     * @param colorToSkipArgb         Color to skip.
     * @param substitutionColorArgb   Color to replace color to skip.
     */
    public ThreshholdDithering(int width, int height, Rectangle desiredRectangle, int version, IPartialArgb32PixelLoader finalProcessor, boolean skipEmptyColor, int colorToSkipArgb, int substitutionColorArgb) {
        super(width, height, version, desiredRectangle.Clone(), finalProcessor, skipEmptyColor, colorToSkipArgb, substitutionColorArgb, null);
        this.finalProcessor = finalProcessor;
        this.entries = this.Palette.getArgb32Entries();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(Rectangle rectangle, int[] argb32PixelsRow, Point partFrom, Point rowFrom) {
        int pixelCount = rectangle.getWidth() * rectangle.getHeight();
        for (int i = 0; i < pixelCount; i++) {
            int oldColor = argb32PixelsRow[i];

            // Skip-colour pixels keep their value and are still passed on to finalProcessor.
            if (!this.SkipEmptyColor || oldColor != this.ColorToSkipArgb) {
                if (this.dictionary.containsKey(oldColor)) {
                    // Pixels are rewritten in place, so afterwards the caller's array holds the
                    // mapped colours.
                    argb32PixelsRow[i] = this.dictionary.get_Item(oldColor);
                } else {
                    int cIndex = PaletteHash.getNearestColorIndex(argb32PixelsRow[i]);
                    int nearest = this.switchColor(this.entries[cIndex]);
                    argb32PixelsRow[i] = nearest;
                    this.dictionary.set_Item(oldColor, nearest);
                }
            }
        }

        this.finalProcessor.process(rectangle.Clone(), argb32PixelsRow, partFrom.Clone(), rowFrom.Clone());
    }
}
