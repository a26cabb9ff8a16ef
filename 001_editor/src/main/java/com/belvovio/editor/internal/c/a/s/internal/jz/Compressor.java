/*
 * Returns image bytes ready to embed. Input whose detected format is 5 or 7 passes through
 * untouched. Other input is decoded into a RasterImage2 and re-encoded. Any runtime failure along
 * the way yields placeholder image bytes instead of an exception.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ImageConverter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;

/**
 Image compression logic.
 */
public class Compressor
{
    public static byte[] compress(byte[] imageBytes, int jpegQuality)
    {
        // The check reads only the raw bytes through DibReader, so matching input is never
        // decoded.
        if (hasCompressedFormat(imageBytes))
            return imageBytes;

        try
        {
            RasterImage2 image = new RasterImage2(imageBytes);
            try
            {
                return encode(image, jpegQuality);
            }
            finally
            {
                // This runs even when encoding throws, so the decoded image is released before the
                // catch below supplies the placeholder.
                image.dispose();
            }
        }
        catch (RuntimeException ignored)
        {
            return ImageConverter.loadPlaceholderBytes();
        }
    }

    private static byte[] encode(RasterImage2 image, int jpegQuality)
    {
        MemoryStream2 stream = new MemoryStream2();
        // The branch uses the decoded image's pixel format, which need not match the container
        // format tested in hasCompressedFormat.
        switch (image.getPixelFormat())
        {
            // formats 5 and 7 are saved in their own format, everything else with the given quality
            case 5:

            case 7:
                image.saveAs(stream, image.getPixelFormat());
                break;
            default:
                image.saveWithQuality(stream, jpegQuality);
                break;
        }

        return ArgumentGuard.toByteArray(stream);
    }

    private static boolean hasCompressedFormat(byte[] imageBytes)
    {
        switch (DibReader.detectFormat(imageBytes))
        {
            case 5:

            case 7:
                return true;
            default:
                return false;
        }
    }
}
