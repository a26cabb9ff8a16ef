package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.exif.TiffPage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.RdOptimizerSettings;
import com.belvovio.editor.internal.imaging.jpeg.JfifHeader;
import com.belvovio.editor.internal.imaging.jpeg.JpegLsParameters;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

/**
 * Class for the Jpeg export option, which can represent only image. Derived from {@link ImageOptionsBase2}.
 */
@SuppressWarnings("UnusedDeclaration")
public class JpegOptions2 extends ImageOptionsBase2
{
    /**
     * Quality goes through setQuality so scaledQuality is set too: 75 gives 200 - 150 = 50.
     */
    public JpegOptions2()
    {
        compressionType = 0;
        colorType = 1;
        bitsPerChannel = 8;
        memoryAllocationLimit = 104857600;
        sampleRoundingMode = 0;
        preblendAlphaIfPresent = true;
        resolutionUnit = 1;
        setQuality(75);
    }

    /**
     * All reference fields, including the color profiles, EXIF, JFIF and the sampling arrays, are
     * shared with the source, not copied. scaledQuality is copied directly, not recomputed from
     * quality.
     */
    public JpegOptions2(JpegOptions2 source)
    {
        super(source);
        bitsPerChannel = source.bitsPerChannel;
        cmykColorProfile = source.cmykColorProfile;
        colorType = source.colorType;
        comment = source.comment;
        compressionType = source.compressionType;
        memoryAllocationLimit = source.memoryAllocationLimit;
        exifData = source.exifData;
        horizontalSampling = source.horizontalSampling;
        jfif = source.jfif;
        jpegLsAllowedLossyError = source.jpegLsAllowedLossyError;
        jpegLsInterleaveMode = source.jpegLsInterleaveMode;
        jpegLsPreset = source.jpegLsPreset;
        preblendAlphaIfPresent = source.preblendAlphaIfPresent;
        quality = source.quality;
        rgbColorProfile = source.rgbColorProfile;
        sampleRoundingMode = source.sampleRoundingMode;
        scaledQuality = source.scaledQuality;
        verticalSampling = source.verticalSampling;
        resolutionUnit = source.resolutionUnit;
        rdOptSettings = source.rdOptSettings;
        // The source is copied through its setter rather than the field.
        setSource(source.getSource());
        xmpData = source.xmpData;
    }

    private int memoryAllocationLimit;

    ///
    /// Default memory allocation limit.
    ///
    @Deprecated
    public int getDefaultMemoryAllocationLimit()
    {
        // Returns this instance's limit, which differs from the constructor default once changed.
        return this.memoryAllocationLimit;
    }

    @Deprecated
    public void setDefaultMemoryAllocationLimit(int value)
    {
        // Zero or negative values are ignored and the previous limit stays.
        this.memoryAllocationLimit = value > 0 ? value : this.memoryAllocationLimit;
    }

    /**
     * Gets xmp data for save image
     */
    @Override
    public XmpPacket getXmpData()
    {
        return this.xmpData;
    }

    /**
     * Sets xmp data for save image
     */
    @Override
    public void setXmpData(XmpPacket value)
    {
        this.xmpData = value;
    }

    // Represents Jfif header of JPEG image
    private JfifHeader jfif;

    /**
     * Gets Jfif header of JPEG image
     *
     * @return Jfif header of JPEG image
     */
    public JfifHeader getJfif()
    {
        return this.jfif;
    }

    /**
     * Sets Jfif header of JPEG image
     *
     * @param value the value
     */
    public void setJfif(JfifHeader value)
    {
        this.jfif = value;
    }

    // Represents comment property
    private String comment;

    /**
     * Gets comment property
     *
     * @return comment property
     */
    public String getComment()
    {
        return this.comment;
    }

    /**
     * Sets comment property
     *
     * @param value the value
     */
    public void setComment(String value)
    {
        this.comment = value;
    }

    // Represents exif data property
    private TiffPage exifData;

    /**
     * Gets exif data property
     *
     * @return exif data property
     */
    public TiffPage getExifData()
    {
        return this.exifData;
    }

    /**
     * Sets exif data property
     *
     * @param value the value
     */
    public void setExifData(TiffPage value)
    {
        this.exifData = value;
    }

    // Represents compression type of image
    private int compressionType;

    /**
     * Gets compression type of image
     *
     * @return compression type of image
     */
    public int getCompressionType()
    {
        return this.compressionType;
    }

    /**
     * Sets compression type of image
     *
     * @param value the value
     */
    public void setCompressionType(int value)
    {
        // Any int is accepted; the default is 0.
        this.compressionType = value;
    }

    // Represents color type
    private int colorType;

    /**
     * Gets color type
     *
     * @return color type
     */
    public int getColorType()
    {
        return this.colorType;
    }

    /**
     * Sets color type
     *
     * @param value the value
     */
    public void setColorType(int value)
    {
        // Any int is accepted; the default is 1.
        this.colorType = value;
    }

    // Represents bits per channel
    private byte bitsPerChannel;

    /**
     * Gets bits per channel
     *
     * @return bits per channel
     */
    public byte getBitsPerChannel()
    {
        return this.bitsPerChannel;
    }

    /**
     * Sets bits per channel
     *
     * @param value the value
     */
    public void setBitsPerChannel(byte value)
    {
        // Stored as a byte with no range check; the default is 8.
        this.bitsPerChannel = value;
    }

    private int quality;

    /**
     * Gets the quality of image. Accepts integer value from 1 to 100
     *
     * @return quality of image
     */
    public int getQuality()
    {
        return quality;
    }

    /**
     * Sets the quality of image. Accepts integer value from 1 to 100
     *
     * @param value Integer value from 1 to 100
     */
    public void setQuality(int value)
    {

        // Values outside 1..100 throw before any field changes, so quality and scaledQuality stay
        // consistent.
        if (value <= 100 && value >= 1)
        {
            quality = value;
            // Only this setter updates scaledQuality, keeping it derived from quality.
            this.scaledQuality = scaleQuality(value);
        }
        else
            throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");

    }

    private int scaledQuality;

    /**
     * Gets scaled quality of image.
     *
     * @return scaled quality of image
     */
    public int getScaledQuality()
    {
        // Derived value with no setter of its own: 1 maps to 5000, 50 to 100, 100 to 0.
        return scaledQuality;
    }

    // Represents RD optimizer settings
    private RdOptimizerSettings rdOptSettings;

    /**
     * Gets RD optimizer settings
     *
     * @return RD optimizer settings
     */
    public RdOptimizerSettings getRdOptSettings()
    {
        return this.rdOptSettings;
    }

    /**
     * Sets RD optimizer settings
     *
     * @param value the value
     */
    public void setRdOptSettings(RdOptimizerSettings value)
    {
        this.rdOptSettings = value;
    }

    // Represents RGB color profile
    private StreamHolder rgbColorProfile;

    /**
     * Gets RGB color profile
     *
     * @return RGB color profile
     */
    public StreamHolder getRgbColorProfile()
    {
        return this.rgbColorProfile;
    }

    /**
     * Sets RGB color profile
     *
     * @param value the value
     */
    public void setRgbColorProfile(StreamHolder value)
    {
        this.rgbColorProfile = value;
    }

    // Represents CMYK color profile
    private StreamHolder cmykColorProfile;

    /**
     * Gets CMYK color profile
     *
     * @return CMYK color profile
     */
    public StreamHolder getCmykColorProfile()
    {
        return this.cmykColorProfile;
    }

    /**
     * Sets CMYK color profile
     *
     * @param value the value
     */
    public void setCmykColorProfile(StreamHolder value)
    {
        this.cmykColorProfile = value;
    }

    // Represents allowed lossy error of JPEG-LS
    private int jpegLsAllowedLossyError;

    /**
     * Gets allowed lossy error of JPEG-LS
     *
     * @return allowed lossy error of JPEG-LS
     */
    public int getJpegLsAllowedLossyError()
    {
        return this.jpegLsAllowedLossyError;
    }

    /**
     * Sets allowed lossy error of JPEG-LS
     *
     * @param value the value
     */
    public void setJpegLsAllowedLossyError(int value)
    {
        // Stored without a range check; starts at 0.
        this.jpegLsAllowedLossyError = value;
    }

    // Represents interleave mode of JPEG-LS
    private int jpegLsInterleaveMode;

    /**
     * Gets interleave mode of JPEG-LS
     *
     * @return interleave mode of JPEG-LS
     */
    public int getJpegLsInterleaveMode()
    {
        return this.jpegLsInterleaveMode;
    }

    /**
     * Sets interleave mode of JPEG-LS
     *
     * @param value the value
     */
    public void setJpegLsInterleaveMode(int value)
    {
        this.jpegLsInterleaveMode = value;
    }

    // Represents JPEG-LS preset
    private JpegLsParameters jpegLsPreset;

    /**
     * Gets JPEG-LS preset
     *
     * @return JPEG-LS preset
     */
    public JpegLsParameters getJpegLsPreset()
    {
        return this.jpegLsPreset;
    }

    /**
     * Sets JPEG-LS preset
     *
     * @param value the value
     */
    public void setJpegLsPreset(JpegLsParameters value)
    {
        this.jpegLsPreset = value;
    }

    // Represents horizontal sampling
    private byte[] horizontalSampling;

    /**
     * Gets horizontal sampling
     *
     * @return horizontal sampling
     */
    public byte[] getHorizontalSampling()
    {
        return this.horizontalSampling;
    }

    /**
     * Sets horizontal sampling
     *
     * @param value the value
     */
    public void setHorizontalSampling(byte[] value)
    {
        // The array is stored by reference; changes by the caller show through the getter.
        this.horizontalSampling = value;
    }

    // Represents vertical sampling
    private byte[] verticalSampling;

    /**
     * Gets vertical sampling
     *
     * @return vertical sampling
     */
    public byte[] getVerticalSampling()
    {
        return this.verticalSampling;
    }

    /**
     * Sets vertical sampling
     *
     * @param value the value
     */
    public void setVerticalSampling(byte[] value)
    {
        // Stored by reference like the horizontal sampling array, with no length check against it.
        this.verticalSampling = value;
    }

    // Represents rounding mode
    private int sampleRoundingMode;

    /**
     * Gets rounding mode
     *
     * @return rounding mode
     */
    public int getSampleRoundingMode()
    {
        return this.sampleRoundingMode;
    }

    /**
     * Sets rounding mode
     *
     * @param value the value
     */
    public void setSampleRoundingMode(int value)
    {
        // Any int is accepted; the default is 0.
        this.sampleRoundingMode = value;
    }

    // Represents flag of whether to blend alpha if present
    private boolean preblendAlphaIfPresent;

    /**
     * Gets flag of whether to blend alpha if present
     *
     * @return flag of whether to blend alpha if present
     */
    public boolean getPreblendAlphaIfPresent()
    {
        return this.preblendAlphaIfPresent;
    }

    /**
     * Sets flag of whether to blend alpha if present
     *
     * @param value the value
     */
    public void setPreblendAlphaIfPresent(boolean value)
    {
        // Defaults to true in the no-argument constructor.
        this.preblendAlphaIfPresent = value;
    }

    @Override
    protected Object memberwiseClone() {
        // Cloning goes through the copy constructor and so shares every reference field with this
        // instance.
        return new JpegOptions2(this);
    }

    private static int scaleQuality(int quality)
    {
        // Clamps to 1..100 so the division below can never divide by zero.
        if (quality <= 0)
            quality = 1;
        if (quality > 100)
            quality = 100;

        // Below 50 the result is 5000 / quality with integer division: 1 gives 5000, 25 gives 200,
        // 49 gives 102. From 50 up it is 200 - 2 * quality, falling from 100 at 50 to 0 at 100.
        if (quality < 50)
            quality = 5000 / quality;
        else
            quality = 200 - (quality * 2);
        return quality;
    }

    private byte resolutionUnit;

    public final byte getResolutionUnit()
    {
        return this.resolutionUnit;
    }

    /**
     * Sets a value specifying the units that are used for X and Y resolution.
     */
    public final void setResolutionUnit(byte value)
    {
        // Any byte is stored; the default set by the constructor is 1.
        this.resolutionUnit = value;
    }
}
