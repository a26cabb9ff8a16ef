package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

// <summary>
// Allows faster conversion between ARGB32 and other image data.
// </summary>
public class Argb32Helper {
    /**
     * Packed value with every channel zero, which is transparent black.
     */
    public static final int Empty = 0;
    // <summary>
    // The alpha shift.
    // </summary>
    private static final int ARGBAlphaShift = 24;

    // <summary>
    // The red shift.
    // </summary>
    private static final int ARGBRedShift = 16;

    // <summary>
    // The green shift.
    // </summary>
    private static final int ARGBGreenShift = 8;

    // <summary>
    // The blue shift.
    // </summary>
    private static final int ARGBBlueShift = 0;

    // <summary>
    // The white color in ARGB format
    // </summary>
    private static final int whiteArgb32 = Color.getWhite().toArgb();

    // <summary>
    // The black color in ARGB format
    // </summary>
    private static final int blackArgb32 = Color.getBlack().toArgb();

    // <summary>
    // Gets the white ARGB value.
    // </summary>
    // <value>The white ARGB.</value>
    public static int getWhiteArgb() {
        return whiteArgb32;
    }

    // <summary>
    // Gets the black ARGB value.
    // </summary>
    // <value>The black ARGB.</value>
    public static int getBlackArgb() {
        return blackArgb32;
    }

    // <summary>
    // Converts the specified array.
    // </summary>
    // <param name="array">The array.</param>
    // <returns>Converted colors array.</returns>
    public static Color[] convert(int[] array) {
        // A null input gives null, not an empty array.
        if (array == null) {
            return null;
        }

        Color[] colors = new Color[array.length];
        for (int index = 0; index < colors.length; index++) {
            colors[index] = Color.fromArgb(array[index]);
        }

        return colors;
    }

    // <summary>
    // Converts the specified colors.
    // </summary>
    // <param name="colors">The colors.</param>
    // <returns>Converted ARGB32 colors array.</returns>
    public static int[] convert(Color[] colors) {
        // A null input gives null. A null element throws when toArgb is called on it.
        if (colors == null) {
            return null;
        }

        int[] array = new int[colors.length];
        for (int index = 0; index < array.length; index++) {
            array[index] = colors[index].toArgb();
        }

        return array;
    }

    // <summary>
    // Converts RGB bytes to ARGB value.
    // </summary>
    // <param name="red">Red component.</param>
    // <param name="green">Green component.</param>
    // <param name="blue">Blue component.</param>
    // <returns>ARGB32 value.</returns>
    public static int fromArgb(int red, int green, int blue) {
        // Alpha is fixed at 255, so the result is always fully opaque.
        return fromArgb(255, red, green, blue);
    }

    // <summary>
    // Composes ARGB <see cref="int"/> from series of bytes.
    // </summary>
    // <param name="alpha">Alpha component.</param>
    // <param name="red">Red component.</param>
    // <param name="green">Green component.</param>
    // <param name="blue">Blue component.</param>
    // <returns>ARGB32 value.</returns>
    // <exception cref="ArgumentOutOfRangeException"></exception>
    public static int fromArgb(int alpha, int red, int green, int blue) {
        // Every component is checked before packing. An out-of-range value then throws instead of
        // spilling into the neighbouring channel's bits.
        isByteValid(alpha, "alpha");
        isByteValid(red, "red");
        isByteValid(green, "green");
        isByteValid(blue, "blue");

        return makeArgb(Operators.castToInt32(Operators.castToByte(alpha, 9), 6),
                Operators.castToInt32(Operators.castToByte(red, 9), 6),
                Operators.castToInt32(Operators.castToByte(green, 9), 6),
                Operators.castToInt32(Operators.castToByte(blue, 9), 6));
    }

    // <summary>
    // Makes ARGB value.
    // </summary>
    // <param name="alpha">The alpha.</param>
    // <param name="red">The red.</param>
    // <param name="green">The green.</param>
    // <param name="blue">The blue.</param>
    // <returns>Argb32 integer value.</returns>
    private static int makeArgb(int alpha, int red, int green, int blue) {
        // Each channel occupies its own 8 bits: alpha in bits 24-31, red 16-23, green 8-15, blue
        // 0-7. Example: (255, 255, 0, 0) gives 0xFFFF0000. Any alpha of 128 or more makes the
        // resulting int negative.
        return 0 |
                (alpha << Argb32Helper.ARGBAlphaShift) |
                (red << Argb32Helper.ARGBRedShift) |
                (green << Argb32Helper.ARGBGreenShift) |
                (blue << Argb32Helper.ARGBBlueShift);
    }

    // <summary>
    // Checks that the component is a valid byte value.
    // </summary>
    // <param name="component">The component.</param>
    // <param name="paramName">Name of the parameter.</param>
    // <exception cref="ArgumentOutOfRangeException">Thrown when the component is outside the range 0..255.</exception>
    private static void isByteValid(int component, String paramName) {
        // Both bounds are inclusive. The exception carries only the parameter name, not the
        // rejected value.
        if (component >= 0 && component <= 255) {
            return;
        }

        throw new ArgumentOutOfRangeException(paramName);
    }
}
