package com.belvovio.editor.internal.raster;

/**
 * Converts pixels between different formats.
 */
public class PixelConverter {

    /**
     * Converts the 32-bit ARGB (8-8-8-8) format value to the 16-bit ARGB (1-5-5-5) format.
     * @param color Color value.
     * @return ARGB (1-5-5-5) value.
     */
    public static int argbToRgb555(int color)
    {
        // Keeps the top alpha bit and the top five bits of each colour: bit 31 goes to 15, bits
        // 23-19 to 14-10, 15-11 to 9-5, and 7-3 to 4-0. Any alpha of 128 or more sets the alpha
        // bit.
        return  ((color >> 16) & 0x8000) |
                ((color >> 9)  & 0x7c00) |
                ((color >> 6)  & 0x03e0) |
                ((color >> 3)  & 0x001f);
    }
    
    /**
     * Converts the 16-bit ARGB (1-5-5-5) format value to the 32-bit ARGB (8-8-8-8) format.
     * @param color Color value.
     * @return ARGB (8-8-8-8) value.
     */
    public static int rgb555ToArgb(int color)
    {
        int r5 = (color >> 10) & 0x1F;
        // Repeats the high bits in the low bits so the range maps end to end. 31 becomes 255, 16
        // becomes 132, and 0 stays 0.
        int r8 = (r5 << 3) | (r5 >> 2);
        //
        int g5 = (color >> 5) & 0x1F;
        int g8 = (g5 << 3) | (g5 >> 2); 
        //
        int b5 = color & 0x1F;
        int b8 = (b5 << 3) | (b5 >> 2);
        //
        int a1 = (int)(color >> 15) & 1;
        // The single alpha bit expands to either fully opaque or fully transparent.
        int a8 = a1==1?255:0;
        //
        return (a8 << 24) | (r8 << 16) | (g8 << 8) | b8;
    }
    
    /**
     * Converts the 24-bit RGB (8-8-8) format value to the 16-bit RGB (5-5-5) format.
     * @param color Color value.
     * @return Color value.
     */
    public static int rgbToRgb555(int color)
    {
        // Same packing as argbToRgb555 without the alpha bit. The top byte is ignored.
        return ((color >> 9) & 0x7c00) |
                ((color >> 6) & 0x03e0) |
                ((color >> 3) & 0x001f);
    }

    /**
     * Converts the 16-bit RGB (5-5-5) format value to the 32-bit ARGB (8-8-8-8) format.
     * @param color Color value.
     * @return ARGB (8-8-8-8) value.
     */
    public static int rgb555ToOpaqueArgb(int color)
    {
        int r5 = (color >> 10) & 0x1F;
        int r8 = (r5 << 3) | (r5 >> 2);
        int g5 = (color >> 5) & 0x1F;
        int g8 = (g5 << 3) | (g5 >> 2); 
        int b5 = color & 0x1F;
        int b8 = (b5 << 3) | (b5 >> 2);
        //
        int a8 = 255;
        //
        return (a8 << 24) | (r8 << 16) | (g8 << 8) | b8;
    }

    
    /**
     * Converts the 32-bit ARGB (8-8-8-8) format value to the 16-bit RGB (5-6-5) format.
     * @param color Color value.
     * @return Color value.
     */
    public static int argbToRgb565(int color)
    {
        // Red and blue keep five bits and green keeps six (bits 15-10 go to 10-5). Alpha is
        // dropped.
        return ((color >> 8) & 0xf800) |
                ((color >> 5) & 0x07e0) |
                ((color >> 3) & 0x001f);
    }
    
    /**
     * Converts the 16-bit RGB (5-6-5) format value to the 32-bit ARGB (8-8-8-8) format.
     * @param color Color value.
     * @return ARGB (8-8-8-8) value.
     */
    public static int rgb565ToArgb(int color)
    {
        int r5 = (color >> 11) & 0x1F;
        int r8 = (r5 << 3) | (r5 >> 2);
        //
        int g6 = (color >> 5) & 0x3F;
        // Six-bit green is widened by repeating its top two bits, so 63 becomes 255.
        int g8 = (g6 << 2) | (g6 >> 4); 
        //
        int b5 = color & 0x1F;
        int b8 = (b5 << 3) | (b5 >> 2);
        //
        int a8 = 255;
        //
        return (a8 << 24) | (r8 << 16) | (g8 << 8) | b8;
    }

    
    /**
     * Gets the bit masks for the specified format.
     * @param format Format code of the image.
     * @return Bit masks.
     */
    public static int[] getBitMasks( int format )
    {        
        // Masks are listed as red, green, blue, then alpha when the format has one. Indexed and
        // single-channel formats get a single mask. Any unlisted code falls back to the 8-8-8-8
        // masks with alpha.
        switch (format)
        {
            case 135173:
                // RGB 5-5-5.
                return new int[] { 0x007c00, 0x0003e0, 0x00001f };
            case 135174:
                // RGB 5-6-5.
                return new int[] { 0x00f800, 0x0007e0, 0x00001f };
            case 137224:
                // RGB 8-8-8.
                return new int[] { 0xff0000, 0x00ff00, 0x0000ff };
            // Same four masks as the fallback. 139273 is also Metafile's default format and the
            // one it renders to over an opaque background.
            case 139273:
                return new int[] { 0xff0000, 0x00ff00, 0x0000ff, 0xff000000 };
            case 196865:
                // 1-bit index.
                return new int[] { 0x01 };
            case 197634:
                // 4-bit index.
                return new int[] { 0x0f };
            case 198659:
                // 8-bit index.
                return new int[] { 0xff };
            case 397319:
                // ARGB 1-5-5-5.
                return new int[] { 0x007c00, 0x0003e0, 0x00001f, 0x008000 };
            case 925707:
                return new int[] { 0xff0000, 0x00ff00, 0x0000ff, 0xff000000 };
            case 1052676:
                // 16-bit single channel.
                return new int[] { 0xffff };
            // 2498570 is the format Metafile renders to when the background is absent or not fully
            // opaque.
            case 2498570:
                return new int[] { 0xff0000, 0x00ff00, 0x0000ff, 0xff000000 };
            default:
                return new int[] { 0xff0000, 0x00ff00, 0x0000ff, 0xff000000 };
        }
    }

}
