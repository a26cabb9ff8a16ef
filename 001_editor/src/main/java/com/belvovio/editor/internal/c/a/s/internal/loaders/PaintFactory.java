/*
 * Picks the pixel loader that copies a RasterBitmap's pixels into a RawBitmap. The choice rests on
 * the integer the LockData returns from getTop, and for some values also on the source image's
 * color space or data buffer type. Each case builds a new Finishable from the same three
 * arguments.
 */
package com.belvovio.editor.internal.c.a.s.internal.loaders;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.Argb1555Loader;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.Bgra32PixelLoader;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.Argb64Loader;
import com.belvovio.editor.internal.imaging.pixelconvert.ArgbByteCopier;
import com.belvovio.editor.internal.imaging.pixelconvert.Bgr555Loader;
import com.belvovio.editor.internal.imaging.pixelconvert.Bgr565Loader;
import com.belvovio.editor.internal.imaging.pixelconvert.Bit1Converter;
import com.belvovio.editor.internal.imaging.pixelconvert.CmykToRgbLoader;
import com.belvovio.editor.internal.imaging.pixelconvert.Finishable;
import com.belvovio.editor.internal.imaging.pixelconvert.Gray16ToRgbLoader;
import com.belvovio.editor.internal.imaging.pixelconvert.HalfSubsampledLoader;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.IndexedPixelLoader;
import com.belvovio.editor.internal.c.a.s.internal.pixelconvert.Pargb64Loader;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.Bgr24PixelLoader;
import com.belvovio.editor.internal.imaging.pixelconvert.Rgb48Loader;
import com.belvovio.editor.internal.imaging.pixelconvert.YcckLoader;
import com.belvovio.editor.internal.imaging.raster.LockData;
import java.awt.image.DataBuffer;

/**
 * Holds no state, so one instance can serve any number of create calls.
 */
public class PaintFactory
{
    /**
     * Returns a new loader on each call. An unknown key throws ArgumentException instead of
     * returning null.
     */
    public Finishable create(RasterBitmap source, LockData rawRectangle, RawBitmap rawBitmap)
    {
        // The key is the value of rawRectangle.getTop(), not a rectangle coordinate. Any new
        // loader needs its own case here.
        switch (rawRectangle.getTop())
        {
            // For this key, the color space of the buffered image's color model decides the
            // loader: a YcckColorSpace gets YcckLoader, and any other color space gets
            // CmykToRgbLoader.
            case 8207:
                if ((source.getBufferedImage().getColorModel().getColorSpace() instanceof YcckColorSpace))
                    return new YcckLoader(source, rawRectangle, rawBitmap);
                else
                    return new CmykToRgbLoader(source, rawRectangle, rawBitmap);
            case 135173:
                return new Bgr555Loader(source, rawRectangle, rawBitmap);
            case 135174:
                return new Bgr565Loader(source, rawRectangle, rawBitmap);
            case 137224:
                return new Bgr24PixelLoader(source, rawRectangle, rawBitmap);
            // These three keys share one branch.
            case 139273:
            case 925707:
            case 2498570:
                // A byte-backed raster (DataBuffer.TYPE_BYTE) is copied byte by byte with
                // ArgbByteCopier. Any other buffer type goes through Bgra32PixelLoader.
                if (source.getBufferedImage().getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE)
                    return new ArgbByteCopier(source, rawRectangle, rawBitmap);
                else
                    return new Bgra32PixelLoader(source, rawRectangle, rawBitmap);
            case 196865:
                return new Bit1Converter(source, rawRectangle, rawBitmap);
            case 197634:
                return new HalfSubsampledLoader(source, rawRectangle, rawBitmap);
            case 198659:
                return new IndexedPixelLoader(source, rawRectangle, rawBitmap);
            case 397319:
                return new Argb1555Loader(source, rawRectangle, rawBitmap);
            case 1052676:
                return new Gray16ToRgbLoader(source, rawRectangle, rawBitmap);
            case 1060876:
                return new Rgb48Loader(source, rawRectangle, rawBitmap);
            case 1851406:
                return new Pargb64Loader(source, rawRectangle, rawBitmap);
            case 3424269:
                return new Argb64Loader(source, rawRectangle, rawBitmap);
            // Keys not listed here fail with the message "Parameter is not valid".
            default:
                throw new ArgumentException("Parameter is not valid");
        }
    }
}
