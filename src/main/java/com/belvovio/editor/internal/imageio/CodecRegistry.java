package com.belvovio.editor.internal.imageio;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import org.w3c.dom.NodeList;

/**
 * Tells the streams the metafile reader (imaging3.ImageFile) takes from those left to the raster
 * codecs. The tests are the ones metafile.Metafile.open applies to the first 64 bytes.
 */
public final class CodecRegistry
{
    private CodecRegistry()
    {
    }

    /**
     * True when the stream starts (at its current position) with an EMF header record or a
     * plain or placeable WMF header. The position is restored before returning.
     */
    public static boolean isStreamSupported(SeekableStream stream)
    {
        long position = stream.getPosition();
        byte[] head = new byte[64];
        try
        {
            int offset = 0;
            int read;
            while (offset < head.length && (read = stream.read(head, offset, head.length - offset)) > 0)
            {
                offset += read;
            }
        }
        finally
        {
            stream.setPosition(position);
        }

        // EMF header record with the " EMF" signature at offset 40
        if (1 == ByteUtils.readInt(head, 0) && 1179469088 == ByteUtils.readInt(head, 40))
        {
            return true;
        }

        // plain WMF header or placeable WMF key
        short val = ByteUtils.readShort(head, 0);
        return val > 0 && val <= 8 || val == -12841;
    }

    /**
     * The resolution (dpi x, dpi y) the stream header records, read through the standard ImageIO
     * metadata tree (Dimension/HorizontalPixelSize and VerticalPixelSize, millimetres per pixel).
     * An empty array when no reader takes the stream or it records no resolution. The stream
     * position is restored.
     */
    public static float[] readDpi(ImageInputStream stream)
    {
        try
        {
            long position = stream.getStreamPosition();
            try
            {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
                if (!readers.hasNext())
                {
                    return new float[0];
                }
                ImageReader reader = readers.next();
                try
                {
                    reader.setInput(stream, true, false);
                    IIOMetadata metadata = reader.getImageMetadata(0);
                    if (metadata == null || !metadata.isStandardMetadataFormatSupported())
                    {
                        return new float[0];
                    }
                    IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
                    float horizontal = readPixelSize(root, "HorizontalPixelSize");
                    float vertical = readPixelSize(root, "VerticalPixelSize");
                    if (horizontal <= 0 || vertical <= 0)
                    {
                        return new float[0];
                    }
                    return new float[] { 25.4f / horizontal, 25.4f / vertical };
                }
                finally
                {
                    reader.dispose();
                }
            }
            finally
            {
                stream.seek(position);
            }
        }
        catch (IOException ex)
        {
            return new float[0];
        }
    }

    private static float readPixelSize(IIOMetadataNode root, String name)
    {
        NodeList nodes = root.getElementsByTagName(name);
        if (nodes.getLength() == 0)
        {
            return 0;
        }
        try
        {
            return Float.parseFloat(((IIOMetadataNode) nodes.item(0)).getAttribute("value"));
        }
        catch (NumberFormatException ex)
        {
            return 0;
        }
    }

    /**
     * The rest of the stream, from its current position, copied into a new memory stream (the
     * ImageIO readers take their input whole before decoding).
     */
    public static MemoryStream2 toMemoryStream(ImageInputStream stream) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer)) > 0)
        {
            bytes.write(buffer, 0, count);
        }
        return new MemoryStream2(bytes.toByteArray());
    }
}
