/*
 * Holds what the JPEG header parse in JpegReader.parseJpegInfo learns about an image before its
 * first scan: dimensions, colour mode, the decoder built around the frame header, optional ICC
 * streams, JFIF and Exif headers and a comment. parseJpegInfo fills it through the setters, and
 * readImage copies the values onto a JpegImage2.
 */
package com.belvovio.editor.internal.c.a.i.internal.imagecodec;

import com.belvovio.editor.internal.c.a.i.internal.exif.ExifWriter;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.FrameHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JfifHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegDecoder;
import com.belvovio.editor.internal.c.a.i.internal.stream.StreamSource2;

public class JpegInfo
{
    private int width;
    private int height;
    /**
     * Colour mode code stored after mode 2 has been folded into 1, so parseJpegInfo only ever
     * stores 0, 1, 3, 4 or 5 here.
     */
    private int colorMode;
    /**
     * Decoder wrapping the scan decoder that was configured from the frame header; readImage links
     * it back to the image it builds.
     */
    private JpegDecoder frame;
    /**
     * Set, together with imageStream, only when ICC profile bytes were collected before the frame
     * header; it wraps those bytes rewound to offset 0.
     */
    private StreamSource2 dataStream;
    private StreamSource2 imageStream;
    private JfifHeader jfif;
    private ExifWriter exif;
    /**
     * Text of the last comment segment seen, or null when the file has none.
     */
    private String comment;
    private FrameHeader scan;

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int value)
    {
        width = value;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int value)
    {
        height = value;
    }

    public int getColorMode()
    {
        return colorMode;
    }

    public void setColorMode(int value)
    {
        colorMode = value;
    }

    public JpegDecoder getFrame()
    {
        return frame;
    }

    public void setFrame(JpegDecoder value)
    {
        frame = value;
    }

    public StreamSource2 getDataStream()
    {
        return dataStream;
    }

    public void setDataStream(StreamSource2 value)
    {
        dataStream = value;
    }

    public StreamSource2 getImageStream()
    {
        return imageStream;
    }

    public void setImageStream(StreamSource2 value)
    {
        imageStream = value;
    }

    public JfifHeader getJfif()
    {
        return jfif;
    }

    public void setJfif(JfifHeader value)
    {
        jfif = value;
    }

    public ExifWriter getExif()
    {
        return exif;
    }

    public void setExif(ExifWriter value)
    {
        exif = value;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String value)
    {
        comment = value;
    }

    public FrameHeader getScan()
    {
        return scan;
    }

    public void setScan(FrameHeader value)
    {
        scan = value;
    }
}
