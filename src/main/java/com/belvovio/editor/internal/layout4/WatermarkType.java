/*
 * Names the watermark kinds that Watermark.getType reports, with the same name and text
 * conversions as the other int constant classes in this package.
 */
package com.belvovio.editor.internal.layout4;

public final class WatermarkType
{
    private WatermarkType() {}

    public static final int TEXT = 0;
    
    public static final int IMAGE = 1;
    
    /**
     * Watermark.getType returns NONE in two cases: when no watermark shape is held, and when the
     * held shape is neither WordArt nor an image.
     */
    public static final int NONE = 2;
    
    public static final int length = 3;
    
    public static String getName(int value)
    {
        switch(value) {
            case 0:
                return "TEXT";
            case 1:
                return "IMAGE";
            case 2:
                return "NONE";
        }
        
        return "Unknown WatermarkType value.";
    }
    
    public static String toString(int value)
    {
        switch(value) {
            case 0:
                return "Text";
            case 1:
                return "Image";
            case 2:
                return "None";
        }
        
        return "Unknown WatermarkType value.";
    }
    
    /**
     * The match is case-sensitive, so only the upper-case getName spelling is accepted. Anything
     * else, including null, throws.
     */
    public static int fromName(String name)
    {
        if ("TEXT".equals(name))
            return 0;
        
        if ("IMAGE".equals(name))
            return 1;
        
        if ("NONE".equals(name))
            return 2;
        
        throw new IllegalArgumentException("Unknown WatermarkType name.");
    }
    
    public static int[] getValues() {
        return new int[] { 0, 1, 2 };
    }
}
