package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;

import java.util.HashMap;

/**
 * Color palette keyed by color index.
 *
 * The palette is built when the class first loads.
 */
final class ColorPalette3
{
    /**
     * Palette colors by index; values with alpha bits are added under their own value.
     */
    private static HashMap<Integer, ColorValue2> colorCache = createPalette();

    /**
     * Eight colors picked in rotation by getAccentColor().
     */
    private static ColorValue2[] accentColors = {
        getOrCreateColor(13),
        getOrCreateColor(2),
        getOrCreateColor(16),
        getOrCreateColor(18),
        getOrCreateColor(12),
        getOrCreateColor(15),
        getOrCreateColor(8),
        getOrCreateColor(11)
    };

    /**
     * These fields call getOrCreateColor, which reads colorCache. Static initializers run in
     * textual order, so colorCache must stay declared above them.
     */
    static ColorValue2 defaultTextColor = getOrCreateColor(14);

    static ColorValue2 defaultFillColor = getOrCreateColor(13);

    static ColorValue2 shadowColor = getOrCreateColor(13);

    /** The shadow color passed through fade(). */
    static ColorValue2 semiTransparentShadowColor = fade(shadowColor);

    /**
     * Returns the palette color for the given value.
     * A value with any alpha bits set is first stored as a new color under its own value.
     */
    static ColorValue2 getOrCreateColor(int argb)
    {
        // Only the top byte is tested. Palette indexes 0–20 have it clear and are just looked up,
        // while a value like 0x80FF0000 replaces its entry with a new color on every call. An
        // index not in the table returns null.
        if ((argb & 0xFF000000L) != 0L)
            colorCache.put(argb, new ColorValue2(argb));

        return colorCache.get(argb);
    }

    /**
     * Picks a color from the accent cycle by index.
     */
    static ColorValue2 getAccentColor(int index)
    {
        // The index must not be negative, since % keeps the sign and the array index would be out
        // of range. Example: index 10 gives 10 % 8 = 2, the color at key 16.
        return accentColors[index % accentColors.length];
    }

    /**
     * Returns the color adjusted by a factor of 0.92.
     */
    static ColorValue2 fade(ColorValue2 color)
    {
        ColorFader builder = new ColorFader(color);
        builder.setFactor(0.92f);
        return builder.build();
    }

    /**
     * Builds the full color lookup table, keyed by color index.
     */
    private static HashMap<Integer, ColorValue2> createPalette()
    {
        HashMap<Integer, ColorValue2> map = new HashMap<>();
        // Key 19 holds null, so looking it up gives null, the same as a missing key.
        map.put(0, ColorValue2.EMPTY);
        map.put(1, new ColorValue2(0xFF000000));
        map.put(2, new ColorValue2(0xFF2E97D3));
        map.put(3, new ColorValue2(0xFF84A35B));
        map.put(4, new ColorValue2(0xFF0000FF));
        map.put(5, new ColorValue2(0xFFFF0000));
        map.put(6, new ColorValue2(0xFF376E96));
        map.put(7, new ColorValue2(0xFF881824));
        map.put(8, new ColorValue2(0xFFE09A2B));
        map.put(9, new ColorValue2(0xFFA0A3A9));
        map.put(10, new ColorValue2(0xFF50565E));
        map.put(11, new ColorValue2(0xFF2C6234));
        map.put(12, new ColorValue2(0xFFCE338F));
        map.put(13, new ColorValue2(0xFFB5082E));
        map.put(14, new ColorValue2(0xFF1B9CAB));
        map.put(15, new ColorValue2(0xFF3EAFC2));
        map.put(16, new ColorValue2(0xFF633277));
        map.put(17, new ColorValue2(0xFFFFFFFF));
        map.put(18, new ColorValue2(0xFFFAD272));
        map.put(20, ColorValue2.TRANSPARENT);
        map.put(19, null);

        return map;
    }
}
