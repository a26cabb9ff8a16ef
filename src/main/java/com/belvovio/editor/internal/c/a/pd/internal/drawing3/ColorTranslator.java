package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Translates colors to and from GDI+ Color structures.
 */
public final class ColorTranslator {
    private ColorTranslator() {
    }

    /**
     * Translates an HTML color representation to a GDI+ Color structure.
     *
     * @param htmlColor The string representation of the color.
     * @return The GDI+ Color structure this method converts to.
     */
    public static Color2 fromHtml(String htmlColor) {
        // Stays empty for null, an empty string, or text that is neither a recognised hex form nor
        // LightGray.
        Color2 c = Color2.getEmpty();
        if (htmlColor != null && htmlColor.length() != 0) {
            // Only "#RRGGBB" (7 chars) and "#RGB" (4 chars) are read as hex. A "#" string of any
            // other length falls through to the name check.
            if ((htmlColor.charAt(0) == '#') && ((htmlColor.length() == 7) || (htmlColor.length() == 4))) {
                if (htmlColor.length() == 7) {
                    // Reads two hex digits at offsets 1, 3 and 5, so "#FF8000" gives red 255,
                    // green 128, blue 0.
                    Color2.fromArgb(NumberConverter2.parseInt(StringUtils.substring(htmlColor, 1, 2), 16),
                                    NumberConverter2.parseInt(StringUtils.substring(htmlColor, 3, 2), 16),
                                    NumberConverter2.parseInt(StringUtils.substring(htmlColor, 5, 2), 16)).CloneTo(c);
                }
                else {
                    // Each short-form digit is doubled, so "#F80" becomes "FF", "88", "00", which
                    // gives 255, 136, 0.
                    String red = Char2.toString(htmlColor.charAt(1));
                    String green = Char2.toString(htmlColor.charAt(2));
                    String blue = Char2.toString(htmlColor.charAt(3));
                    Color2.fromArgb(NumberConverter2.parseInt(StringUtils.concat(new String[]{red, red}), 16),
                                    NumberConverter2.parseInt(StringUtils.concat(new String[]{green, green}), 16),
                                    NumberConverter2.parseInt(StringUtils.concat(new String[]{blue, blue}), 16)).CloneTo(c);
                }
            }
            // LightGray is the only name recognised, ignoring case, and only when no hex value was
            // parsed.
            if (c.isEmpty() && StringUtils.equalsIgnoreCase(htmlColor, "LightGray", (short)5)) {
                Color2.getLightGray().CloneTo(c);
            }
        }
        return c.Clone();
    }

    /**
     * Translates an OLE color value to a GDI+ Color structure.
     *
     * @param oleColor The value to be converted.
     * @return The GDI+ Color structure this method converts to.
     */
    public static Color2 fromOle(int oleColor) {
        // OLE layout has red in the low byte, green in bits 8-15 and blue in bits 16-23; the top
        // byte is ignored. For example 0x00FF8000 gives red 0, green 128, blue 255.
        return Color2.fromArgb((oleColor) & (0xFF), (oleColor >> 8) & (0xFF), (oleColor >> 16) & (0xFF));
    }

    /**
     * Translates a Windows color value to a GDI+ Color structure.
     *
     * @param win32Color The value to be converted.
     * @return The GDI+ Color structure this method converts to.
     */
    public static Color2 fromWin32(int win32Color) {
        return fromOle(win32Color);
    }

    /**
     * Translates the specified GDI+ Color structure to an HTML string color representation.
     *
     * @param c The GDI+ Color structure to be translated.
     * @return The string that represents the HTML color.
     */
    public static String toHtml(Color2 c) {
        String colorString = StringUtils.Empty;
        if (!c.isEmpty()) {
            // Named colors are written by name; LightGray is returned as this literal, which
            // fromHtml recognises.
            if (c.isNamedColor()) {
                if (Color2.op_Equality(c, Color2.getLightGray())) {
                    return "LightGray";
                }
                return c.getName();
            }
            // Alpha is dropped. The result is "#RRGGBB" in two-digit uppercase hex, so ARGB
            // 0xFF1A2B3C gives "#1A2B3C".
            int color = c.toArgb();
            return StringUtils.concat(new String[]{"#",
                                 IntUtils.formatIntWithFormatAndProvider((color >> 16) & (0xFF), "X2", null),
                                 IntUtils.formatIntWithFormatAndProvider((color >> 8) & (0xFF), "X2", null),
                                 IntUtils.formatIntWithFormatAndProvider((color) & (0xFF), "X2", null)});
        }
        return colorString;
    }

    /**
     * Translates the specified GDI+ Color structure to an OLE color.
     *
     * @param c The GDI+ Color structure to be translated.
     * @return The value that represents the OLE color.
     */
    public static int toOle(Color2 c) {
        return toWin32(c);
    }

    /**
     * Translates the specified GDI+ Color structure to a Windows color.
     *
     * @param c The GDI+ Color structure to be translated.
     * @return The value that represents the Windows color.
     */
    public static int toWin32(Color2 c) {
        // Swaps to OLE byte order and drops alpha, the reverse of fromOle. Red 0x12, green 0x34,
        // blue 0x56 gives 0x563412.
        int color = c.toArgb();
        int r = ((color >> 16) & (0xFF));
        int g = ((color >> 8) & (0xFF));
        int b = ((color) & (0xFF));
        return (b << 16) | (g << 8) | (r);
    }
}
