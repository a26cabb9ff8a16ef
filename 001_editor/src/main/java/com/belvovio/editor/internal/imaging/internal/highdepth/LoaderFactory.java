/*
 * Maps a pixel-format code to a concrete ImageLoader. createLoader takes the code from
 * area.getHeight() and returns a new loader built from the same three arguments. For some codes it
 * picks between two classes by inspecting the target BufferedImage. The factory has no fields, so
 * calls do not affect one another.
 */
package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmaps.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspaces.CmykColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.DrawingImage;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.Loader1052676;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.Loader1060876;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.Loader135173;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.Loader135174;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.Loader137224;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.Loader1851406;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.Loader196865;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.Loader197634;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.Loader198659;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.Loader32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.Loader32ByteBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.Loader3424269;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats.Loader397319;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.Loader8207;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.Loader8207Cmyk;

import java.awt.image.DataBuffer;

public class LoaderFactory {
    /**
     * Only constructs the loader; no pixel data is read or written in this method.
     */
    public ImageLoader createLoader(DrawingImage image, LockedRegion area, BitmapData rawData) {
        // The value of area.getHeight() serves as the format code and is matched exactly against
        // the constants below.
        switch (area.getHeight()) {
            case 8207:
                // Code 8207 depends on the target colour model: a CmykColorSpace selects
                // Loader8207Cmyk, any other colour space Loader8207. This branch and the shared
                // one below dereference image.getBufferedImage(), so a null image fails here with
                // NullPointerException, while the other cases pass it on untouched.
                if (image.getBufferedImage().getColorModel().getColorSpace() instanceof CmykColorSpace) {
                    return new Loader8207Cmyk(image, area, rawData);
                } else {
                    return new Loader8207(image, area, rawData);
                }
            case 135173:
                return new Loader135173(image, area, rawData);
            case 135174:
                return new Loader135174(image, area, rawData);
            case 137224:
                return new Loader137224(image, area, rawData);
            // Three codes share one pair of loaders, chosen by the target raster's buffer type:
            // TYPE_BYTE gets Loader32ByteBuffer, every other type gets Loader32.
            case 139273:
            case 925707:
            case 2498570:
                if (image.getBufferedImage().getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE) {
                    return new Loader32ByteBuffer(image, area, rawData);
                } else {
                    return new Loader32(image, area, rawData);
                }
            case 196865:
                return new Loader196865(image, area, rawData);
            case 197634:
                return new Loader197634(image, area, rawData);
            case 198659:
                return new Loader198659(image, area, rawData);
            case 397319:
                return new Loader397319(image, area, rawData);
            case 1052676:
                return new Loader1052676(image, area, rawData);
            case 1060876:
                return new Loader1060876(image, area, rawData);
            case 1851406:
                return new Loader1851406(image, area, rawData);
            case 3424269:
                return new Loader3424269(image, area, rawData);
            // Any code not listed, including zero or a negative value, ends with ArgumentException
            // rather than a null result.
            default:
                throw new ArgumentException("Parameter is not valid");
        }
    }
}
