/*
 * Converts CMYK pixels to RGB through the profile-based pipeline of PixelConverter. Each int pixel
 * carries C, M, Y and K from its highest to its lowest byte. packPixels splits that into four
 * bytes per pixel for the color converter. The converter is valid only for profiles that
 * StreamHelper reports as CMYK.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.io.streams.Stream2;

public class CmykPixelConverter extends PixelConverter {
    public CmykPixelConverter(Stream2 profile, ImageLoadOptions opt, Rectangle2 area, boolean cacheConverter) {
        super(profile, opt, area, cacheConverter);
    }

    @Override
    protected PixelDataFormat getColorSpace() {
        return PixelDataFormat.getCmyk();
    }

    @Override
    protected byte[] packPixels(int[] source) {
        byte[] packed = new byte[source.length * getColorSpace().getChannelsCount()];

        // Example: 0x11223344 packs to bytes 0x11, 0x22, 0x33 and 0x44 at offsets i*4 through
        // i*4+3.
        for (int i = 0; i < source.length; i++) {
            //C
            packed[i * 4] = (byte) ((source[i] >> 24) & 0xFF);
            //M
            packed[i * 4 + 1] = (byte) ((source[i] >> 16) & 0xFF);
            //Y
            packed[i * 4 + 2] = (byte) ((source[i] >> 8) & 0xFF);
            //K
            packed[i * 4 + 3] = (byte) (source[i] & 0xFF);
        }

        return packed;
    }

    @Override
    protected boolean isSupported(Stream2 profile) {
        return StreamHelper.isCmyk(profile);
    }
}
