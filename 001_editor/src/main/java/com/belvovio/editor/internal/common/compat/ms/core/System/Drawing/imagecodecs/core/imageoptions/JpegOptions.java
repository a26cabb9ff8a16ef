package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.imageoptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.exif.JpegExifData;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JFIFData;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.sources.StreamSource;

/**
 Options for JPEG codec.
*/
public class JpegOptions extends ImageOptionsBase
{
    /** JPEG quality (from 1 to 100) */
    private int quality;
    /**
     * Always in step with quality: only setQuality writes both, and the copy constructor copies
     * both together.
     */
    private int scaledQuality;
    /** Type of JPEG compression */
    private int compressionType;
    /** ColorProfile  */
    private StreamSource rgbColorProfile;
    private StreamSource cmykColorProfile;
    /** ColorType type  */
    private int colorMode;
    /** JPEG file comment  */
    private String comment;
    /** JPEG file metadata */
    private JpegExifData exifData;
    private JFIFData jfif;

    public JFIFData getJfif()
    {
        return this.jfif;
    }

    public void setJfif(JFIFData value)
    {
        this.jfif = value;
    }

    /** Returns JPEG file comment */
    public String getComment()
    {
        return this.comment;
    }

    /** Set JPEG file comment */
    public void setComment(String value)
    {
        comment = value;
    }

    /** Gets JPEG file metadata */
    public JpegExifData getExifData()
    {
        return this.exifData;
    }

    /** Sets JPEG file metadata */
    public void setExifData(JpegExifData value)
    {
        exifData = value;
    }

    /** Gets Type of JPEG compression. */
    public int getCompressionType()
    {
        return this.compressionType;
    }

    /** Sets Type of JPEG compression. */
    public void setCompressionType(int value)
    {
        compressionType = value;
    }

    /** Gets  color type(the number and meaning of color components) of jpeg files. */
    public int getColorType()
    {
        return this.colorMode;
    }

    /** Sets color type(the number and meaning of color components) of jpeg files. */
    public void setColorType(int value)
    {
        colorMode = value;
    }

    /** Gets the quality of output jpeg image */
    public int getQuality()
    {
        return this.quality;
    }

    /** Sets the quality of output jpeg image */
    public void setQuality(int value)
    {
        if (value > 100 || value < 1)
        {
            throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");
        }

        quality = value;
        // Recomputed on every successful set, so the scaled value never lags behind quality.
        scaledQuality = scaleQuality(value);
    }

    /**
        Scales the quality of output jpeg image.
        @return Scaled quality.
    */
    public int getScaledQuality()
    {
        return scaledQuality;
    }

    public StreamSource getRGBColorProfile()
    {
        return rgbColorProfile;
    }

    public void setRGBColorProfile(StreamSource value)
    {
        rgbColorProfile = value;
    }

    public StreamSource getCMYKColorProfile()
    {
        return cmykColorProfile;
    }

    public void setCMYKColorProfile(StreamSource value)
    {
        cmykColorProfile = value;
    }

    public JpegOptions()
    {
        this.compressionType = 0;
        this.colorMode = 1;
        // Goes through setQuality so scaledQuality is set too; 75 gives a scaled value of 200 -
        // 150 = 50.
        this.setQuality( 75);
    }

    public JpegOptions(JpegOptions source)
    {
        super(source);
        this.quality = source.quality;
        this.scaledQuality = source.scaledQuality;
        this.compressionType = source.compressionType;
        // The copy shares these StreamSource, JpegExifData and JFIFData objects with the source;
        // only the references are copied.
        this.rgbColorProfile = source.rgbColorProfile;
        this.cmykColorProfile = source.cmykColorProfile;
        this.colorMode = source.colorMode;
        this.comment = source.comment;
        this.exifData = source.exifData;
        this.jfif = source.jfif;
    }

    private static int scaleQuality(int quality)
    {
        if (quality > 100)
		{
			quality = 100;
		}
		// Clamping to 1 keeps 5000 / quality from dividing by zero; setQuality already rejects
		// such values.
		if (quality <= 0)
		{
			quality = 1;
		}
		// Lower quality gives a larger scale: 1 -> 5000, 25 -> 200, 49 -> 102, 50 -> 100, 75 ->
		// 50, 100 -> 0.
		int qscale = (int)((quality < 50) ? (5000 / quality) : (200 - (quality * 2)));
        return qscale;
    }

}
