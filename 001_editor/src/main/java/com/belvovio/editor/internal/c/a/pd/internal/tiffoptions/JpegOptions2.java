package com.belvovio.editor.internal.c.a.pd.internal.tiffoptions;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.exif2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.jpegtables.ImageStreamAdapter;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

/**
 * Jpeg options.
 **/
public class JpegOptions2 extends ImageOptionsBase2
{
    // 
    // Specifies the quality factor from 1 to 100.
    // 
    private int quality;

    // 
    // Gets the scale factor.
    // 
    private int scaleFactor;

    // 
    // Defines, how many MCUs will be in restarted interval.
    // 
    private int restartInterval = 0;
    
    // 
    // Defines luma table to be encoded.
    // 
    private ImageStreamAdapter lumaTable;
    
    // 
    // Defines chroma table to be encoded.
    // 
    private ImageStreamAdapter chromaTable;
    
    // 
    // Defines the C/b and C/r downsampling factors.
    // 
    private int subsampling = 1;
    
    /**
     * Null by default.
     */
    private String comment;
    
    private TiffFrame2 colorProfile;
    
    // 
    // Metadata header.
    // 
    private JfifHeader exifData;
    
    // 
    // Initializes a new instance of the class with quality 75.
    // 
    public JpegOptions2() {
        // Goes through the setter so the scale factor is derived too: 75 gives 200 - 150 = 50.
        this.setQuality(75);
    }
    
    /**
     * Initializes a new instance of the class.
     * 
     * @param source The source image options.
     **/
    public JpegOptions2(JpegOptions2 source) {
        // Shallow copy: the luma and chroma tables, color profile and exif header are shared with
        // the source, not duplicated.
        super(source);
        
        // Copied directly without validation. The source's values already passed setQuality, so
        // the pair stays consistent.
        this.quality = source.quality;
        this.scaleFactor = source.scaleFactor;
        this.restartInterval = source.restartInterval;
        this.lumaTable = source.lumaTable;
        this.chromaTable = source.chromaTable;
        this.subsampling = source.subsampling;
        this.comment = source.comment;
        this.colorProfile = source.colorProfile;
        this.exifData = source.exifData;
    }
    
    /**
     * Metadata header.
     * 
     * @return The exifData.
     **/
    public JfifHeader getExifData() {
        return this.exifData;
    }
    
    /**
     * Set the exifData.
     * 
     * @param value Metadata header.
     **/
    public void setExifData(JfifHeader value) {
        this.exifData = value;
    }
    
    /**
     * Gets the comment.
     * 
     * @return The comment.
     **/
    public String getComment() {
        return this.comment;
    }
    
    /**
     * Set the comment.
     * 
     * @param value The comment.
     **/
    public void setComment(String value) {
        this.comment = value;
    }
    
    /**
     * Gets the color profile.
     * 
     * @return The colorProfile.
     **/
    public TiffFrame2 getColorProfile() {
        return this.colorProfile;
    }
    
    /**
     * Set the colorProfile.
     * 
     * @param value The color profile.
     **/
    public void setColorProfile(TiffFrame2 value) {
        this.colorProfile = value;
    }
    
    /**
     * Defines, how many MCUs will be in restarted interval.
     **/
    public int getRestartInterval() {
        return this.restartInterval;
    }
    
    /**
     * Set the method of restart interval.
     * 
     * @param value Defines, how many MCUs will be in restarted interval.
     **/
    public void setRestartInterval(int value) {
        // No validation. The default 0 is kept unless set.
        this.restartInterval = value;
    }
    
    /**
     * Defines the C/b and C/r downsampling factors.
     **/
    public int getSubsampling() {
        return this.subsampling;
    }
    
    /**
     * Set the subsampling.
     * 
     * @param value Defines the C/b and C/r downsampling factors.
     **/
    public void setSubsampling(int value) {
        // No validation. Defaults to 1.
        this.subsampling = value;
    }
    
    /**
     * Gets the quality factor.
     **/
    public int getQuality() {
        return this.quality;
    }
    
    /**
     * Sets the quality factor from 1 to 100 and updates the scale factor.
     * 
     * @param value The value.
     **/
    public void setQuality(int value) {
        // Values outside 1 to 100 throw and leave both quality and scale factor unchanged.
        if (value <= 100 && value >= 1) {
            this.quality = value;
            // Scale factor changes only together with quality, here and in the copy constructor,
            // so the two never drift apart.
            this.scaleFactor = JpegOptions2.computeScaleFactor(value);
        } else
            throw new ArgumentOutOfRangeException2("Quality must be between 1 and 100.");
    }
    
    /**
     * Gets the scale factor.
     **/
    public int getScaleFactor() {
        // Derived from quality. There is no separate setter.
        return this.scaleFactor;
    }
    
    /**
     * Defines luma table to be encoded.
     **/
    public ImageStreamAdapter getLumaTable() {
        return this.lumaTable;
    }
    
    /**
     * Set the method of the luma.
     * 
     * @param value Defines luma table to be encoded.
     **/
    public void setLumaTable(ImageStreamAdapter value) {
        this.lumaTable = value;
    }
    
    /**
     * Defines chroma table to be encoded.
     **/
    public ImageStreamAdapter getChromaTable() {
        return this.chromaTable;
    }
    
    /**
     * Set the method of the chroma.
     * 
     * @param value Defines chroma table to be encoded.
     **/
    public void setChromaTable(ImageStreamAdapter value) {
        this.chromaTable = value;
    }
    
    
    //region Static members
    private static int computeScaleFactor(int quality) {
        // Clamping keeps the division below away from zero, even for callers that skip
        // setQuality's check.
        if (quality <= 0)
            quality = 1;
        
        if (quality > 100)
            quality = 100;
        
        // Below 50 the factor is 5000 / quality (integer division); from 50 up it is 200 - 2 *
        // quality. Examples: 10 gives 500, 49 gives 102, 50 gives 100, 75 gives 50, 100 gives 0.
        return quality < 50 ? 5000 / quality : 200 - quality * 2;
    }
    
    //endregion
}
