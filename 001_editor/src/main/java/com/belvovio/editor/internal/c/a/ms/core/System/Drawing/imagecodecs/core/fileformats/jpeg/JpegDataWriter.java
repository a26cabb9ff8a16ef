/*
 * Base for converters that sit between the encoder's pixel source and a raw-data consumer. In
 * process, ARGB32 batches are converted by the subclass's convert into the target channel layout
 * and then forwarded to dataLoader, while raw byte batches pass through unchanged. getWriter picks
 * the subclass from the JpegOptions color type. For Ycck, it fills in default RGB and CMYK ICC
 * profiles on the options object, or rewinds the supplied ones.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.IccProfileHelper;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.datawriters.CMYKWriter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.datawriters.GrayscaleWriter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.datawriters.RgbWriter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.datawriters.YCCKWriter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.datawriters.YCbCrWriter;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

public abstract class JpegDataWriter implements IPartialArgb32PixelLoader, IPartialRawDataLoader
{
    /**
     * Downstream consumer that receives every batch. It is not assigned in this class.
     */
    protected IPartialRawDataLoader dataLoader;
    /**
     * Target layout whose channel count sizes the conversion buffer. It must be set before the
     * first ARGB batch reaches process.
     */
    protected PixelDataFormat targetPixelSettings;

    /**
     * Changes compressionOptions in place in the Ycck case, so later users of the same options see
     * the filled-in profiles.
     */
    public static JpegDataWriter getWriter(IPartialRawDataLoader loader, JpegOptions compressionOptions)
    {
        JpegDataWriter dataWriter;

        switch (compressionOptions.getColorType())
        {
            case JpegCompressionColorMode.Grayscale:
            {
                dataWriter = new GrayscaleWriter(loader);
            }
            break;
            case JpegCompressionColorMode.YCbCr:
            {
                dataWriter = new YCbCrWriter(loader);
            }
            break;

            case JpegCompressionColorMode.CMYK:
            {
                dataWriter = new CMYKWriter(loader);
            }
            break;

            case JpegCompressionColorMode.Ycck:
            {
                // A missing profile is replaced by the built-in default. A supplied profile's
                // stream is sought to offset 0 so the writer reads it from the beginning, even if
                // it was read before.
                if (compressionOptions.getRGBColorProfile() == null)
                {
                    compressionOptions.setRGBColorProfile(IccProfileHelper.getDefaultRGBProfile());
                }
                else
                {
                    compressionOptions.getRGBColorProfile().getStream().seek(0L, 0);
                }

                if (compressionOptions.getCMYKColorProfile() == null)
                {
                    compressionOptions.setCMYKColorProfile(IccProfileHelper.getDefaultCmykProfile());
                }
                else
                {
                    compressionOptions.getCMYKColorProfile().getStream().seek(0L, 0);
                }

                dataWriter = new YCCKWriter(loader, compressionOptions.getRGBColorProfile().getStream(),
                        compressionOptions.getCMYKColorProfile().getStream());
            }
            break;

            case JpegCompressionColorMode.Rgb:
            {
                dataWriter = new RgbWriter(loader);
            }
            break;

            // Any color type outside the five known constants is rejected.
            default:
                throw new ArgumentOutOfRangeException();
        }

        return dataWriter;
    }

    /**
     * The buffer holds width*height*channels bytes. A 16x8 rectangle with 3 target channels needs
     * 384 bytes.
     */
    public void process(Rectangle sourceRectangle, int[] Argb32Data, Point inputOffset, Point outputOffset)
    {
        // Convert ARGB pixels into the target channel layout before passing them on.
        byte[] compressedData = new byte[sourceRectangle.getWidth() * sourceRectangle.getHeight()
                * targetPixelSettings.getChannelsCount()];

        convert(Argb32Data, compressedData);

        // The converted bytes go on with the same rectangle and offsets as the ARGB input.
        dataLoader.process(sourceRectangle.Clone(), compressedData, inputOffset.Clone(), outputOffset.Clone());

    }

    protected abstract void convert(int[] Argb32Data, byte[] compressedData);

    /**
     * Raw bytes are forwarded as they are, with no conversion.
     */
    public void process(Rectangle sourceRectangle, byte[] rawData, Point inputOffset, Point outputOffset)
    {
        dataLoader.process(sourceRectangle.Clone(), rawData, inputOffset.Clone(), outputOffset.Clone());
    }

    public void process(Rectangle sourceRectangle, byte[] rawData, Point inputOffset, Point outputOffset, LoadOptions loadOptions)
    {
        throw new NotImplementedException();
    }
}
