/*
 * Represents one animation frame of an APNG image as a cached raster. Pixel settings come from a
 * RasterImageSettings object, and timing, blend and dispose values come from a FrameSettings
 * control block. setSourceImage copies width and height out of the settings, and updateDimensions
 * can change them later. Most color-related properties read and write flags and colors stored on
 * the settings object. A frame attached to a container uses that container's memory manager and
 * cannot be given its own, and it cannot save itself; ApngImage.saveData writes frames instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apng;

import com.belvovio.editor.internal.c.a.pd.internal.drawing.AnimationFrame;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.PaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RasterCachedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng.FrameSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cache.CachedImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.Rational;

import java.io.OutputStream;

/**
 * Apng frame.
 *
 */
public class ApngFrame extends RasterCachedImage implements AnimationFrame
{
    /**
     * Frame control block holding the delay numerator and denominator, size, blend and dispose
     * values; the reference is fixed, but setFrameTime changes its contents.
     */
    private final FrameSettings control;
    private RasterImageSettings imageData;
    /**
     * Set once the base class has cached the pixel data, so later cacheData calls return without
     * taking the lock.
     */
    private boolean cached;
    /**
     * Cached frame size, filled from getBufferOffset and getDataLength in setSourceImage and
     * overwritten by updateDimensions.
     */
    private int width;
    private int height;

    /**
     * Initializes a new instance of the ApngFrame class.
     *
     * @param imageData Image data
     * @param control Control information
     * @param dataProvider Data provider object
     */
    private ApngFrame(
            RasterImageSettings imageData,
            FrameSettings control,
            RawDataProvider dataProvider)
    {
        // setSourceImage sets the palette and size from the settings and does not read control, so
        // it can run before control is assigned.
        this.setSourceImage(imageData);
        this.control = control;
        // Goes through the override below, which points a CachedImageLoader back at this frame.
        this.setResolvedDataLoader(dataProvider);
    }

    /**
     * Initializes a new instance of the ApngFrame class.
     *
     * @param imageData Image data
     */
    private ApngFrame(RasterImageSettings imageData)
    {
        this.setSourceImage(imageData);
        // Builds a fresh control block sized like the image data, with blend op 1, dispose op 0
        // and a 10 ms delay.
        this.control = new FrameSettings();
        this.control.setWidth((int) imageData.getBufferOffset());
        this.control.setHeight((int) imageData.getDataLength());
        this.control.setBlendOp((byte) 1);
        this.control.setDisposeOp((byte) 0);
        // 10 ms becomes 0.01 s approximated as a rational; if that is 1/100, getFrameTime gives
        // 1*1000/100 = 10.
        this.setFrameTime(10);
    }

    @Override
    public int getBitsPerPixel()
    {
        // Bits per pixel follow the PNG color type: type 2 has three samples, type 4 two and type
        // 6 four, while other types such as grayscale and indexed have one. Bit depth is read as
        // an unsigned byte; color type 6 with depth 8 gives 8*4 = 32.
        switch (this.imageData.getColorType())
        {
            case 2:
                return (this.imageData.getBitDepth() & 0xFF) * 3;
            case 4:
                return (this.imageData.getBitDepth() & 0xFF) * 2;
            case 6:
                return (this.imageData.getBitDepth() & 0xFF) * 4;
            default:
                return this.imageData.getBitDepth() & 0xFF;
        }
    }

    @Override
    public int getWidth()
    {
        return width;
    }

    @Override
    public int getHeight()
    {
        return height;
    }

    @Override
    public final int getFrameTime()
    {
        // Both delay parts are read as unsigned 16-bit values and the integer division truncates,
        // so a delay of 1/3 second yields 333 ms.
        return ((this.control.getDelayNum() & 0xFFFF) * 1000)
                / (this.control.getDelayDen() & 0xFFFF);
    }

    public final void setFrameTime(int value)
    {
        // The seconds value is approximated by a rational, and each part is masked to 16 bits
        // before it is stored.
        final Rational delay = Rational.approximate(value / 1000.0d);
        this.control.setDelayNum((int) (delay.getNumerator() & 0xFFFFl));
        this.control.setDelayDen((int) (delay.getDenominator() & 0xFFFFl));
    }

    @Override
    public final int getFrameTop()
    {
        // Frames are always reported at the origin; offsets stored in the control block are not
        // read here.
        return 0;
    }

    @Override
    public final int getFrameLeft()
    {
        return 0;
    }

    @Override
    public final int getDisposalMethod()
    {
        // Dispose ops 1 and 2 pass through unchanged; any other value, including 0, maps to 0.
        int frameDisposeOp = this.control.getDisposeOp();
        switch (frameDisposeOp)
        {
            case 1:
                return 1; // APNG_DISPOSE_OP_BACKGROUND
            case 2:
                return 2; // APNG_DISPOSE_OP_PREVIOUS
            default:
                return 0;
        }
    }

    @Override
    public boolean hasTransparentColor()
    {
        // The transparent-color flag is kept in the settings' read-only flag, and the transparent
        // color in its default transform matrix.
        return this.imageData.isReadOnly();
    }

    @Override
    public void setTransparentColor(boolean value)
    {
        this.imageData.setReadOnly(value);
    }

    @Override
    public boolean hasAlpha()
    {
        // Color types 4 and 6 carry an alpha channel; type 3 counts only when a palette exists and
        // PaletteHelper finds transparent entries in it.
        return (this.imageData.getColorType() == 6)
                || (this.imageData.getColorType() == 4)
                || ((this.imageData.getColorType() == 3)
                && (this.imageData.getPalette() != null)
                && PaletteHelper
                .hasTransparentColors(this.imageData.getPalette()));
    }

    @Override
    public Color getTransparentColor()
    {
        return this.imageData.getDefaultTransformMatrix();
    }

    @Override
    public void setTransparentColor(Color value)
    {
        this.imageData.setDefaultTransformMatrix(value.Clone());
    }

    @Override
    public boolean hasBackgroundColor()
    {
        // The background flag and color are kept in the settings' interlaced flag and transform
        // matrix.
        return this.imageData.isInterlaced();
    }

    @Override
    public void setBackgroundColor(boolean value)
    {
        this.imageData.setInterlaced(value);
    }

    @Override
    public Color getBackgroundColor()
    {
        return this.imageData.getTransformMatrix();
    }

    @Override
    public void setBackgroundColor(Color value)
    {
        this.imageData.setTransformMatrix(value.Clone());
    }

    /**
     * Sets the source image.
     *
     * @param value The value.
     */
    public final void setSourceImage(RasterImageSettings value)
    {
        this.imageData = value;
        // Replacing the settings also replaces the palette and resets the cached size, discarding
        // any size set by updateDimensions.
        this.setPalette(this.imageData.getPalette());
        this.width = (int) this.imageData.getBufferOffset();
        this.height = (int) this.imageData.getDataLength();
    }

    /**
     * Gets the control information.
     *
     * @return The control information.
     */
    public final FrameSettings getControl()
    {
        return control;
    }

    @Override
    public MemoryManager getMemoryManager()
    {
        // An attached frame uses its container's memory manager so all pages share it; a free
        // frame falls back to its own.
        return this.getContainer() != null
                ? this.getContainer().getMemoryManager()
                : super.getMemoryManager();
    }

    @Override
    public final RasterImage getFullFrame()
    {
        return this;
    }

    @Override
    public void cacheData()
    {
        // The unlocked test skips the lock once caching is done, and the second test under the
        // lock keeps two threads from both calling super.cacheData.
        if (cached)
        {
            return;
        }

        synchronized (lock)
        {
            if (cached)
            {
                return;
            }

            super.cacheData();
            this.cached = true;
        }
    }

    /**
     * Creates instance of APNG frame object.
     *
     * @param imageData Image data
     * @param control Control information
     * @param dataProvider Data provider object
     * @return Instance of APNG frame object.
     */
    public static ApngFrame create(
            RasterImageSettings imageData,
            FrameSettings control,
            RawDataProvider dataProvider)
    {
        return new ApngFrame(imageData, control, dataProvider);
    }

    /**
     * Creates instance of APNG frame object.
     *
     * @param imageData Image data
     * @return Instance of APNG frame object.
     */
    public static ApngFrame createFromImage(RasterImageSettings imageData)
    {
        return new ApngFrame(imageData);
    }

    @Override
    public void setMemoryManager(MemoryManager value, boolean applyMemoryManagerToChildren)
    {
        if (this.getContainer() != null)
        {
            // An attached frame must follow the container's manager, which is what
            // getMemoryManager returns for it.
            throw new NotSupportedException("Setting a memory manager for an image-related frame is not allowed.");
        }

        super.setMemoryManager(value, applyMemoryManagerToChildren);
    }

    @Override
    public void setResolvedDataLoader(Object dataLoader)
    {
        super.setResolvedDataLoader(dataLoader);
        // A CachedImageLoader is pointed back at this frame after the base class stores it.
        if (getDataLoader() instanceof CachedImageLoader)
        {
            ((CachedImageLoader) getDataLoader()).setImage(this);
        }
    }

    @Override
    protected void saveData(OutputStream stream)
    {
        // Frames are not saved on their own; ApngImage.saveData writes each frame through
        // ApngWriter.
        throw new NotSupportedException();
    }

    @Override
    protected void saveData(Stream stream)
    {
        throw new NotSupportedException();
    }

    @Override
    protected void updateDimensions(int width, int height)
    {
        // Only the cached size changes; the settings object keeps its own width and height values.
        this.height = height;
        this.width = width;
    }
}
