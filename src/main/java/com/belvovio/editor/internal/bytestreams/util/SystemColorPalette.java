/*
 * Builds a static table of 25 colors keyed 0 to 24, once at class load, from the AWT desktop
 * colors in SystemColor, with key 12 set to a fixed ARGB value instead. The other static helpers
 * read color channels and compare colors, treating null the same as an empty Color.
 */
package com.belvovio.editor.internal.bytestreams.util;

import com.belvovio.editor.internal.c.a.c.Color;

import java.awt.SystemColor;
import java.util.HashMap;

/**
 * @ingroup com.belvovio.editor.internal.core.platform.system.bytestreams.util
 */
public class SystemColorPalette {

    /**
     * Filled only by the static initializer; each key maps to a Color made from the ARGB int
     * returned by SystemColor.getRGB.
     */
    private static HashMap<Integer, Color> colors = new HashMap<>();

    static {
        colors.put(0, Color.fromArgb(SystemColor.scrollbar.getRGB()));
        colors.put(1, Color.fromArgb(SystemColor.desktop.getRGB()));
        colors.put(2, Color.fromArgb(SystemColor.activeCaption.getRGB()));
        colors.put(3, Color.fromArgb(SystemColor.inactiveCaption.getRGB()));
        colors.put(4, Color.fromArgb(SystemColor.menu.getRGB()));
        colors.put(5, Color.fromArgb(SystemColor.window.getRGB()));
        colors.put(6, Color.fromArgb(SystemColor.windowBorder.getRGB()));
        colors.put(7, Color.fromArgb(SystemColor.menuText.getRGB()));
        colors.put(8, Color.fromArgb(SystemColor.windowText.getRGB()));
        colors.put(9, Color.fromArgb(SystemColor.activeCaptionText.getRGB()));
        colors.put(10, Color.fromArgb(SystemColor.activeCaptionBorder.getRGB()));
        colors.put(11, Color.fromArgb(SystemColor.inactiveCaptionBorder.getRGB()));
        colors.put(12, Color.fromArgb(-5526613));
        colors.put(13, Color.fromArgb(SystemColor.textHighlight.getRGB()));
        colors.put(14, Color.fromArgb(SystemColor.textHighlightText.getRGB()));
        colors.put(15, Color.fromArgb(SystemColor.control.getRGB()));
        colors.put(16, Color.fromArgb(SystemColor.controlShadow.getRGB()));
        colors.put(17, Color.fromArgb(SystemColor.textInactiveText.getRGB()));
        colors.put(18, Color.fromArgb(SystemColor.controlText.getRGB()));
        colors.put(19, Color.fromArgb(SystemColor.inactiveCaptionText.getRGB()));
        colors.put(20, Color.fromArgb(SystemColor.controlLtHighlight.getRGB()));
        colors.put(21, Color.fromArgb(SystemColor.controlDkShadow.getRGB()));
        colors.put(22, Color.fromArgb(SystemColor.controlHighlight.getRGB()));
        colors.put(23, Color.fromArgb(SystemColor.infoText.getRGB()));
        colors.put(24, Color.fromArgb(SystemColor.info.getRGB()));
    }

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isNullOrEmpty(Color color) {
        return color == null || color.isEmpty();
    }

    /**
     * Returns the channel as a Java byte, which is signed, so values above 127 come out negative;
     * mask with 0xFF to get 0..255.
     */
    public static byte getRed(Color color) {
        return color.getR();
    }

    public static byte getGreen(Color color) {
        return color.getG();
    }

    public static byte getBlue(Color color) {
        return color.getB();
    }

    public static boolean equalsColor(Color color1, Color color2) {
        // Null matches null or an empty color; two non-null colors are compared by Color.equals
        // alone.
        if (color1 == null) {
            return color2 == null || color2.isEmpty();
        }
        else if (color2 == null) {
            return color1.isEmpty();
        }
        else {
            return color1.equals(color2);
        }
    }
}
