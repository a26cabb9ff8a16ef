package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;

import java.awt.FontMetrics;

/**
 * Font helpers of the raster graphics: the font in the page unit of the graphics, the default tab
 * stops, and the fonts a Java runtime cannot draw.
 */
public final class FontUtils {
    private FontUtils() {
    }

    /**
     * The font with its size in the page unit of the graphics (a device page unit gives pixels),
     * divided by the page scale and scaled by the graphics DPI over the screen DPI.
     */
    public static FontDescriptor scaleToGraphics(GraphicsContext2 context, FontDescriptor font) {
        int pageUnit = context.getPageUnit();
        int unit = pageUnit == 1 ? 2 : pageUnit;
        float dpiScale = context.getDpiY() / UnitConverter.getScreenDpiY();
        double emSize;
        if (UnitConverter.isDeviceUnit(font.getUnit())) {
            emSize = UnitConverter.isDeviceUnit(pageUnit) ? font.getEmSize() : font.getEmSize() * dpiScale;
        } else {
            // Unit 1 ignores the page scale. Example: size 12 with page scale 2 gives 6 before the
            // unit conversion.
            float pageScale = pageUnit == 1 ? 1.0F : context.getPageScale();
            float size = font.getEmSize() / pageScale * dpiScale;
            emSize = UnitConverter.convertUnits(font.getUnit(), unit, (double) size);
        }
        return new FontDescriptor(font.getFamily(), (float) emSize, font.getStyle(), unit,
                font.getGdiCharSet(), font.isGdiVerticalFont());
    }

    /**
     * The default tab stop for the font: the space width times 9.5 plus 0.4 em, or times 5.5 plus
     * 0.1 em for a font whose digits and marks all have one width.
     */
    public static float[] getTabStops(GraphicsContext2 context, FontDescriptor font) {
        if (context == null) {
            return new float[]{0.0F};
        }
        FontMetrics metrics = context.getGraphics2D().getFontMetrics(font.getNativeFont());
        float space = metrics.charWidth(' ');
        if (measureUniformWidth(metrics) == -1) {
            return new float[]{space * (9.5F + 0.4F * font.getEmSize())};
        }
        return new float[]{space * (5.5F + 0.1F * font.getEmSize())};
    }

    /**
     * The common width of some control characters and of " 3iI|.WmX@", or -1 when they differ.
     * Zero widths are ignored.
     */
    private static float measureUniformWidth(FontMetrics metrics) {
        int[] widths = metrics.getWidths();
        int[] probes = widths.length > 8 ? new int[]{0, 1, 2, 5, 8} : new int[0];
        char[] chars = new char[]{' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@'};
        int result = 0;
        for (int j : probes) {
            if (result == 0 && widths[j] != 0) {
                result = widths[j];
            }
            if (result != 0 && widths[j] != result) {
                return -1;
            }
        }
        if (result == 0) {
            result = metrics.charWidth(chars[0]);
        }
        for (char c : chars) {
            int w = metrics.charWidth(c);
            if (result == 0 && w != 0) {
                result = w;
            }
            if (result != 0 && w != result) {
                return -1;
            }
        }
        return result;
    }

    /**
     * True for Calibri on the Java runtimes that draw it wrongly (1.6.0_45 and 1.7.0_21), and when
     * reading the runtime version is refused.
     */
    public static boolean isUnavailable(FontDescriptor font) {
        if (!"Calibri".equalsIgnoreCase(font.getFamilyName())) {
            return false;
        }
        String version;
        try {
            version = System.getProperty("java.version");
        } catch (SecurityException e) {
            return true;
        }
        return "1.6.0_45".equalsIgnoreCase(version) || "1.7.0_21".equalsIgnoreCase(version);
    }
}
