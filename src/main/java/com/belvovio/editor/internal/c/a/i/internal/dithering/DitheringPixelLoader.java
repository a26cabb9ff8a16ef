package com.belvovio.editor.internal.c.a.i.internal.dithering;

import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CachedColorPalette;
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.memory.MemoryManager;

/// <summary>
/// Base abstract class for dithering pixel loader.
/// Handles color processing using a palette before passing the data to the next loader.
/// </summary>
/**
 * INTERNAL! Base abstract class for dithering pixel loader.
 * Handles color processing using a palette before passing the data to the next loader.
 */
public abstract class DitheringPixelLoader extends DisposableObject
        implements IPartialArgb32PixelLoader, LoadStateHolder {
    // These fields keep the transparentColor and replacementColor
    // values as they were passed in.
    protected int transparentColorSource;
    protected int replacementColorSource;
    protected final IPartialArgb32PixelLoader nextLoader;
    protected IColorPalette palette;
    protected CachedColorPalette colorIndexer;
    protected boolean hasTransparency = false;
    protected Rectangle bounds = new Rectangle();
    protected int transparentColor = 0;
    protected int replacementColor = 0;
    private final int width;
    private final int height;
    private MemoryManager memoryManager;

    /**
     * The bits argument is only read when palette is null. It then picks a built-in palette: 1
     * gives monochrome, 4 and 8 give grayscale, and any other value throws
     * ArgumentOutOfRangeException. With a palette supplied, bits may be any value.
     */
    protected DitheringPixelLoader(int width, int height, int bits, Rectangle bounds, IPartialArgb32PixelLoader nextLoader, IColorPalette palette) {
        this.transparentColorSource = 0;
        this.replacementColorSource = 0;

        this.nextLoader = nextLoader;

        this.width = width;
        this.height = height;

        // The loader keeps its own bounds instance, reached through CloneTo, rather than holding
        // the caller's rectangle.
        bounds.CloneTo(this.bounds);

        if (palette == null) {
            switch (bits) {
                case 1:
                    this.palette = ColorPaletteHelper.createMonochrome();
                    break;
                case 4:
                    this.palette = ColorPaletteHelper.create4BitGrayscale(false);
                    break;
                case 8:
                    this.palette = ColorPaletteHelper.create8BitGrayscale(false);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("bits");
            }
        } else {
            this.palette = palette;
        }
        // The indexer must be built after the palette is chosen, because it wraps whichever
        // palette ended up in this.palette.
        this.colorIndexer = new CachedColorPalette(this.palette);
    }

    /**
     * Transparency values are set only after the delegated constructor runs. The working fields
     * and the Source fields start equal; applyTransparency only reads the Source pair.
     */
    protected DitheringPixelLoader(int width, int height, int bits, Rectangle rectangle, IPartialArgb32PixelLoader nextLoader, boolean hasTr, int tr, int repl, IColorPalette palette) {
        this(width, height, bits, rectangle, nextLoader, palette);
        this.hasTransparency = hasTr;
        this.transparentColor = tr;
        this.transparentColorSource = tr;
        this.replacementColor = repl;
        this.replacementColorSource = repl;
    }

    /// <summary>
    /// Specifies the width of the source image, in pixels.
    /// </summary>
    public int getWidth() {
        return this.width;
    }


    /// <summary>
    /// Specifies the height of the source image, in pixels.
    /// </summary>
    public int getHeight() {
        return this.height;
    }

    @Override
    public final MemoryManager getMemoryManager() {
        // With no manager set, or after setting null, the shared ROOT manager is used, so callers
        // never get null.
        return (this.memoryManager != null) ? this.memoryManager : MemoryManager.root;
    }

    @Override
    public final void setMemoryManager(MemoryManager value) {
        this.memoryManager = value;
    }

    /// <summary>
    /// Creates an instance of pixel loader with actual dithering method provided.
    /// </summary>
    /// <param name="ditheringMethod">Dithering method to be used during pixel processing.</param>
    /// <param name="bits">Number of bits per sample (1, 4 or 8). Used only when no palette is given.</param>
    /// <param name="palette">Color palette to map the pixels to.</param>
    /// <param name="height">The height, in pixels, of the source image.</param>
    /// <param name="width">The width, in pixels, of the source image.</param>
    /// <param name="sourceBounds">Indicates bounds of the source image in the source file.</param>
    /// <param name="nextLoader">Partial pixel loader to pass all processed data regions.</param>
    /// <param name="hasTransparency">Indicates if transparency is enabled.</param>
    /// <param name="transparentColor">Indicates color to be treated as transparent.</param>
    /// <param name="replacementColor">Indicates replacement color for transparent color.</param>
    /// <returns>The instance of pixel loader ready to use.</returns>
    public static DitheringPixelLoader create(int ditheringMethod, int bits, IColorPalette palette, int width, int height, Rectangle sourceBounds, IPartialArgb32PixelLoader nextLoader, boolean hasTransparency, int transparentColor, int replacementColor) {
        // Method 0 maps colors without diffusion and ignores the palette argument, because it
        // always builds its palette from bits. Method 1 is Floyd-Steinberg and uses the palette
        // when given. Any other value throws.
        switch (ditheringMethod) {
            case 0:
                return new PaletteMappingLoader(width, height, sourceBounds, bits, nextLoader, hasTransparency, transparentColor, replacementColor);
            case 1:
                return new FloydSteinbergDitherer(width, height, sourceBounds, bits, palette, nextLoader, hasTransparency, transparentColor, replacementColor);
        }
        throw new ArgumentOutOfRangeException("ditheringMethod");
    }

    /// <summary>
    /// Creates an instance of pixel loader with actual dithering method provided.
    /// </summary>
    /// <param name="ditheringMethod">Dithering method to be used during pixel processing.</param>
    /// <param name="bits">Number of bits per sample (1, 4 or 8). Used only when no palette is given.</param>
    /// <param name="palette">Color palette to map the pixels to.</param>
    /// <param name="height">The height, in pixels, of the source image.</param>
    /// <param name="width">The width, in pixels, of the source image.</param>
    /// <param name="sourceBounds">Indicates bounds of the source image in the source file.</param>
    /// <param name="nextLoader">Partial pixel loader to pass all processed data regions.</param>
    /// <returns>The instance of pixel loader ready to use.</returns>
    public static DitheringPixelLoader create(int ditheringMethod, int bits, IColorPalette palette, int width, int height, Rectangle sourceBounds, IPartialArgb32PixelLoader nextLoader) {
        // Defaults to no transparency, with transparent and replacement colors both 0.
        return create(ditheringMethod, bits, palette, width, height, sourceBounds, nextLoader, false, 0, 0);
    }

    /// <summary>
    /// Performs conversion for specified number of pixels in specified rectangle from image which are provided in buffer.
    /// </summary>
    /// <param name="dataRectangle">Specifies part of the data to be processed.</param>
    /// <param name="buffer">Buffer containing pixel data for conversion.</param>
    /// <param name="startRowSync">Specifies pixel coordinates to start where buffer is read for the first time.</param>
    /// <param name="endRowSync">Specifies pixel coordinates to end where buffer is read for the last time.</param>
    @Override
    public abstract void process(Rectangle dataRectangle, int[] buffer, Point startRowSync,
                                 Point endRowSync);

    /**
     * Matches the full 32-bit ARGB value exactly, alpha included. Returns the input unchanged when
     * transparency is off or the value differs.
     */
    protected int applyTransparency(int value) {
        int result = value;
        if (this.hasTransparency && value == transparentColorSource) {
            result = replacementColorSource;
        }
        return result;
    }
}
