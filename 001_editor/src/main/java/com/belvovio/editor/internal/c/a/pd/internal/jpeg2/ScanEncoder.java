/*
 * Base class for the color-conversion stages of the JPEG write pipeline: each stage accepts int
 * pixels or byte rows and forwards byte rows to a next stage. createStage chooses the subclass
 * from the subsampling code in the options. convert turns int pixels into bytes through the
 * subclass's convertToBytes, while byte rows pass through unchanged. convert dereferences
 * nextStage and colorType, which this class never assigns, so subclasses have to set both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.colorconvert.CmykConverter;
import com.belvovio.editor.internal.c.a.pd.internal.colorconvert.GrayscaleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.colorconvert.IccCmykConverter;
import com.belvovio.editor.internal.c.a.pd.internal.colorconvert.RgbConverter;
import com.belvovio.editor.internal.c.a.pd.internal.colorconvert.YCbCrConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.IccProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public abstract class ScanEncoder implements ScanlineSink, ScanlineDecoder {
    protected ScanlineDecoder nextStage;
    protected ColorType3 colorType;

    public static ScanEncoder createStage(ScanlineDecoder next, JpegOptions2 options) {
        // Codes map as 0 rgb, 1 gray, 2 ycbcr, 3 ICC-based cmyk, 4 cmyk; any other code throws.
        switch (options.getSubsampling()) {
            case 0:
                return new RgbConverter(next);
            case 1:
                return new GrayscaleConverter(next);
            case 2:
                return new YCbCrConverter(next);
            case 3:
                // For code 3 a missing profile is filled with a generated default, while an
                // existing one is rewound to its start before the converter reads it.
                if (options.getLumaTable() == null) {
                    options.setLumaTable(IccProfiles.createSrgbProfile());
                } else {
                    options.getLumaTable().getStream().seek(0L, 0);
                }
                if (options.getChromaTable() == null) {
                    options.setChromaTable(IccProfiles.createCmykProfile());
                } else {
                    options.getChromaTable().getStream().seek(0L, 0);
                }
                return new IccCmykConverter(next, options.getLumaTable().getStream(), options.getChromaTable().getStream());
            case 4:
                return new CmykConverter(next);
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    protected abstract void convertToBytes(int[] input, byte[] output);

    @Override
    public void convert(Rectangle2 area, int[] pixels, Point2 channels, Point2 pixel) {
        // The buffer is sized from the area, not from the input array: an 8 by 2 area with a
        // 4-byte type gives 64 bytes.
        byte[] cache = new byte[area.getWidth() * area.getHeight() * this.colorType.getBytesPerPixel()];
        this.convertToBytes(pixels, cache);
        this.nextStage.decodeRow(area.copy(), cache, channels.copy(), pixel.copy());
    }

    @Override
    public void decodeRow(Rectangle2 area, byte[] pixels, Point2 channels, Point2 pixel) {
        this.nextStage.decodeRow(area.copy(), pixels, channels.copy(), pixel.copy());
    }

    @Override
    public void decodeRow(Rectangle2 area, byte[] line, Point2 destination, Point2 previous, ColorSettings ls) {
        // The variant carrying color settings always throws.
        throw new NotSupportedException3();
    }
}
