/*
 * Integer pixel-format codes and flag bits, registered with EnumBase, plus static lookups that
 * turn a format code into bits per channel, channel count and channel bit masks. Several format
 * codes contain flag bits defined here, which hasFlag tests with a bitwise AND. Each lookup is a
 * switch over exact codes with a default branch, so an unlisted or combined code gets a fallback
 * value instead of an exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PixelFormat2 extends EnumBase {
    public static final int DONT_CARE = 0;
    /**
     * DONT_CARE and UNDEFINED share 0, so one value carries two registered names, and hasFlag with
     * either always returns false.
     */
    public static final int UNDEFINED = 0;
    public static final int GDI = 131072;
    public static final int ALPHA = 262144;
    public static final int PALPHA = 524288;
    public static final int EXTENDED = 1048576;
    public static final int CANONICAL = 2097152;
    public static final int INDEXED = 65536;
    public static final int FORMAT_16BPP_RGB555 = 135173;
    public static final int FORMAT_16BPP_ARGB1555 = 397319;
    public static final int FORMAT_16BPP_GRAYSCALE = 1052676;
    public static final int FORMAT_16BPP_RGB565 = 135174;
    public static final int FORMAT_24BPP_RGB = 137224;
    public static final int FORMAT_32BPP_ARGB = 2498570;
    public static final int FORMAT_32BPP_PARGB = 925707;
    public static final int FORMAT_32BPP_RGB = 139273;
    public static final int FORMAT_48BPP_RGB = 1060876;
    public static final int FORMAT_64BPP_ARGB = 3424269;
    public static final int FORMAT_64BPP_PARGB = 1851406;
    public static final int FORMAT_1BPP_INDEXED = 196865;
    public static final int FORMAT_4BPP_INDEXED = 197634;
    public static final int FORMAT_8BPP_INDEXED = 198659;
    public static final int MAX = 15;

    static {
        Class valueType = Integer.class;
        EnumBase.register(new EnumBase.EnumRegistration(PixelFormat2.class, valueType) {
            {
                addMember("Alpha", 262144L);
                addMember("Canonical", 2097152L);
                addMember("DontCare", 0L);
                addMember("Extended", 1048576L);
                addMember("Format16bppArgb1555", 397319L);
                addMember("Format16bppGrayScale", 1052676L);
                addMember("Format16bppRgb555", 135173L);
                addMember("Format16bppRgb565", 135174L);
                addMember("Format1bppIndexed", 196865L);
                addMember("Format24bppRgb", 137224L);
                addMember("Format32bppArgb", 2498570L);
                addMember("Format32bppPArgb", 925707L);
                addMember("Format32bppRgb", 139273L);
                addMember("Format48bppRgb", 1060876L);
                addMember("Format4bppIndexed", 197634L);
                addMember("Format64bppArgb", 3424269L);
                addMember("Format64bppPArgb", 1851406L);
                addMember("Format8bppIndexed", 198659L);
                addMember("Gdi", 131072L);
                addMember("Indexed", 65536L);
                addMember("Max", 15L);
                addMember("PAlpha", 524288L);
                addMember("Undefined", 0L);
            }
        });
    }

    /**
     * True when format and flag share any set bit, so a multi-bit flag matches if just one of its
     * bits is present. FORMAT_32BPP_ARGB is 2498570 = 0x26200A, which contains ALPHA (0x40000), so
     * hasFlag(FORMAT_32BPP_ARGB, ALPHA) is true.
     */
    public static boolean hasFlag(int format, int flag) {
        return (format & flag) != 0;
    }

    /**
     * Returns bits per channel. The 1- and 4-bit indexed codes give 1 and 4, and the 48- and
     * 64-bit codes give 16. Every other listed code gives 8, including 8-bit indexed and 16-bit
     * grayscale. Anything unlisted, such as DONT_CARE or a lone flag, gives 0, the only sign that
     * the code was not recognized.
     */
    public static int getBitDepth(int format) {
        switch (format) {
            case FORMAT_1BPP_INDEXED:
                return 1;
            case FORMAT_4BPP_INDEXED:
                return 4;
            case FORMAT_8BPP_INDEXED:
            case FORMAT_16BPP_GRAYSCALE:
            case FORMAT_32BPP_ARGB:
            case FORMAT_32BPP_PARGB:
            case FORMAT_16BPP_ARGB1555:
            case FORMAT_16BPP_RGB555:
            case FORMAT_16BPP_RGB565:
            case FORMAT_32BPP_RGB:
            case FORMAT_24BPP_RGB:
                return 8;
            case FORMAT_64BPP_ARGB:
            case FORMAT_48BPP_RGB:
            case FORMAT_64BPP_PARGB:
                return 16;
            default:
                return 0;
        }
    }

    /**
     * Returns 1 for the indexed and grayscale codes, 3 for 48-bit RGB, RGB555 and RGB565, 4 for
     * the other listed codes, and 0 for unlisted ones.
     */
    public static int getChannelCount(int format) {
        switch (format) {
            case FORMAT_1BPP_INDEXED:
            case FORMAT_4BPP_INDEXED:
            case FORMAT_8BPP_INDEXED:
            case FORMAT_16BPP_GRAYSCALE:
                return 1;
            case FORMAT_32BPP_ARGB:
            case FORMAT_32BPP_PARGB:
            case FORMAT_16BPP_ARGB1555:
            case FORMAT_32BPP_RGB:
            case FORMAT_24BPP_RGB:
            case FORMAT_64BPP_ARGB:
            case FORMAT_64BPP_PARGB:
                return 4;
            case FORMAT_48BPP_RGB:
            case FORMAT_16BPP_RGB555:
            case FORMAT_16BPP_RGB565:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Each call returns a new array that the caller may change. For RGB565, pixel 0xF81F gives
     * (0xF81F & 0xF800) >>> 11 = 31, then 0 for 0x07E0 and 31 for 0x001F. 0xFF000000 is negative
     * as an int, so shift with >>> to get 0 to 255. The 64-bit codes and any unlisted code get the
     * four 8-bit masks, so the result is never null or empty.
     */
    public static int[] getChannelMasks(int format) {
        switch (format) {
            case FORMAT_1BPP_INDEXED:
                return new int[]{0x00000001};
            case FORMAT_4BPP_INDEXED:
                return new int[]{0x0000000F};
            case FORMAT_8BPP_INDEXED:
                return new int[]{0x000000FF};
            case FORMAT_16BPP_GRAYSCALE:
                return new int[]{0x0000FFFF};
            case FORMAT_16BPP_ARGB1555:
                return new int[]{0x00007C00, 0x000003E0, 0x0000001F, 0x00008000};
            case FORMAT_16BPP_RGB555:
                return new int[]{0x00007C00, 0x000003E0, 0x0000001F};
            case FORMAT_16BPP_RGB565:
                return new int[]{0x0000F800, 0x000007E0, 0x0000001F};
            case FORMAT_24BPP_RGB:
                return new int[]{0x00FF0000, 0x0000FF00, 0x000000FF};
            case FORMAT_32BPP_ARGB:
            case FORMAT_32BPP_PARGB:
            case FORMAT_64BPP_ARGB:
            case FORMAT_64BPP_PARGB:
            case FORMAT_32BPP_RGB:
                return new int[]{0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000};
            default:
                return new int[]{0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000};
        }
    }

}
