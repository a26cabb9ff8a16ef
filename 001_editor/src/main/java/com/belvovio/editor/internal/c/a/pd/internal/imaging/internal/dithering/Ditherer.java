/*
 * Provides the shared state for dithering writers: each one resolves a palette, builds a
 * PaletteCache over it, keeps its own copy of the bounds and holds the PixelWriter it feeds. The
 * static create methods choose the concrete subclass by method number, and the lossy constructor
 * arms mapValue, which subclasses can call to swap one exact input value for a replacement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dithering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.GrayscalePaletteFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PaletteCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Base class for dithering routines that pass their pixels on to an underlying PixelWriter.
 */
public abstract class Ditherer implements PixelWriter
{
    protected final PaletteCache paletteCache;
    protected boolean useLookup;
    /**
     * Always a separate instance from the constructor's argument, filled from it through CloneTo.
     */
    protected final Rectangle2 bounds = new Rectangle2();
    protected int lastValue;
    protected int lastInput;
    /**
     * Keeps the constructor's replacement; replacement starts equal to it and is what mapValue
     * returns.
     */
    protected int initialReplacement;
    protected int replacement;
    protected final PixelWriter source;
    protected final PaletteSource paletteSource;

    private final int width;
    private final int height;

    /**
     * Requires a non-null bounds, since it is read at once.
     */
    protected Ditherer(int width, int height, int bits, Rectangle2 bounds, PixelWriter src, PaletteSource palette)
    {
        this.useLookup = false;
        this.lastValue = 0;
        this.lastInput = 0;
        this.replacement = 0;
        this.source = src;
        this.width = width;
        this.height = height;
        bounds.CloneTo(this.bounds);

        // Without a palette, bits picks a grayscale one: 1 gives monochrome, 4 and 8 the matching
        // factory palettes, and anything else, such as 2, throws. A supplied palette skips this
        // check, so bits then goes unvalidated.
        if (palette == null)
        {
            switch (bits)
            {
                case 1:
                    this.paletteSource = GrayscalePaletteFactory.createMonochrome();
                    break;
                case 4:
                    this.paletteSource = GrayscalePaletteFactory.create4Bit(false);
                    break;
                case 8:
                    this.paletteSource = GrayscalePaletteFactory.create8Bit(false);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("bits");
            }
        }
        else
        {
            this.paletteSource = palette;
        }

        // Built after the palette is resolved, so it always wraps the same source as
        // paletteSource.
        this.paletteCache = new PaletteCache(this.paletteSource);
    }

    protected Ditherer(
            int width,
            int height,
            int bits,
            Rectangle2 bounds,
            PixelWriter src,
            boolean isLossy,
            int tolerance,
            int replacement,
            PaletteSource palette)
    {
        // Chains to the palette constructor first, so useLookup and the replacement fields set
        // below overwrite its zero defaults.
        this(width, height, bits, bounds.copy(), src, palette);
        this.useLookup = isLossy;
        // Tolerance seeds both lastValue and lastInput; only lastInput is read by mapValue.
        this.lastValue = tolerance;
        this.lastInput = tolerance;
        this.initialReplacement = replacement;
        this.replacement = replacement;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * Creates a ditherer for the given dithering method (0: cached palette, 1: error diffusion).
     */
    public static Ditherer create(
            int type,
            int bits,
            PaletteSource palette,
            int width,
            int height,
            Rectangle2 bounds,
            PixelWriter src,
            boolean isLossy,
            int tolerance,
            int replacement)
    {
        // Subclass constructors take bounds before bits, unlike this method; each receives its own
        // copy of bounds.
        switch (type)
        {
            case 0:
                // The palette argument is not passed to this subclass.
                return new CachedPaletteDitherer(
                        width,
                        height,
                        bounds.copy(),
                        bits,
                        src,
                        isLossy,
                        tolerance,
                        replacement);
            case 1:
                return new ErrorDiffusionDitherer(
                        width,
                        height,
                        bounds.copy(),
                        bits,
                        palette,
                        src,
                        isLossy,
                        tolerance,
                        replacement);
            default:
                throw new ArgumentOutOfRangeException("ditheringMethod");
        }
    }

    public static Ditherer create(
            int type,
            int bits,
            PaletteSource palette,
            int width,
            int height,
            Rectangle2 bounds,
            PixelWriter src)
    {
        // Turns lossy lookup off, with tolerance and replacement of zero.
        return create(type, bits, palette, width, height, bounds.copy(), src, false, 0, 0);
    }

    @Override
    public abstract void write(Rectangle2 bounds, int[] row, Point2 palettePoint, Point2 pos);

    /**
     * Returns the replacement value when lookup is enabled and the value equals the lookup input.
     *
     * @param value The value.
     * @return The replacement or the unchanged value.
     */
    protected int mapValue(int value)
    {
        int result = value;

        // With lossy on, tolerance 5 and replacement 9, the value 5 maps to 9 and 6 stays 6; with
        // lookup off every value passes through.
        if (this.useLookup && value == this.lastInput)
        {
            result = this.replacement;
        }

        return result;
    }
}
