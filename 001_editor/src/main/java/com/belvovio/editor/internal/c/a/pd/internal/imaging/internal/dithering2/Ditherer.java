/*
 * Ditherer is the shared base for processors that reduce pixel colors to a palette and pass the
 * result on to a downstream ImageProcessor. The constructors settle the palette first, then build
 * a cached nearest-color mapper over it, and only then record the transparency settings. The
 * static create factories choose the concrete subclass from a method number. Subclasses implement
 * process, use the palette and mapper to pick colors, and call mapTransparentColor so a chosen
 * color equal to the transparent color becomes the replacement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dithering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CachedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Base class for processors that reduce image colors to a palette.
 */
public abstract class Ditherer extends DisposableObject2 implements CacheableSource, ImageProcessor {
    protected boolean transparencyEnabled = false;
    protected Rectangle2 clipRect = new Rectangle2();
    protected int transparentColor = 0;
    // Color which we try to convert.
    protected int effectiveTransparentColor = 0;
    /**
     * Holds the caller's replacement color. The constructor also copies it into
     * effectiveReplacement, which subclasses and mapTransparentColor use.
     */
    protected int transparentReplacement = 0;
    protected int effectiveReplacement = 0;
    
    protected final ImageProcessor outputProcessor;
    protected ColorPalette3 palette;
    /**
     * Built once, after the palette is chosen, so it always wraps the palette this instance ends
     * up with, whether supplied or a default.
     */
    protected CachedPalette paletteMapper;
    private final int width;
    private final int height;
    private MemoryManager memoryManager;
    /**
     * Initializes a new instance of the Ditherer class.
     */
    protected Ditherer(int width, int height, int bits, Rectangle2 clip, ImageProcessor outputProcessor, ColorPalette3 palette) {
        this.outputProcessor = outputProcessor;
        this.width = width;
        this.height = height;
        // clipRect is this object's own Rectangle2 instance, filled from the clip argument, and is
        // never replaced here.
        clip.CloneTo(clipRect);
        // A default palette is chosen only when none is supplied, and only for 1, 4 or 8 bits. For
        // example, bits 2 with a null palette throws ArgumentOutOfRangeException, and so does bits
        // 24.
        if (palette == null) {
            switch (bits) {
                case 1:
                    this.palette = PaletteHelper.createMonochrome();
                    break;
                case 4:
                    this.palette = PaletteHelper.create4BitGrayscale(false);
                    break;
                case 8:
                    this.palette = PaletteHelper.create8BitGrayscale(false);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("bits");
            }
        } else {
            this.palette = palette;
        }
        
        paletteMapper = new CachedPalette(this.palette);
    }

    /**
     * Initializes a new instance of the Ditherer class.
     */
    protected Ditherer(int width, int height, int bits, Rectangle2 clip, ImageProcessor outputProcessor, boolean transparencyEnabled, int transparentColor, int transparentReplacement, ColorPalette3 palette) {
        // Chaining first means the palette and mapper exist before the transparency fields are
        // set. The effective fields start equal to the given colors.
        this(width, height, bits, clip, outputProcessor, palette);
        this.transparencyEnabled = transparencyEnabled;
        this.transparentColor = transparentColor;
        this.effectiveTransparentColor = transparentColor;
        this.transparentReplacement = transparentReplacement;
        this.effectiveReplacement = transparentReplacement;
    }
    
    public int getWidth() {
        return this.width;
    }
    
    public int getHeight() {
        return this.height;
    }

    @Override
    public final MemoryManager getMemoryManager() {
        // Never returns null: when no manager has been set, the root manager is returned, so callers can query
        // it directly.
        MemoryManager manager = this.memoryManager;
        return manager != null ? manager : MemoryManager.root;
    }

    @Override
    public final void setMemoryManager(MemoryManager value) {
        this.memoryManager = value;
    }
    
    /**
     * Method 0 builds the nearest-color ditherer without the palette argument, so its palette
     * comes from bits alone. Method 1 builds Floyd-Steinberg with the given palette. Any other
     * value throws ArgumentOutOfRangeException.
     */
    public static Ditherer create(int ditheringMethod, int bits, ColorPalette3 palette, int width, int height, Rectangle2 clip, ImageProcessor outputProcessor, boolean transparencyEnabled, int transparentColor, int transparentReplacement) {
        Ditherer ditherer;
        switch (ditheringMethod) {
            case 0:
                ditherer = new CachedNearestColorDitherer(width, height, clip, bits, outputProcessor, transparencyEnabled, transparentColor, transparentReplacement);
                break;
            case 1:
                ditherer = new FloydSteinbergDitherer(width, height, clip, bits, palette, outputProcessor, transparencyEnabled, transparentColor, transparentReplacement);
                break;
            default:
                throw new ArgumentOutOfRangeException("ditheringMethod");
        }
        return ditherer;
    }

    public static Ditherer create(int ditheringMethod, int bits, ColorPalette3 palette, int width, int height, Rectangle2 clip, ImageProcessor outputProcessor) {
        // Delegates with transparency disabled. The zero colors then have no effect in
        // mapTransparentColor.
        return create(ditheringMethod, bits, palette, width, height, clip, outputProcessor, false, 0, 0);
    }

    /**
     * Processes image data.
     * 
     * @param clip
     *            The clip.
     * @param pixels
     *            The pixels.
     * @param alphaPoint
     *            The alpha point.
     * @param betaPoint
     *            The beta point.
     */
    @Override
    public abstract void process(Rectangle2 clip, int[] pixels, Point2 alphaPoint, Point2 betaPoint);

    /**
     * Maps transparent color.
     * 
     * @param color
     *            The color.
     * @return The mapped color.
     */
    protected int mapTransparentColor(int color) {
        int result = color;
        // Example: with transparency enabled, transparent 0xFF00FF00 and replacement 0xFFFFFFFF,
        // an input of 0xFF00FF00 returns 0xFFFFFFFF. Any other input, or any input when
        // transparency is disabled, is returned unchanged.
        if (this.transparencyEnabled && color == this.effectiveTransparentColor) {
            result = this.effectiveReplacement;
        }
        return result;
    }
}
