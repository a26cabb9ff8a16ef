package com.belvovio.editor.internal.c.a.t;

/**
 * <p>Specifies the format of the color data for each pixel in the image.</p>
 */
public final class PixelFormat {
    /**
     * <p>The pixel data contains alpha values.</p>
     */
    public static final int Alpha = 262144;
    
    /**
     * <p>The default pixel format of 32 bits per pixel. The color information specifies 24-bit RGB values and the
     * remaining 8 bits are for alpha or as padding.</p>
     */
    public static final int Canonical = 2097152;
    
    /**
     * <p>The pixel format is undefined.</p>
     */
    public static final int DontCare = 0;
    
    /**
     * <p>Reserved.</p>
     */
    public static final int Extended = 1048576;
    
    /**
     * <p>The pixel format is 16 bits per pixel, with 1 bit of alpha and 5 bits each of red, green and blue.</p>
     */
    public static final int Format16bppArgb1555 = 397319;
    
    /**
     * <p>The pixel format is 16 bits per pixel. The color information specifies 65536 shades of gray.</p>
     */
    public static final int Format16bppGrayScale = 1052676;
    
    /**
     * <p>The pixel format is 16 bits per pixel. The color information specifies 32,768 colors, of which 5 bits are red,
     * 5 bits are green, 5 bits are blue, and the remaining bit is unused.</p>
     */
    public static final int Format16bppRgb555 = 135173;
    
    /**
     * <p>The pixel format is 16 bits per pixel. The color information specifies 65536 distinct colors, of which 5 bits
     * are red, 6 bits are green, 5 bits are blue.</p>
     */
    public static final int Format16bppRgb565 = 135174;
    
    /**
     * <p>The pixel format is 1 bit per pixel, indexed. The color table therefore has two colors in it.</p>
     */
    public static final int Format1bppIndexed = 196865;
    
    /**
     * <p>The pixel format is 24 bits per pixel. The color information specifies 16,777,216 colors, of which 8 bits are
     * red, 8 bits are green, and 8 bits are blue.</p>
     */
    public static final int Format24bppRgb = 137224;
    
    /**
     * <p>The pixel format is 32 bits per pixel. The color information specifies 16,777,216 colors with a transparency
     * component (alpha value), where 8 bits are red, 8 bits are green, and 8 bits are blue.</p>
     */
    public static final int Format32bppArgb = 2498570;
    
    /**
     * <p>The pixel format is 32 bits per pixel. The color information specifies 24-bit RGB values premultiplied with
     * the alpha channel, along with 8 bits of alpha values.</p>
     */
    public static final int Format32bppPArgb = 925707;
    
    /**
     * <p>The pixel format is 32 bits per pixel. The color information specifies 24-bit RGB values and the remaining 8
     * bits are unused.</p>
     */
    public static final int Format32bppRgb = 139273;
    
    /**
     * <p>The pixel format is 48 bits per pixel. The color information specifies 48-bit RGB values.</p>
     */
    public static final int Format48bppRgb = 1060876;
    
    /**
     * <p>The pixel format is 4 bits per pixel, indexed. The color table therefore has 16 colors.</p>
     */
    public static final int Format4bppIndexed = 197634;
    
    /**
     * <p>The pixel format is 64 bits per pixel. The color information specifies 64-bit RGB values with a transparency
     * component (alpha value), where 16 bits are red, 16 bits are green, and 16 bits are blue.</p>
     */
    public static final int Format64bppArgb = 3424269;
    
    /**
     * <p>The pixel format is 64 bits per pixel. The color information specifies 48-bit RGB values premultiplied with
     * the alpha channel, along with 16 bits of alpha values.</p>
     */
    public static final int Format64bppPArgb = 1851406;
    
    /**
     * <p>The pixel format is 8 bits per pixel, indexed. The color table therefore has 256 colors.</p>
     */
    public static final int Format8bppIndexed = 198659;
    
    /**
     * <p>The pixel data contains GDI colors.</p>
     */
    public static final int Gdi = 131072;
    
    /**
     * <p>The pixel data contains color-indexed values.</p>
     */
    public static final int Indexed = 65536;
    
    /**
     * <p>The maximum value for this enumeration.</p>
     */
    public static final int Max = 15;
    
    /**
     * <p>The pixel format contains premultiplied alpha values.</p>
     */
    public static final int PAlpha = 524288;
    
    /**
     * <p>The pixel format is undefined.</p>
     */
    public static final int Undefined = 0;
    
    private PixelFormat() {
    }
    
    static {
        com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum.Values(PixelFormat.class, Integer.class) {{
            addValue(StringDecoder.decode(new byte[]{}), 262144L);
            addValue(StringDecoder.decode(new byte[]{}), 2097152L);
            addValue(StringDecoder.decode(new byte[]{}), 0L);
            addValue(StringDecoder.decode(new byte[]{}), 1048576L);
            addValue(StringDecoder.decode(new byte[]{}), 397319L);
            addValue(StringDecoder.decode(new byte[]{}), 1052676L);
            addValue(StringDecoder.decode(new byte[]{}), 135173L);
            addValue(StringDecoder.decode(new byte[]{}), 135174L);
            addValue(StringDecoder.decode(new byte[]{}), 196865L);
            addValue(StringDecoder.decode(new byte[]{}), 137224L);
            addValue(StringDecoder.decode(new byte[]{}), 2498570L);
            addValue(StringDecoder.decode(new byte[]{}), 925707L);
            addValue(StringDecoder.decode(new byte[]{}), 139273L);
            addValue(StringDecoder.decode(new byte[]{}), 1060876L);
            addValue(StringDecoder.decode(new byte[]{}), 197634L);
            addValue(StringDecoder.decode(new byte[]{}), 3424269L);
            addValue(StringDecoder.decode(new byte[]{}), 1851406L);
            addValue(StringDecoder.decode(new byte[]{}), 198659L);
            addValue(StringDecoder.decode(new byte[]{}), 131072L);
            addValue(StringDecoder.decode(new byte[]{}), 65536L);
            addValue(StringDecoder.decode(new byte[]{}), 15L);
            addValue(StringDecoder.decode(new byte[]{}), 524288L);
            addValue(StringDecoder.decode(new byte[]{}), 0L);
        }});
    }
}
