/*
 * Shared base for dithering pixel loaders that reduce ARGB32 pixels to a palette and hand them to
 * a final IPartialArgb32PixelLoader. The constructor fixes the image size, the desired rectangle,
 * the palette and a hash of that palette, and subclasses supply process. The static getDithering
 * methods pick the subclass from an integer method code. switchColor lets subclasses swap one
 * exact color for another.
 */
package com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.dithering;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RgbEntriesPaletteHash;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;

/**
 * Base dithering algorithm
 */
public abstract class DitheringBase implements IPartialArgb32PixelLoader {
    /**
     * Custom labeled flag.
     * When set, ColorToSkip is replaced with SubstituteColor.
     */
    protected boolean SkipEmptyColor = false;

    /**
     * Desired area
     */
    protected final Rectangle DesiredRectangle = new Rectangle();

    /**
     * ARGB32 (without Alpha) color to replace.
     */
    protected int ColorToSkip = 0;
    /**
     * The value switchColor actually compares against. Every constructor leaves it equal to
     * ColorToSkip.
     */
    protected int ColorToSkipArgb = 0;

    /**
     * ARGB32 (without Alpha) substitute color.
     */
    protected int SubstituteColor = 0;
    /**
     * The value switchColor returns for a matching pixel, set together with SubstituteColor.
     */
    protected int SubstituteColorArgb = 0;

    /**
     * The Finall image processor
     */
    protected final IPartialArgb32PixelLoader FinalProcessor;

    /**
     * The palette
     */
    protected final IColorPalette Palette;
    /**
     * The hashed palette
     */
    protected final RgbEntriesPaletteHash PaletteHash;

    private final int width;
    private final int height;

    protected DitheringBase(int width, int height, int bits, Rectangle desiredRect,
                            IPartialArgb32PixelLoader finalProcessor, IColorPalette colorPalette) {
        this.FinalProcessor = finalProcessor;

        this.width = width;
        this.height = height;

        desiredRect.CloneTo(this.DesiredRectangle);

        // Set ColorPalette
        if (colorPalette == null) {
            // bits is used only when no palette is given: 1 gives a monochrome palette, 4 and 8
            // give grayscale palettes, and any other value throws ArgumentOutOfRangeException.
            switch (bits) {
                case 1:
                    this.Palette = ColorPaletteHelper.createMonochrome();
                    break;
                case 4:
                    this.Palette = ColorPaletteHelper.create4BitGrayscale(false);
                    break;
                case 8:
                    this.Palette = ColorPaletteHelper.create8BitGrayscale(false);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("bits");
            }
        } else {
            this.Palette = colorPalette;
        }

        // Built from whichever palette was chosen above, so the hash and Palette describe the same
        // colors.
        this.PaletteHash = new RgbEntriesPaletteHash(this.Palette);
    }

    protected DitheringBase(int width, int height, int bits, Rectangle desiredRect,
                            IPartialArgb32PixelLoader finalProcessor, boolean skipEmptyColor, int colorToSkip,
                            int substituteColor, IColorPalette colorPalette) {
        // The colors are set after the chained constructor runs, which leaves skipping off and
        // both colors at 0.
        this(width, height, bits, desiredRect.Clone(), finalProcessor, colorPalette);

        this.SkipEmptyColor = skipEmptyColor;
        this.ColorToSkip = colorToSkip;
        this.ColorToSkipArgb = colorToSkip;
        this.SubstituteColor = substituteColor;
        this.SubstituteColorArgb = substituteColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static DitheringBase getDithering(int ditheringMethod, int bits, IColorPalette colorPalette,
                                             int width, int height, Rectangle rect, IPartialArgb32PixelLoader processor, boolean skipEmptyColor,
                                             int colorToSkip, int substituteColor) {
        DitheringBase res;

        // 0 selects threshold dithering and 1 selects Floyd-Steinberg, and only Floyd-Steinberg
        // receives colorPalette. Any other code throws ArgumentOutOfRangeException.
        switch (ditheringMethod) {
            case 0:
                res = new ThreshholdDithering(width, height, rect.Clone(), bits, processor, skipEmptyColor, colorToSkip, substituteColor);
                break;
            case 1:
                res = new FloydSteinbergDithering(width, height, rect.Clone(), bits, colorPalette, processor, skipEmptyColor, colorToSkip, substituteColor);
                break;
            default:
                throw new ArgumentOutOfRangeException("ditheringMethod");
        }

        return res;
    }

    /**
     * Shorthand that turns color skipping off, with the skip and substitute colors both 0.
     */
    public static DitheringBase getDithering(int ditheringMethod, int bits, IColorPalette colorPalette,
                                             int width, int height, Rectangle rect, IPartialArgb32PixelLoader processor) {
        return getDithering(ditheringMethod, bits, colorPalette, width, height, rect.Clone(), processor, false, 0, 0);
    }

    @Override
    public abstract void process(Rectangle rect, int[] argb32Pixels, Point taskLabel,
                                 Point rowsCompleted);

    /**
     * Returns the input unless skipping is on and the pixel equals ColorToSkipArgb in all 32 bits,
     * alpha included. For example, with a skip color of 0xFF000000 and a substitute of 0xFFFFFFFF,
     * 0xFF000000 comes back as 0xFFFFFFFF, while 0x00000000 passes through unchanged.
     */
    protected int switchColor(int argb32Color) {
        int colorToUse = argb32Color;

        if (this.SkipEmptyColor && argb32Color == this.ColorToSkipArgb) {
            colorToUse = this.SubstituteColorArgb;
        }

        return colorToUse;
    }
}
