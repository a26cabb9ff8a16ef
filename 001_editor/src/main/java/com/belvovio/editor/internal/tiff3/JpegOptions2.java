/*
 * Holds JPEG encoding settings on top of the shared image options: a quality value with a derived
 * scale, restart interval, quantization table sources, color mode, comment, metadata and
 * thumbnail. Quality and its scale are kept in step only through setQuality. The default
 * constructor calls it with 75, which gives a scale of 50. The copy constructor carries every
 * field across by reference.
 */
package com.belvovio.editor.internal.tiff3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.resample.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JfifHeader;
import com.belvovio.editor.internal.c.a.i.internal.exif.ExifWriter;
import com.belvovio.editor.internal.c.a.i.internal.stream.StreamSource2;

/**
 * Exposes Jpeg specific parameters of an image and its encoding options.
 */
public class JpegOptions2 extends ImageOptionsBase2
{
    public JpegOptions2() {
        setQuality(75);
    }

    /**
     * Image quality used in encoding, from 1 to 100.
     */
    public int getQuality() {
        return quality;
    }

    public void setQuality(int value) {
        // Values outside 1 to 100 throw before any field changes, so quality and scale never
        // disagree.
        if (value > 100 || value < 1) {
            throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");
        }

        quality = value;
        // Recomputed on every quality change; see scaleForQuality for the mapping.
        qualityScale = scaleForQuality(value);
    }

    private int qualityScale;

    /**
     * Scale factor derived from the quality.
     */
    public int getQualityScale() {
        return qualityScale;
    }

    private int quality;

    /**
     * Gets or sets the thumbnail.
     */
    public JfifHeader getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(JfifHeader value) {
        thumbnail = value;
    }

    private JfifHeader thumbnail;

    /**
     * Comment text.
     */
    public String getComment()
    {
        return comment;
    }

    public void setComment(String value) {
        comment = value;
    }

    private String comment;

    /**
     * Metadata of an image.
     */
    public ExifWriter getMetadata()
    {
        return metadata;
    }

    public void setMetadata(ExifWriter value) {
        metadata = value;
    }

    private ExifWriter metadata;

    public int getRestartInterval()
    {
        return restartInterval;
    }

    public void setRestartInterval(int value)
    {
        restartInterval = value;
    }

    private int restartInterval = 0;
    /**
     * Quantization table for brightness signal.
     */
    public StreamSource2 getLumaQuantTable() {
        return lumaQuantTable;
    }

    public void setLumaQuantTable(StreamSource2 value) {
        lumaQuantTable = value;
    }

    private StreamSource2 lumaQuantTable;
    /**
     * Quantization table for color signal.
     */
    public StreamSource2 getChromaQuantTable() {
        return chromaQuantTable;
    }

    public void setChromaQuantTable(StreamSource2 value) {
        chromaQuantTable = value;
    }

    private StreamSource2 chromaQuantTable;

    /**
     * The color mode.
     */
    public int getColorMode() {
        return colorMode;
    }

    public void setColorMode(int value) {
        colorMode = value;
    }

    private int colorMode = 1;

    /**
     * Maps quality to a scale that falls as quality rises: below 50 it is 5000 divided by quality,
     * otherwise 200 minus twice the quality. For example 1 gives 5000, 25 gives 200, 50 gives 100,
     * 75 gives 50 and 100 gives 0. Inputs are first clamped to 1..100, which also rules out
     * division by zero.
     */
    private static int scaleForQuality(int aQuality) {
        int q = aQuality;
        if (q <= 0) {
            q = 1;
        }

        if (q > 100) {
            q = 100;
        }

        int qScale;
        if (q < 50) {
            qScale = 5000 / q;
        } else {
            qScale = 200 - q * 2;
        }
        return qScale;
    }


    public JpegOptions2(JpegOptions2 aOptions) {
        super(aOptions);
        // Fields are assigned directly rather than through setQuality, so the scale is taken over
        // without recomputation. The table sources, metadata and thumbnail become shared objects,
        // not copies.
        quality = aOptions.quality;
        qualityScale = aOptions.qualityScale;
        restartInterval = aOptions.restartInterval;
        lumaQuantTable = aOptions.lumaQuantTable;
        chromaQuantTable = aOptions.chromaQuantTable;
        colorMode = aOptions.colorMode;
        comment = aOptions.comment;
        metadata = aOptions.metadata;
        thumbnail = aOptions.thumbnail;
    }

}
