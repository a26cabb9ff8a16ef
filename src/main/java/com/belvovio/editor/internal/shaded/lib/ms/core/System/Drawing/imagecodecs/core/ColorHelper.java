package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

import java.awt.Color;

public class ColorHelper {

    private static int maxAllowedAllocation;

    /**
     * Gets or sets the max allowed allocation.
     *
     * @return the maxAllowedAllocation
     */
    public static int getMaxAllowedAllocation() {
        return maxAllowedAllocation;
    }

    /**
     * Sets the max allowed allocation.
     *
     * @param value the maxAllowedAllocation to set
     */
    public static void setMaxAllowedAllocation(int value) {
        maxAllowedAllocation = value;
    }


    /**
     * On OutOfMemoryError, shrinks src in place until a colors array for its area can be obtained.
     * Height shrinks first, by a divisor that doubles each round, then width. Example: height 1000
     * goes to 500, 125, 15 and then 1, after which width is divided by 2, 4, 8 and so on. With
     * both at 1 the error is rethrown. The returned rectangle is a clone of the reduced src.
     */
    public static ColorInfo allocate(Rectangle src) {
        int[] texture = null;
        int divisor = 2;
        while (texture == null) {
            try {
                int length = src.getWidth() * src.getHeight();
                // A limit of 0 or less disables this element-count check.
                if ((getMaxAllowedAllocation() > 0) && (length > getMaxAllowedAllocation())) {
                    throw new OutOfMemoryException();
                }

                texture = ArrayHelper.getColors(length);
            } catch (OutOfMemoryError ex) {
                if (src.getHeight() > 1) {
                    src.setHeight(src.getHeight() / divisor);
                    if (src.getHeight() <= 1) {
                        src.setHeight(1);
                        divisor = 1;
                    }
                } else {
                    if (src.getWidth() > 1) {
                        src.setWidth(src.getWidth() / divisor);
                        if (src.getWidth() < 1) {
                            src.setWidth(1);
                        }
                    } else {
                        throw ex;
                    }
                }
                divisor <<= 1;
            }
        }

        return new ColorInfo(src.Clone(), texture);
    }


    /**
     * Emulate C# Color class. This function simulate functionality of System.Drawing.Color.Color
     * function.
     *
     * @return the new Color bit mapped object
     */
    public static Color newColor(Color value) {
        // Passing true keeps the alpha bits of getRGB.
        return new Color(value.getRGB(), true);
    }


    /**
     * Emulate C# Color class. This function simulate functionality of FromArgb static function
     * System.Drawing.Color.FromArgb
     *
     * @return the new Color bit mapped object
     */
    public static Color fromArgb(int alfpha, int red, int green, int blue) {
        return new Color(red, green, blue, alfpha);
    }


    /**
     * Emulate C# Color class. This function simulate functionality of FromArgb static function
     * System.Drawing.Color.FromArgb
     *
     * @return the new Color bit mapped object
     */
    public static Color fromArgb(int red, int green, int blue) {
        return new Color(red, green, blue, 255);
    }


    /**
     * Emulate C# Color class. This function simulate functionality of FromArgb static function
     * System.Drawing.Color.FromArgb
     *
     * @return the new Color bit mapped object
     */
    public static Color fromArgb(int argb) {
        // Unsigned shifts keep alpha in 0..255. Example: 0x80FF0000 gives alpha 128 and red 255.
        return ColorHelper.fromArgb((argb & -16777216) >>> 24, (argb & 16711680) >>> 16,
                (argb & 65280) >>> 8, (argb & 255));
    }

    public static int toArgb(Color color) {
        return color.getRGB();
    }

    public static int toArgb(int alpha, int red, int green, int blue) {
        // Each component is masked to 8 bits, so out-of-range values wrap instead of spilling into
        // a neighbour; red 256 becomes 0.
        return (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | (blue & 255) << 0;
    }

    public static int toArgb(int red, int green, int blue) {
        return toArgb(255, red, green, blue);
    }

    /**
     * Java bytes are signed, so components above 127 come back negative; mask with 255 to get
     * 0..255.
     */
    public static byte getA(int color) {
        return (byte) ((color & -16777216) >>> 24);
    }

    public static byte getR(int color) {
        return (byte) ((color & 16711680) >>> 16);
    }

    public static byte getG(int color) {
        return (byte) ((color & 65280) >>> 8);
    }

    public static byte getB(int color) {
        return (byte) ((color & 255) >>> 0);
    }
}
