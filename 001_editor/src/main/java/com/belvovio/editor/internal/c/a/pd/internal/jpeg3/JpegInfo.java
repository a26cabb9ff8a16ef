/*
 * Carries the results of scanning a JPEG's header segments from JpegParser.parseJpegInfo to
 * JpegParser.parseImage. parseJpegInfo fills it while it walks the markers, and parseImage then
 * copies each value onto a new JpegImage2. Every field starts as 0 or null and stays that way
 * unless the matching segment was found.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg3;

import com.belvovio.editor.internal.c.a.pd.internal.exif2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegDataWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegFrameHeader;
import com.belvovio.editor.internal.c.a.pd.internal.streams.ImageStreamAdapter;

public class JpegInfo
{
    /**
     * colorType holds the code picked in parseJpegInfo: 0 gray, 1 RGB, 3 YCbCr, 4 CMYK, 5 YCCK.
     * Code 2 is turned into 1 before it is stored, so 2 never shows up here.
     */
    private int width, height, colorType;
    /**
     * Built from the decoder context when the frame header is read. parseImage later links it back
     * to the image it creates.
     */
    private JpegDataWriter2 scanDecoder;
    /**
     * Set together with maskStream, and only when ICC profile bytes were collected before the
     * frame header. Otherwise both stay null.
     */
    private ImageStreamAdapter dataStream;
    private ImageStreamAdapter maskStream;
    private JfifHeader jfifHeader;
    private TiffFrame2 exifData;
    private String comment;
    private JpegFrameHeader frameHeader;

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

    public int getColorType()
    {
        return colorType;
    }

    public void setColorType(int value)
    {
        colorType = value;
    }

    public JpegDataWriter2 getScanDecoder()
    {
        return scanDecoder;
    }

    public void setScanDecoder(JpegDataWriter2 value)
    {
        scanDecoder = value;
    }

    public ImageStreamAdapter getDataStream()
    {
        return dataStream;
    }

    public void setDataStream(ImageStreamAdapter value)
    {
        dataStream = value;
    }

    public ImageStreamAdapter getMaskStream()
    {
        return maskStream;
    }

    public void setMaskStream(ImageStreamAdapter value)
    {
        maskStream = value;
    }

    public TiffFrame2 getExifData()
    {
        return exifData;
    }

    public void setExifData(TiffFrame2 value)
    {
        exifData = value;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String value)
    {
        comment = value;
    }

    public JpegFrameHeader getFrameHeader()
    {
        return frameHeader;
    }

    public void setFrameHeader(JpegFrameHeader value)
    {
        frameHeader = value;
    }

    public JfifHeader getJfifHeader()
    {
        return jfifHeader;
    }

    public void setJfifHeader(JfifHeader value)
    {
        jfifHeader = value;
    }
}
