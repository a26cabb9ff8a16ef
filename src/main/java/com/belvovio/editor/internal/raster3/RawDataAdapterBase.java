/*
 * Turns tiles of raw bytes into packed ARGB pixels and hands them to a pixel loader. Subclasses
 * decode one raw layout through toArgb32 and toArgb64. process takes the 64-bit path only when the
 * target loader also implements IPartialArgb64PixelLoader and the PNG settings report a bit depth
 * of 16; every other case takes the 32-bit path. The overload that takes LoadOptions routes to the
 * option-aware converters, whose defaults ignore the options.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;

public abstract class RawDataAdapterBase implements IPartialRawDataLoader
{
    /**
     * Declared with the 32-bit interface, but the object may also implement the 64-bit one; both
     * process methods test this with instanceof on every call.
     */
    private final IPartialArgb32PixelLoader argb32Loader;
    private final PngImageSettings pixelFormat;

    public RawDataAdapterBase(IPartialArgb32PixelLoader pixelLoader, PngImageSettings pixelFormat)

    {
        this.argb32Loader = pixelLoader;
        this.pixelFormat = pixelFormat;
    }

    @Override
    public void process(Rectangle bound, byte[] rawData, Point logicalSize, Point tileLocation)
    {
        // Because && short-circuits, pixelFormat is read only for loaders that also implement the
        // 64-bit interface, and any bit depth other than 16, such as 8, takes the int path.
        if (argb32Loader instanceof IPartialArgb64PixelLoader && pixelFormat.getBitDepth() == 16)
        {
            long[] longData = toArgb64(rawData);
            ((IPartialArgb64PixelLoader)argb32Loader).process64(bound, longData, logicalSize, tileLocation);
        }
        else
        {
            int[] intData = toArgb32(rawData);
            argb32Loader.process(bound, intData, logicalSize, tileLocation);
        }


    }
    
    @Override
    public void process(Rectangle bound, byte[] rawData, Point logicalSize, Point tileLocation, LoadOptions loadOptions)
    {
        int[] intData;
        long[] longData;
        if (argb32Loader instanceof IPartialArgb64PixelLoader && pixelFormat.getBitDepth() == 16)
        {
            // A null loadOptions falls back to the converter without options, which gives the same
            // result as the four-argument process.
            if (loadOptions == null)
            {
                longData = toArgb64(rawData);
            }
            else
            {
                longData = toArgb64(rawData, loadOptions);
            }
            ((IPartialArgb64PixelLoader)argb32Loader).process64(bound, longData, logicalSize, tileLocation);
        }
        else
        {
            if (loadOptions == null)
            {
                intData = toArgb32(rawData);
            }
            else
            {
                intData = toArgb32(rawData, loadOptions);
            }
            argb32Loader.process(bound, intData, logicalSize, tileLocation);
        }
    }

    protected abstract int[] toArgb32(byte[] rawData);

	/**
	 * The default ignores the options; PaletteRawDataLoader overrides this method to apply its
	 * recovery modes.
	 */
	protected int[] toArgb32(byte[] rawData, LoadOptions loadOptions)
	{
		return toArgb32(rawData);
	}

	protected abstract long[] toArgb64(byte[] rawData);

	/**
	 * The default ignores the options and delegates to toArgb64(rawData).
	 */
	protected long[] toArgb64(byte[] rawData, LoadOptions loadOptions)
	{
		return toArgb64(rawData);
	}
}
