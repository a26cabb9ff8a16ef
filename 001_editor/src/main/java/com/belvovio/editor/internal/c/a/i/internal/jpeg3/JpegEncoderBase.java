/*
 * Base for pixel converters that turn pixels into a color space's channel bytes and pass them on
 * to a ColorData output. create picks the concrete converter from the color mode in the options.
 * encode either converts int pixels through the subclass's convertPixels or forwards byte pixels
 * unchanged, in both cases tagged with the rectangle's layer index.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.converters.CmykConverter;
import com.belvovio.editor.internal.c.a.i.internal.converters.GrayscaleConverter;
import com.belvovio.editor.internal.c.a.i.internal.converters.RgbConverter;
import com.belvovio.editor.internal.c.a.i.internal.converters.YCbCrConverter;
import com.belvovio.editor.internal.c.a.i.internal.converters.YcckConverter;
import com.belvovio.editor.internal.c.a.i.internal.processing.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.processing.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorProfiles;
import com.belvovio.editor.internal.c.a.i.internal.resample.EncodeOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.tiff3.JpegOptions2;

public abstract class JpegEncoderBase implements InputHandler, ColorData {
    protected ColorData output;
    protected PixelFormat2 colorSpace;

    /**
     * Maps mode 0 to grayscale, 1 to YCbCr, 2 to CMYK, 3 to YCCK and 4 to RGB; any other mode
     * throws ArgumentOutOfRangeException. Mode 3 also changes jpegSettings, filling whichever of
     * the two table sources is missing with a loaded profile.
     */
    public static JpegEncoderBase create(ColorData output, JpegOptions2 jpegSettings)
    {
        switch (jpegSettings.getColorMode())
        {
            case 0:
                return new GrayscaleConverter(output);
            case 4:
                return new RgbConverter(output);
            case 1:
                return new YCbCrConverter(output);
            case 3:
            {
                if (jpegSettings.getLumaQuantTable() == null)
                {
                    jpegSettings.setLumaQuantTable(ColorProfiles.loadSystemProfile());
                }
                else
                {
                    // A source that is already present is seeked back to offset 0, so the YCCK
                    // converter reads it from the start whatever position an earlier use left it
                    // at.
                    jpegSettings.getLumaQuantTable().getStream().seek(0, 0);
                }

                if (jpegSettings.getChromaQuantTable() == null)
                {
                    jpegSettings.setChromaQuantTable(ColorProfiles.loadRswopProfile());
                }
                else
                {
                    jpegSettings.getChromaQuantTable().getStream().seek(0, 0);
                }

                return new YcckConverter(output, jpegSettings.getLumaQuantTable().getStream(), jpegSettings.getChromaQuantTable().getStream());
            }
            case 2:
                return new CmykConverter(output);
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Allocates one byte per channel per pixel of rect, so a 4 by 2 rectangle in a three-channel
     * color space gives 24 bytes. colorSpace is never assigned in this class, so it must be set
     * before this is called.
     */
    @Override
    public void encode(IntRectangle rect, int[] buffer, Point2 sourcePoint, Point2 destPoint)
    {
        byte[] sourceBuffer = new byte[rect.getWidth() * rect.getHeight() * colorSpace.getChannelCount()];
        this.convertPixels(buffer, sourceBuffer);
        this.output.writeRawData(rect.getLayerIndex(), sourceBuffer, sourcePoint.copy(), destPoint.copy());
    }

    @Override
    public void encode(IntRectangle rect, byte[] buffer, Point2 sourcePoint, Point2 destPoint)
    {
        // Byte input is taken to be in the target layout already and is written with no conversion
        // or size check.
        this.output.writeRawData(rect.getLayerIndex(), buffer, sourcePoint.copy(), destPoint.copy());
    }

    @Override
    public void encodeUnsupported(IntRectangle rect, byte[] buffer, Point2 destPoint, Point2 srcPoint, EncodeOptions srcUnits)
    {
        throw new NotImplementedException();
    }
    /**
     * Subclasses fill pixels from sourceBuffer; encode sizes pixels to width times height times
     * the channel count.
     */
    protected abstract void convertPixels(int[] sourceBuffer, byte[] pixels);

}
