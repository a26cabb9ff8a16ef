package com.belvovio.editor.internal.c.a.pd.internal.tiffoptions;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Specifies the image format and color options to use when saving a PNG image.
 **/
public class PngOptions2 extends ImageOptionsBase2
{
    // 
    // Defines the color type.
    // 
    private int colorType = 2;
    
    // 
    // Get the adaptive filtering.
    // 
    private boolean adaptiveFiltering;
    
    // 
    // Specifies the kind of filtering applied on image data.
    // 
    private int filterType = 0;
    
    // 
    // Specifies the compression level of the image.
    // 
    private int compressionLevel = 6;
    
    // 
    // Specifies the bit depth, where compressed image is stored.
    // 
    private byte bitDepth = 8;
    
    // 
    // Initializes a new instance of the class.
    // 
    public PngOptions2() {}
    
    /**
     * Initializes a new instance of the class.
     * 
     * @param source The source options.
     **/
    public PngOptions2(PngOptions2 source) {
        // Base options are copied first. Bit depth is copied without calling validate(), so an
        // unsupported combination is carried over unchanged.
        super(source);
        this.compressionLevel = source.compressionLevel;
        this.colorType = source.getColorType();
        this.setFilterType(source.filterType);
        this.adaptiveFiltering = source.adaptiveFiltering;
        this.setColorSettings(source.getColorSettings());
        this.setBitDepth(source.getBitDepth());
    }
    
    /**
     * Defines the color type.
     **/
    public int getColorType() {
        return this.colorType;
    }
    
    /**
     * Set the type of the color.
     * 
     * @param value Defines the color type.
     **/
    public void setColorType(int value) {
        // Any int is stored. Only validate() rejects codes other than 0, 2, 3, 4 and 6.
        this.colorType = value;
    }
    
    /**
     * Get the adaptive filtering.
     **/
    public boolean getAdaptiveFiltering() {
        return this.adaptiveFiltering;
    }
    
    /**
     * Set the adaptive filtering.
     * 
     * @param value The adaptive filtering.
     **/
    public void setAdaptiveFiltering(boolean value) {
        this.adaptiveFiltering = value;
    }
    
    /**
     * Specifies the kind of filtering applied on image data.
     **/
    public int getFilterType() {
        return this.filterType;
    }
    
    /**
     * Set the type of the filter.
     * 
     * @param value Specifies the kind of filtering applied on image data.
     **/
    public void setFilterType(int value) {
        // No range check on the filter type.
        this.filterType = value;
    }
    
    /**
     * Specifies the compression level of the image.
     **/
    public int getCompressionLevel() {
        return this.compressionLevel;
    }
    
    /**
     * Set the compression level.
     * 
     * @param value Specifies the compression level of the image, from 0 to 9.
     **/
    public void setCompressionLevel(int value) {
        // Only 0 to 9 are accepted. Other values throw and keep the previous level; the default is
        // 6.
        if (value <= 9 && value >= 0)
            this.compressionLevel = value;
        else
            throw new ArgumentOutOfRangeException2("value", "Compresion must be in 0-9 range.");
    }
    
    /**
     * Specifies the bit depth, where compressed image is stored.
     **/
    public byte getBitDepth() {
        return this.bitDepth;
    }
    
    /**
     * Set the bitdepth.
     * 
     * @param value The bitdepth.
     **/
    public void setBitDepth(byte value) {
        // No check here. The bit depth and color type combination is checked only by validate().
        this.bitDepth = value;
    }
    
    // 
    // Checks that the bit depth is supported for the color type.
    // 
    public void validate() {
        // Allowed depths per color type: 0 (grayscale) and 3 (palette) take 1, 2, 4 or 8. Types 2
        // (RGB), 4 (grayscale with alpha) and 6 (RGBA) take only 8. A depth of 16 is rejected for
        // every type.
        switch (this.getColorType()) {
            case 0:
                // The byte field is widened to int before comparing.
                if ((TypeHelper.toInt(Byte.valueOf(bitDepth), 6) != 1) &&
                    (TypeHelper.toInt(Byte.valueOf(bitDepth), 6) != 2) && (TypeHelper.toInt(Byte.valueOf(bitDepth), 6) != 4) &&
                    (TypeHelper.toInt(Byte.valueOf(bitDepth), 6) != 8))
                    throw new ImageDataException(
                            "Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images.");
                break;
            case 2:
                if (TypeHelper.toInt(Byte.valueOf(bitDepth), 6) != 8)
                    throw new ImageDataException("Bit depth of 8 bits are supported for RGB images.");
                break;
            case 3:
                if (TypeHelper.toInt(Byte.valueOf(bitDepth), 6) != 1 && TypeHelper.toInt(Byte.valueOf(bitDepth), 6) != 2 &&
                    (TypeHelper.toInt(Byte.valueOf(bitDepth), 6) != 4) && (TypeHelper.toInt(Byte.valueOf(bitDepth), 6) != 8))
                    throw new ImageDataException(
                            "Bit depth of 1, 2, 4 or 8 bits are supported for palette images.");
                break;
            case 4:
                if (TypeHelper.toInt(Byte.valueOf(bitDepth), 6) != 8)
                    throw new ImageDataException(
                            "Bit depth of 8 bits are supported for grayscale images with alpha channel.");
                break;
            case 6:
                if (TypeHelper.toInt(Byte.valueOf(bitDepth), 6) != 8)
                    throw new ImageDataException("Bit depth of 8 bits are supported for RGBA images.");
                break;
            default:
                // An unknown color type throws an argument error rather than ImageDataException,
                // so callers catching only the latter will miss it.
                throw new ArgumentOutOfRangeException2();
        }
    }
}
