package com.belvovio.editor.internal.imaging.internal.dithering;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;
import com.belvovio.editor.internal.imaging.internal.processing.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.resample.CachedPalette;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.imaging.internal.resample.PaletteHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;

/**
 * Base class for ditherers.
 */
public abstract class Ditherer implements InputHandler {
    /**
     * Specified whether fill colors should be replaced.
     */
    protected boolean useTransparency = false;
    /**
     * Work area.
     */
    protected final IntRectangle workArea = new IntRectangle();
    /**
     * Initial transparent index.
     */
    protected int initialTransparentIndex = 0;
    /**
     * Transparent index.
     */
    protected int transparentIndex = 0;
    /**
     * Initial replacement index.
     */
    protected int initialReplacementIndex;
    /**
     * Replacement index.
     */
    protected int replacementIndex = 0;
    /**
     * Input handler.
     */
    protected final InputHandler sink;
    /**
     * Palette used for conversion.
     */
    protected final ColorMap2 palette;
    /**
     * Mapped colors.
     */
    protected final CachedPalette paletteMapper;
    /**
     * Image width.
     */
    private final int width;
    /**
     * Image height.
     */
    private final int height;

    /**
     * Initializes a new instance of the Ditherer class.
     *
     * @param width
     *          The width.
     * @param height
     *          The height.
     * @param bpp
     *          The bits per pixel.
     * @param workArea
     *          Work area.
     * @param sink
     *          The InputHandler sink.
     * @param customPalette
     *          Custom palette.
     */
    protected Ditherer(int width, int height, int bpp, IntRectangle workArea, InputHandler sink, ColorMap2 customPalette) {
        this.sink = sink;
        this.width = width;
        this.height = height;

        // The work area is copied, so later changes to the caller's rectangle do not affect this
        // ditherer.
        workArea.copyTo(this.workArea);

        /*
         * Create default palette.
         */
        if (customPalette == null) {
            // Without a custom palette, only 1, 4 and 8 bits per pixel are supported and any other
            // value throws. A custom palette is used as given, whatever bpp is.
            switch (bpp) {
                case 1:
                    palette = PaletteHelper.createMonochrome();
                    break;
                case 4:
                    palette = PaletteHelper.create4Bit(false);
                    break;
                case 8:
                    palette = PaletteHelper.create8Bit(false);
                    break;
                default:
                    throw new ArgumentOutOfRangeException("bits");
            }
        } else {
            palette = customPalette;
        }

        // The nearest-color lookup is built once here, after the palette is fixed, and subclasses
        // share it.
        paletteMapper = new CachedPalette(palette);
    }

    /**
     * Initializes a new instance of the Ditherer class.
     *
     * @param width
     *          The width.
     * @param height
     *          The height.
     * @param bpp
     *          The bits per pixel.
     * @param workArea
     *          Work area.
     * @param sink
     *          The InputHandler sink.
     * @param useTransparency
     *          Set if fill colors should be replaced.
     * @param transparentIndex
     *          Transparent index.
     * @param replacementIndex
     *          Replacement index.
     * @param customPalette
     *          Custom palette.
     */
    protected Ditherer(int width, int height, int bpp, IntRectangle workArea, InputHandler sink,
                       boolean useTransparency, int transparentIndex, int replacementIndex, ColorMap2 customPalette) {
        // Delegates with a deep clone of workArea. The transparency fields are set after the base
        // constructor, which leaves them at their defaults.
        this(width, height, bpp, workArea.deepClone(), sink, customPalette);

        this.useTransparency = useTransparency;

        // The initial values keep the constructor arguments alongside the working copies.
        this.initialTransparentIndex = transparentIndex;
        this.transparentIndex = transparentIndex;

        this.initialReplacementIndex = replacementIndex;
        this.replacementIndex = replacementIndex;
    }

    /**
     * Gets the image width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the image height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Creates the specified ditherer method.
     *
     * @param ditheringMethod
     *          0 - Nearest color, 1 - Floyd-Steinberg.
     * @param bits
     *          The bits count.
     * @param palette
     *          The palette.
     * @param width
     *          The width.
     * @param height
     *          The height.
     * @param workArea
     *          The work area.
     * @param sink
     *          The sink.
     * @param useTransparency
     *          Set if fill colors should be replaced.
     * @param transparentIndex
     *          The transparent index.
     * @param replacementIndex
     *          The replacement index.
     * @return The ditherer.
     */
    public static Ditherer create(int ditheringMethod, int bits, ColorMap2 palette, int width, int height,
                                  IntRectangle workArea, InputHandler sink, boolean useTransparency, int transparentIndex, int replacementIndex) {
        // 0 selects nearest color and 1 selects Floyd-Steinberg; any other value throws
        // ArgumentOutOfRangeException. Each ditherer gets its own copy of the work area.
        switch (ditheringMethod) {
            case 0:
                return new NearestColorDitherer(width, height, workArea.deepClone(), bits, sink,
                        useTransparency, transparentIndex, replacementIndex);
            case 1:
                return new FloydSteinbergDitherer(width, height, workArea.deepClone(), bits, palette, sink,
                        useTransparency, transparentIndex, replacementIndex);
        }

        throw new ArgumentOutOfRangeException("ditheringMethod");
    }

    /**
     * Creates the specified ditherer method.
     *
     * @param ditheringMethod
     *          0 - Nearest color, 1 - Floyd-Steinberg.
     * @param bits
     *          The bits count.
     * @param palette
     *          The palette.
     * @param width
     *          The width.
     * @param height
     *          The height.
     * @param workArea
     *          The work area.
     * @param sink
     *          The sink.
     * @return The ditherer.
     */
    public static Ditherer create(int ditheringMethod, int bits, ColorMap2 palette, int width, int height,
                                  IntRectangle workArea, InputHandler sink) {
        // Transparency is off, so the zero transparent and replacement indices are never used.
        return create(ditheringMethod, bits, palette, width, height, workArea.deepClone(), sink, false, 0, 0);
    }

    /**
     * Copies the content of the pixel buffer to the target processor.
     *
     * @param srcArea
     *          Area of source buffer to copy.
     * @param srcBuffer
     *          Source pixel buffer.
     * @param dstPoint
     *          Destination point.
     * @param srcFormat
     *          The bottom-right point of the area.
     */
    @Override
    public abstract void process(IntRectangle srcArea, int[] srcBuffer, Point2 dstPoint, Point2 srcFormat);

    /**
     * Applies the transparency.
     *
     * @param color
     *          The color.
     * @return The color without transparency.
     */
    protected int applyTransparency(int color) {
        int returnColor = color;

        // A value is replaced only when useTransparency is set and it exactly matches
        // transparentIndex. Every other value passes through unchanged.
        if (useTransparency && (color == transparentIndex)) {
            returnColor = replacementIndex;
        }

        return returnColor;
    }
}
