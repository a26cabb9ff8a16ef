/*
 * Moves images between bitmaps, byte arrays and data URIs through in-memory streams. Encoding
 * always writes JPEG. Decoding tries the general loader first and falls back to a raster loader on
 * the same bytes. Each stream is created and released inside the method that uses it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ImageUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public final class ImageBytesUtil
{
    public static byte[] renderToBytes(Bitmap2 image)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }
        MemoryStream2 imageStream = new MemoryStream2();
        try
        {
            image.saveToSource(imageStream, ImageFormat2.getJpeg());
            // The bytes are copied out before the finally block disposes the stream.
            return imageStream.toArray();
        }
        finally
        {
            imageStream.dispose();
        }
    }


    public static Image2 loadImage(byte[] imageBytes)
    {
        if (imageBytes == null)
        {
            throw new ArgumentNullException("imageBytes");
        }
        MemoryStream2 readStream = new MemoryStream2(imageBytes);
        try
        {
            return Image2.load(readStream);
        }
        catch (Exception ex)
        {
            // The failed load may have moved the position, so the stream is rewound and the
            // fallback reads from the first byte. An exception from the fallback propagates after
            // the stream is closed.
            readStream.setPosition(0);
            return ImageUtils.loadRasterImage(readStream);
        }
        finally
        {
            readStream.close();
        }
    }


    public static String toBmpDataUri(byte[] imageBytes)
    {
        if (imageBytes == null)
        {
            throw new ArgumentNullException("imageBytes");
        }
        // The BMP media type is fixed and the bytes are not inspected, so the caller must ensure
        // the content matches.
        return StringUtils.concat(new String[]{"data:image/bmp;base64,", NumberConverter2.toBase64(imageBytes)});
    }


    private ImageBytesUtil()
    {
    }
}
