/*
 * Chooses the LockRequest implementation for a bitmap from the pixel format code in its decoder
 * options; each listed code maps to one class, and any other code raises ArgumentException. Two
 * branches also inspect the bitmap itself: code 8207 checks the color model's color space, and
 * three codes share a check on the raster's data buffer type.
 */
package com.belvovio.editor.internal.pixelformat;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.common.lib.imaging.internal.colorspace.CmykToRgbConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Int32Locker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.LockRequest;
import com.belvovio.editor.internal.c.a.i.internal.pixel.ReorderedRgbaLocker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.YcckLocker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Rgb48Locker;
import com.belvovio.editor.internal.common.lib.imaging.internal.pixel.Indexed4Locker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Cmyk32Locker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Rgb16Locker;
import com.belvovio.editor.internal.common.lib.imaging.internal.pixel.Indexed8Locker;
import com.belvovio.editor.internal.common.lib.imaging.internal.pixel.Argb1555Locker;
import com.belvovio.editor.internal.common.lib.imaging.internal.pixel.Gray16Locker;
import com.belvovio.editor.internal.common.lib.imaging.internal.pixel.Rgb555Locker;
import com.belvovio.editor.internal.common.lib.imaging.internal.pixel.Rgb565Locker;
import com.belvovio.editor.internal.c.a.i.internal.pixel.BilevelConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixel.Rgb24Converter;
import com.belvovio.editor.internal.c.a.i.internal.pixel.CmykConverter;

import java.awt.image.WritableRaster;

public class PixelConverterFactory {

    /**
     * Builds a new object on every call and passes the bitmap and the options to its constructor.
     */
    public LockRequest createConverter(Bitmap2 bitmap, DecoderOptions option) {
        switch (option.getPixelFormat()) {
            case 8207:
                // When the color space is a CmykToRgbConverter, YcckLocker handles the bitmap; any
                // other color space falls through to CmykConverter.
                if (bitmap.getSupportedFormats().getColorModel().getColorSpace() instanceof CmykToRgbConverter) {
                    return new YcckLocker(bitmap, option);
                }

                return new CmykConverter(bitmap, option);
            case 135173:
                return new Rgb555Locker(bitmap, option);
            case 135174:
                return new Rgb565Locker(bitmap, option);
            case 137224:
                return new Rgb24Converter(bitmap, option);
            case 139273:
            case 925707:
            case 2498570:
                // The raster buffer's type decides the class: 0, which is DataBuffer.TYPE_BYTE,
                // selects ReorderedRgbaLocker, and every other type selects Int32Locker.
                WritableRaster raster = bitmap.getSupportedFormats().getRaster();
                switch (raster.getDataBuffer().getDataType()) {
                    case 0:
                        return new ReorderedRgbaLocker(bitmap, option);
                    default:
                        return new Int32Locker(bitmap, option);
                }
            case 196865:
                return new BilevelConverter(bitmap, option);
            case 197634:
                return new Indexed4Locker(bitmap, option);
            case 198659:
                return new Indexed8Locker(bitmap, option);
            case 397319:
                return new Argb1555Locker(bitmap, option);
            case 1052676:
                return new Gray16Locker(bitmap, option);
            case 1060876:
                return new Rgb48Locker(bitmap, option);
            case 1851406:
                return new Rgb16Locker(bitmap, option);
            case 3424269:
                return new Cmyk32Locker(bitmap, option);
            default:
                // An unknown code throws rather than returning null, so a caller gets either a
                // converter or an exception.
                throw new ArgumentException("Parameter is not valid");
        }
    }
}
