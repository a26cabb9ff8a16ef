/*
 * Base for dithering stages that turn pixel values into palette indices and hand the converted
 * buffer to a following IndexedRowConverter. The constructor copies the bounds and picks a
 * palette: the given one, or a built-in monochrome, 4-bit or 8-bit palette chosen by bits per
 * pixel. It then builds a CachedColorMap over that palette for color lookups. The static create
 * methods choose a subclass by method number, and subclasses implement convert, using mapIndex to
 * swap the transparent value for its replacement when transparency is on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dithering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedColorMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.PaletteFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

/**
 * Abstract class for ditherers
 */
public abstract class Ditherer implements IndexedRowConverter {
    /**
     * When false, mapIndex returns every value unchanged and the other transparency fields have no
     * effect.
     */
    protected boolean hasTransparency = false;
    protected final Rectangle2 bounds = new Rectangle2();
    protected int transparentIndex = 0;
    /**
     * Set equal to transparentIndex by the transparency constructor; mapIndex compares values
     * against this copy.
     */
    protected int transparentColor = 0;
    protected int transparentReplacement;
    /**
     * Mirrors transparentReplacement; this is the value mapIndex returns for a match.
     */
    protected int replacementIndex = 0;
    protected final IndexedRowConverter nextFilter;
    protected final PixelPalette palette;
    protected final CachedColorMap paletteLookup;
    private final int width;
    private final int height;

    protected Ditherer(int width, int height, int bitsPerPixel, Rectangle2 rect, IndexedRowConverter nextFilter,
                       PixelPalette palette) {
        this.nextFilter = nextFilter;
        this.width = width;
        this.height = height;

        // Copied into this object's own rectangle, so the field is not the caller's instance.
        rect.copyTo(this.bounds);

        // With no palette, bitsPerPixel selects a built-in one; any other depth, for example 2,
        // throws.
        if (palette == null) {
            switch (bitsPerPixel) {
                case 1:
                    this.palette = PaletteFactory.createMonochrome();
                    break;
                case 4:
                    this.palette = PaletteFactory.create4BitPalette(false);
                    break;
                case 8:
                    this.palette = PaletteFactory.create8BitPalette(false);
                    break;
                default:
                    throw new ArgumentOutOfRangeException2("bits");
            }
        } else {
            this.palette = palette;
        }
        // Built only after the palette field is settled, so lookups run against the palette
        // actually in use.
        this.paletteLookup = new CachedColorMap(this.palette);
    }

    protected Ditherer(int width, int height, int bpp, Rectangle2 rect, IndexedRowConverter nextFilter,
                       boolean hasTransparency, int transparentIndex, int transparentReplacement, PixelPalette palette) {
        // The transparency fields are assigned after delegating, which overwrites the defaults
        // from the field initializers.
        this(width, height, bpp, rect.copy(), nextFilter, palette);
        this.hasTransparency = hasTransparency;
        this.transparentIndex = transparentIndex;
        this.transparentColor = transparentIndex;
        this.transparentReplacement = transparentReplacement;
        this.replacementIndex = transparentReplacement;
    }

    /**
     * Get width of the image being dithered.
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Get height of the image being dithered.
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * Method 0 builds a NearestColorDitherer, which is not given the palette argument and uses the
     * built-in palette for bitsPerPixel. Method 1 builds an ErrorDiffusionDitherer with the given
     * palette. Any other value throws.
     */
    public static Ditherer create(int ditheringMethod, int bitsPerPixel, PixelPalette palette, int width, int height, Rectangle2 bounds, IndexedRowConverter nextFilter, boolean hasTransparency, int transparentIndex, int transparentReplacement) {
        Ditherer ditherer;
        switch (ditheringMethod) {
            case 0: // nearest color
                ditherer = new NearestColorDitherer(width, height, bounds.copy(), bitsPerPixel, nextFilter, hasTransparency, transparentIndex, transparentReplacement);
                break;
            case 1: // error diffusion
                ditherer = new ErrorDiffusionDitherer(width, height, bounds.copy(), bitsPerPixel, palette, nextFilter, hasTransparency, transparentIndex, transparentReplacement);
                break;
            default:
                throw new ArgumentOutOfRangeException2("ditheringMethod");
        }

        return ditherer;
    }

    /**
     * Same as the full form with transparency off and both transparent values zero.
     */
    public static Ditherer create(int ditheringMethod, int bitsPerPixel, PixelPalette palette, int width, int height, Rectangle2 bounds, IndexedRowConverter nextFilter) {
        return create(ditheringMethod, bitsPerPixel, palette, width, height, bounds.copy(), nextFilter, false, 0, 0);
    }

    @Override
    public abstract void convert(Rectangle2 area, int[] pixels, Point2 srcOffset, Point2 dstOffset);

    /**
     * Example: with transparency on, transparentColor 5 and replacementIndex 0, an input of 5
     * yields 0 and 7 yields 7; with transparency off the input comes back as is.
     */
    protected int mapIndex(int color) {
        int index = color;
        if (this.hasTransparency && color == this.transparentColor) {
            index = this.replacementIndex;
        }
        return index;
    }
}
