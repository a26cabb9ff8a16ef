// Stand-in for the presentation engine's image of the presentation, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;
import org.apache.poi.sl.usermodel.PictureData;

/**
 * The bytes of a picture with their content type.
 */
class XslfImage implements IPPImage
{
    private final byte[] data;
    private final String contentType;

    XslfImage(byte[] data, String contentType)
    {
        this.data = data == null ? new byte[0] : data;
        this.contentType = contentType;
    }

    XslfImage(InputStream stream, String contentType)
    {
        this(readAll(stream), contentType);
    }

    private static byte[] readAll(InputStream stream)
    {
        if (stream == null)
            return new byte[0];
        try (InputStream in = stream)
        {
            return in.readAllBytes();
        }
        catch (IOException e)
        {
            throw new IllegalStateException("The picture cannot be read: " + e.getMessage(), e);
        }
    }

    /** The picture type of the bytes, by their signature; null when none fits. */
    static PictureData.PictureType pictureType(byte[] data)
    {
        if (data == null || data.length < 4)
            return null;
        int b0 = data[0] & 0xFF, b1 = data[1] & 0xFF, b2 = data[2] & 0xFF, b3 = data[3] & 0xFF;
        if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G')
            return PictureData.PictureType.PNG;
        if (b0 == 0xFF && b1 == 0xD8)
            return PictureData.PictureType.JPEG;
        if (b0 == 'G' && b1 == 'I' && b2 == 'F')
            return PictureData.PictureType.GIF;
        if (b0 == 'B' && b1 == 'M')
            return PictureData.PictureType.BMP;
        if ((b0 == 'I' && b1 == 'I' && b2 == 42) || (b0 == 'M' && b1 == 'M' && b3 == 42))
            return PictureData.PictureType.TIFF;
        if (b0 == 0xD7 && b1 == 0xCD && b2 == 0xC6 && b3 == 0x9A)
            return PictureData.PictureType.WMF;
        if (b0 == 0x01 && b1 == 0 && b2 == 0 && b3 == 0)
            return PictureData.PictureType.EMF;
        String head = new String(data, 0, Math.min(data.length, 256), java.nio.charset.StandardCharsets.ISO_8859_1);
        if (head.contains("<svg") || head.startsWith("<?xml"))
            return PictureData.PictureType.SVG;
        return null;
    }

    @Override
    public byte[] getBinaryData()
    {
        return data;
    }

    @Override
    public String getContentType()
    {
        return contentType;
    }

    @Override
    public BufferedImage getSystemImage()
    {
        try
        {
            return ImageIO.read(new ByteArrayInputStream(data));
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
