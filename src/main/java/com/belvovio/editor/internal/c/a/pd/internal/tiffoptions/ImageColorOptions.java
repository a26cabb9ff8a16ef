package com.belvovio.editor.internal.c.a.pd.internal.tiffoptions;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageOptionsBase2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Provides color management options.
 **/
public class ImageColorOptions extends ImageOptionsBase2
{
    // 
    // Specifies, if image should be transparent.
    // 
    private boolean transparent = true;
    
    // 
    // Specifies, index of background color.
    // 
    private byte backgroundIndex;
    
    // 
    // Pixel aspect ratio.
    // 
    private byte pixelAspectRatio;
    
    /**
     * Defaults to false. The class also defaults transparent and useColorMap to true.
     */
    private boolean grayscale;
    
    /**
     * Starts at 0. Only the setter checks the upper limit of 7; the copy constructor takes the
     * source value as is.
     */
    private byte colorResolution;
    
    private boolean interlaced;
    
    private boolean useColorMap = true;
    
    // 
    // Initializes a new instance of the class.
    // 
    public ImageColorOptions() {
    }
    
    /**
     * Initializes a new instance of the class.
     * 
     * @param source The source image options.
     **/
    public ImageColorOptions(ImageColorOptions source) {
        // Copies the listed fields after the base options. A null source throws.
        super(source);
        this.transparent = source.transparent;
        this.backgroundIndex = source.backgroundIndex;
        this.pixelAspectRatio = source.pixelAspectRatio;
        this.grayscale = source.grayscale;
        this.colorResolution = source.colorResolution;
    }
    
    public boolean getUseColorMap() {
        return this.useColorMap;
    }
    
    public void setUseColorMap(boolean value) {
        this.useColorMap = value;
    }
    
    public byte getColorResolution() {
        return this.colorResolution;
    }
    
    public void setColorResolution(byte value) {
        // Values above 7 throw and leave the previous value in place.
        if (TypeHelper.toInt(value, 6) > 7)
            throw new ArgumentOutOfRangeException2("value", "The maximal value for color resolution is 7.");
        
        this.colorResolution = value;
    }
    
    public boolean getGrayscale() {
        return this.grayscale;
    }
    
    public void setGrayscale(boolean value) {
        this.grayscale = value;
    }
    
    public byte getPixelAspectRatio() {
        return this.pixelAspectRatio;
    }
    
    public void setPixelAspectRatio(byte value) {
        // Any byte is accepted, with no range check.
        this.pixelAspectRatio = value;
    }
    
    public byte getBackgroundIndex() {
        return this.backgroundIndex;
    }
    
    public void setBackgroundIndex(byte value) {
        // Any byte is accepted, with no range check.
        this.backgroundIndex = value;
    }
    
    /**
     * Specifies, if image should be transparent.
     **/
    public boolean getTransparent() {
        return this.transparent;
    }
    
    /**
     * Set the transparent.
     * 
     * @param value Specifies, if image should be transparent.
     **/
    public void setTransparent(boolean value) {
        this.transparent = value;
    }
    
    /**
     * Get or set interlaced.
     **/
    public boolean getInterlaced() {
        return this.interlaced;
    }
    
    public void setInterlaced(boolean value) {
        this.interlaced = value;
    }
}
