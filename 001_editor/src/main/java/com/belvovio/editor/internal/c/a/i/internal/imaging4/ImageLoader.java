/*
 * Turns an image source into a stream for later use: a file path or Java input stream is first
 * adapted to the internal stream type, then probed with ImageDecoderChain. A TIFF that passes the
 * probe is re-encoded into a new in-memory TIFF, while every other input is handed back as is,
 * rewound to its start. The probe and the conversion each decode the source separately, so the
 * stream must support repositioning.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.thirdparty.ported.imaging.internal.resample.DecodeOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.RasterLayer;
import com.belvovio.editor.internal.tiff4.TiffFrame2;
import com.belvovio.editor.internal.tiff4.TiffImage2;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.io.InputStream;

public class ImageLoader
{
    public static com.belvovio.editor.internal.c.a.ms.System.IO.Stream loadImage(String path)
    {
        return loadImage(new FileStream(path, 3));
    }

    public static com.belvovio.editor.internal.c.a.ms.System.IO.Stream loadImage(InputStream stream)
    {
        return loadImage(com.belvovio.editor.internal.c.a.ms.System.IO.Stream.fromJava(stream));
    }

    public static com.belvovio.editor.internal.c.a.ms.System.IO.Stream loadImage(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream)
    {
        com.belvovio.editor.internal.c.a.ms.System.IO.Stream rv;
        if (isLoadable(stream))
        {
            // Rewinding is needed because isLoadable has already read from the stream; both
            // branches reset to 0 so the converter or the caller starts at the first byte.
            stream.setPosition(0L);
            rv = convertToBitmapStream(stream);
        }
        else
        {
            stream.setPosition(0L);
            rv = stream;
        }
        return rv;
    }

    /**
     * Decodes the source again, copies its pixels into a new TIFF frame built with option code 12,
     * saves that image into a MemoryStream and rewinds it so the caller reads from the start; a
     * result that is not a TiffImage2 raises InvalidDataException.
     */
    private static com.belvovio.editor.internal.c.a.ms.System.IO.Stream convertToBitmapStream(com.belvovio.editor.internal.c.a.ms.System.IO.Stream original)
    {
        com.belvovio.editor.internal.c.a.ms.System.IO.Stream os = new MemoryStream();

        OffsetStream stream = new OffsetStream(original);

        ImageDecoderChain decoder = new ImageDecoderChain();

        DecodeOptions options = new DecodeOptions();

        RasterLayer image = decoder.decode(stream, options);

        if (image instanceof TiffImage2)
        {
            TiffImage2 tiff = (TiffImage2) image;
            int width = tiff.getWidth();
            int height = tiff.getHeight();

            TiffOptions2 topts = new TiffOptions2(12);
            TiffFrame2 frame = new TiffFrame2(topts, width, height);
            TiffImage2 rimage = new TiffImage2(frame);

            // Pixels are fetched once for the whole bounds rather than per pixel.
            int[] data = tiff.loadPixels(tiff.getBounds());

            // The outer variable y runs over columns and the inner x over rows, and data is read
            // row-major: for width 4, column 1 of row 2 is data[1 + 2*4], which is data[9].
            for (int y = 0 ; y < width; y++)
            {
                for (int x = 0; x < height; x++)
                {
                    frame.setPixel(y, x, data[y + (x * width)]);
                }
            }

            rimage.save(os);

            os.setPosition(0L);
        }
        else
        {
            throw new InvalidDataException();
        }

        return os;
    }

    /**
     * Returns true only for a TIFF whose active frame uses compression code 5 and has no palette;
     * any other image type, or any exception while decoding or inspecting, yields false.
     */
    private static boolean isLoadable(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream)
    {

        try
        {
            ImageDecoderChain decoder = new ImageDecoderChain();
            RasterLayer image = decoder.decode(stream);
            try
            {
                if (image instanceof TiffImage2)
                {
                    TiffImage2 tiff = (TiffImage2) image;

                    TiffOptions2 options = tiff.getActiveFrame().getFrameOptions();

                    if (options.getCompression() != 5)
                    {
                        return false;
                    }
                    if (options.getPalette() != null)
                    {
                        return false;
                    }

                    return true;

                }

                return false;
            }
            finally
            {
                // The decoded image is disposed on every exit from the inner block, including both
                // the true and the false returns.
                image.dispose();
            }
        }
        catch (Exception e)
        {
            return false;
        }
    }

}
