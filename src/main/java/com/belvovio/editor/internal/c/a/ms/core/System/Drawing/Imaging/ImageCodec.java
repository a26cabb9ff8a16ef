package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageCodecInfo;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.PlainImage;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

/**
 * The GDI+ image encoders on ImageIO: BMP, JPEG, GIF, TIFF and PNG, each known by the CLSID of the
 * GDI+ built-in encoder. A codec instance holds the ImageIO writer of one encoder; in multi-frame
 * mode the frames go to the writer's sequence.
 */
public final class ImageCodec
{
    private static final String[] FORMAT_NAMES = {"bmp", "jpeg", "gif", "tiff", "png"};
    private static final String[] CODEC_NAMES = {
            "Built-in BMP Codec", "Built-in JPEG Codec", "Built-in GIF Codec", "Built-in TIFF Codec", "Built-in PNG Codec"};
    private static final String[] CLSIDS = {
            "557cf400-1a04-11d3-9a73-0000f81ef32e", "557cf401-1a04-11d3-9a73-0000f81ef32e",
            "557cf402-1a04-11d3-9a73-0000f81ef32e", "557cf405-1a04-11d3-9a73-0000f81ef32e",
            "557cf406-1a04-11d3-9a73-0000f81ef32e"};

    private final ImageWriter writer;
    private final ImageFormat imageFormat;
    private boolean multiframe;
    private boolean sequenceStarted;

    private ImageCodec(ImageWriter writer, ImageFormat imageFormat)
    {
        this.writer = writer;
        this.imageFormat = imageFormat;
    }

    private static ImageFormat formatAt(int index)
    {
        switch (index)
        {
            case 0:
                return ImageFormat.getBmp();
            case 1:
                return ImageFormat.getJpeg();
            case 2:
                return ImageFormat.getGif();
            case 3:
                return ImageFormat.getTiff();
            default:
                return ImageFormat.getPng();
        }
    }

    private static int indexOf(Guid2 clsid)
    {
        for (int i = 0; i < CLSIDS.length; i++)
        {
            if (new Guid2(CLSIDS[i]).equals(clsid))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * The CLSID of the encoder for the format. A format without an encoder of its own (memory
     * bitmap, EMF, WMF, icon, EXIF) is written as PNG, as GDI+ does.
     */
    public static Guid2 imageFormatToClsid(ImageFormat format)
    {
        for (int i = 0; i < CLSIDS.length; i++)
        {
            if (formatAt(i).equals(format))
            {
                return new Guid2(CLSIDS[i]);
            }
        }
        return new Guid2(CLSIDS[4]);
    }

    /**
     * The encoder with this CLSID, or null.
     */
    public static ImageCodecInfo findEncoder(Guid2 clsid)
    {
        int index = indexOf(clsid);
        return index < 0 ? null : new ImageCodecInfo(new Guid2(CLSIDS[index]), formatAt(index).getGuid().Clone(), CODEC_NAMES[index]);
    }

    /**
     * A codec holding a new ImageIO writer for the encoder with this CLSID.
     */
    public static ImageCodec createWriter(Guid2 clsid)
    {
        int index = indexOf(clsid);
        if (index < 0)
        {
            throw new ArgumentException("Parameter is not valid.");
        }
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(FORMAT_NAMES[index]);
        if (!writers.hasNext())
        {
            throw new ArgumentException("No writer for the " + FORMAT_NAMES[index] + " format.");
        }
        return new ImageCodec(writers.next(), formatAt(index));
    }

    public ImageWriter getNativeWriter()
    {
        return writer;
    }

    public ImageFormat getImageFormat()
    {
        return imageFormat;
    }

    public void setMultiframe(boolean value)
    {
        multiframe = value;
    }

    /**
     * Appends the frame to the writer's sequence (the writer's output is set by the image's save).
     * A writer that cannot write sequences gets the frame as a whole image.
     */
    public void writeToSequence(PlainImage image)
    {
        try
        {
            IIOImage frame = new IIOImage(toRendered(image.getNativeImage()), null, null);
            if (multiframe && writer.canWriteSequence())
            {
                if (!sequenceStarted)
                {
                    writer.prepareWriteSequence(null);
                    sequenceStarted = true;
                }
                writer.writeToSequence(frame, null);
            }
            else
            {
                writer.write(frame);
            }
        }
        catch (java.io.IOException e)
        {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Ends a sequence started by writeToSequence.
     */
    public void endWriteToSequence()
    {
        if (!sequenceStarted)
        {
            return;
        }
        try
        {
            writer.endWriteSequence();
            sequenceStarted = false;
        }
        catch (java.io.IOException e)
        {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void dispose()
    {
        writer.dispose();
    }

    private static RenderedImage toRendered(java.awt.Image image)
    {
        if (image instanceof RenderedImage)
        {
            return (RenderedImage) image;
        }
        BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffered.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return buffered;
    }
}
