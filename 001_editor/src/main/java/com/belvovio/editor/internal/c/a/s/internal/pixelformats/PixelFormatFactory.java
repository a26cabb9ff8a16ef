/*
 * Chooses a pixel conversion object for a locked image area by switching on the code that
 * lockedData.getTop() returns. Most codes map straight to one class, each built with the same
 * image and lock data. Two groups also inspect the image's BufferedImage, one for a CmykColorSpace
 * and one for a byte data buffer. The factory keeps no state, so every call builds a new object,
 * and an unlisted code ends in an ArgumentException.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelformats;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.CmykColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging.pixelconvert.ChecksumIntWriter;
import com.belvovio.editor.internal.imaging.pixelconvert.Gray16Loader;
import com.belvovio.editor.internal.imaging.pixelconvert.ArgbByteOrderLoader;
import com.belvovio.editor.internal.imaging.pixelconvert.Rgb565Loader;
import com.belvovio.editor.internal.imaging.pixelconvert.BilevelImageLoader;
import com.belvovio.editor.internal.c.a.s.internal.pixelconvert.Indexed8Loader;
import com.belvovio.editor.internal.imaging.pixelconvert.DecoderFactory;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.Argb64Writer;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.YcckWriter;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.Rgb48Writer;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.Bgr24Writer;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.Rgb565Writer;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.ColorSpaceWriter;
import com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert.PaletteGrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.pixelconvert.Indexed4Loader;
import com.belvovio.editor.internal.imaging.pixelconvert.ArgbToBytesWriter;
import java.awt.image.DataBuffer;

/**
 * Creates the pixel format object for a specified pixel format.
 */
public class PixelFormatFactory
{
    /**
     * Selects appropriate factory method for raw image given pixel format.
     *
     * @param image      The image.
     * @param lockedData A lock data, containing information about an area of an image that was locked.
     * @return Returns instance of {@link DecoderFactory} implementation with specified pixel format.
     */
    public DecoderFactory createPixelFormat(RasterBitmap image, LockData lockedData)
    {
        // Each case either returns or throws, so no group falls through into another.
        switch (lockedData.getTop())
        {
            case 8207:
                // With code 8207, a CmykColorSpace yields ColorSpaceWriter, and any other color
                // space yields YcckWriter.
                if (image.getBufferedImage().getColorModel().getColorSpace() instanceof CmykColorSpace)
                {
                    return new ColorSpaceWriter(image, lockedData);
                }

                return new YcckWriter(image, lockedData);
            case 135173:
                return new Rgb565Loader(image, lockedData);
            case 135174:
                return new Rgb565Writer(image, lockedData);
            case 137224:
                return new Bgr24Writer(image, lockedData);
            case 139273:
            case 925707:
            case 2498570:
                // Codes 139273, 925707 and 2498570 share one path. A DataBuffer of TYPE_BYTE
                // yields ArgbByteOrderLoader, and any other data type, for example TYPE_INT,
                // yields ArgbToBytesWriter.
                if (image.getBufferedImage().getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE)
                {
                    return new ArgbByteOrderLoader(image, lockedData);
                }

                return new ArgbToBytesWriter(image, lockedData);
            case 196865:
                return new BilevelImageLoader(image, lockedData);
            case 197634:
                return new Indexed4Loader(image, lockedData);
            case 198659:
                return new Indexed8Loader(image, lockedData);
            case 397319:
                return new Gray16Loader(image, lockedData);
            case 1052676:
                return new PaletteGrayWriter(image, lockedData);
            case 1060876:
                return new Rgb48Writer(image, lockedData);
            case 1851406:
                return new Argb64Writer(image, lockedData);
            case 3424269:
                return new ChecksumIntWriter(image, lockedData);
            default:
                // An unknown code is rejected here; there is no fallback to a general converter,
                // so callers must expect the exception.
                throw new ArgumentException("Parameter is not valid");
        }
    }
}
