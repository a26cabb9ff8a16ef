/*
 * Turns Border objects into CSS declarations on a CssStyle: for each visible side it writes border
 * style, color and width, plus optional padding from the distance to text and the -aw-border-*
 * style and width. writeCollection goes through writeBorders and writeBorderSide, and
 * writeAllSides calls writeSideProperties directly; writeSideProperties picks property names by a
 * side index into the parallel name arrays. Line style codes become CSS names in toCssBorderStyle
 * and -aw names in toAwBorderStyle. writeInsideBorder writes the inside-horizontal and
 * inside-vertical shorthands instead.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.NumberUtil;

/**
 * Writes CSS border properties into a CssStyle.
 * Handles both standard CSS border-* properties and AW-specific -aw-border-* properties.
 */
final class BorderWriter {

    // All side arrays are indexed 0 = bottom, 1 = left, 2 = right, 3 = top.
    private static String[] BORDER_STYLE_PROPS = new String[] {
        "border-bottom-style", "border-left-style", "border-right-style", "border-top-style"
    };

    private static String[] BORDER_WIDTH_PROPS = new String[] {
        "border-bottom-width", "border-left-width", "border-right-width", "border-top-width"
    };

    private static String[] BORDER_COLOR_PROPS = new String[] {
        "border-bottom-color", "border-left-color", "border-right-color", "border-top-color"
    };

    private static String[] PADDING_PROPS = new String[] {
        "padding-bottom", "padding-left", "padding-right", "padding-top"
    };

    private static String[] AW_BORDER_STYLE_PROPS = new String[] {
        "-aw-border-bottom-style", "-aw-border-left-style", "-aw-border-right-style", "-aw-border-top-style"
    };

    private static String[] AW_BORDER_WIDTH_PROPS = new String[] {
        "-aw-border-bottom-width", "-aw-border-left-width", "-aw-border-right-width", "-aw-border-top-width"
    };

    /**
     * Writes all four sides of a BorderCollection. Returns true if anything was written.
     */
    static boolean writeCollection(CssStyle style, BorderCollection borders,
                                    boolean includePadding, boolean flipLeftRight, boolean includeAw) throws Exception {
        // An invisible collection writes nothing and returns false.
        if (!borders.isVisible()) {
            return false;
        }
        // Only includeAw is forwarded; padding, left/right flipping and inset/outset swapping are
        // all passed as false here.
        return writeBorders(style, borders.getTop(), borders.getLeft(), borders.getBottom(),
            borders.getRight(), false, false, includeAw, false);
    }

    /**
     * Writes the four given borders, one per side.
     * Returns true if any side was written.
     */
    static boolean writeBorders(CssStyle style, Border topBorder, Border leftBorder, Border bottomBorder,
                                 Border rightBorder, boolean includePadding, boolean flipLeftRight,
                                 boolean includeAw, boolean flipInsetOutset) {
        // Each call sits before || wroteAny so every side is written; putting wroteAny first would
        // short-circuit and skip the later sides once one had been written.
        boolean wroteAny = writeBorderSide(style, topBorder, 3, includePadding, flipLeftRight, includeAw, flipInsetOutset);
        wroteAny = writeBorderSide(style, leftBorder, 1, includePadding, flipLeftRight, includeAw, flipInsetOutset) || wroteAny;
        wroteAny = writeBorderSide(style, bottomBorder, 0, includePadding, flipLeftRight, includeAw, flipInsetOutset) || wroteAny;
        wroteAny = writeBorderSide(style, rightBorder, 2, includePadding, flipLeftRight, includeAw, flipInsetOutset) || wroteAny;
        return wroteAny;
    }

    /**
     * Writes a single border side with direction mapping.
     */
    static boolean writeBorderSide(CssStyle style, Border border, int direction,
                                    boolean includePadding, boolean flipLeftRight, boolean includeAw,
                                    boolean flipInsetOutset) {
        if (border == null) {
            return false;
        }
        if (!border.isVisible()) {
            return false;
        }

        // With flipLeftRight, index 1 (left) and 2 (right) swap, e.g. a left border is written as
        // border-right-*; top and bottom keep their index.
        int mapped = direction;
        if (flipLeftRight) {
            if (direction == 1) {
                mapped = 2;
            } else if (direction == 2) {
                mapped = 1;
            }
        }

        writeSideProperties(style, border, mapped, includeAw, flipInsetOutset);

        // Padding goes to the mapped side too, and only for a positive distance; zero or negative
        // leaves padding unset.
        if (includePadding && border.getDistanceFromText() > 0.0) {
            style.putNumberWithScale(PADDING_PROPS[mapped], border.getDistanceFromText(), 4);
        }

        return true;
    }

    /**
     * Writes all four sides with same border.
     */
    static boolean writeAllSides(Border border, CssStyle style, boolean includeAw) {
        if (!border.isVisible()) {
            return false;
        }
        // No padding, no flipping and no inset/outset swap apply here.
        writeSideProperties(style, border, 0, includeAw, false);
        writeSideProperties(style, border, 1, includeAw, false);
        writeSideProperties(style, border, 2, includeAw, false);
        writeSideProperties(style, border, 3, includeAw, false);
        return true;
    }

    /**
     * Whether a border line style is one of the stroke styles listed below.
     */
    static boolean isStrokeStyle(int style) {
        // Codes without a case, including 0 and 4, return false.
        switch (style) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 22:
            case 23:
            case 24:
            case 25:
                return true;
            default:
                return false;
        }
    }

    /**
     * Gets the effective render width, minimum 0.75pt if visible.
     */
    static float getEffectiveWidth(Border border) {
        // Example: a width of 0.5 gives 0.75, 1.5 stays 1.5, and 0 or a negative width gives 0, so
        // a visible line is never written thinner than 0.75.
        if (border.zzZtw() > 0.0f) {
            return Math.max(border.zzZtw(), 0.75f);
        }
        return 0.0f;
    }

    /**
     * Writes -aw-border-insideh (direction 4) or -aw-border-insidev (direction 5); other directions are ignored.
     */
    static void writeInsideBorder(CssStyle style, Border border, int direction) {
        String propName;
        // Any direction other than 4 or 5 returns before anything is written.
        switch (direction) {
            case 4:
                propName = "-aw-border-insideh";
                break;
            case 5:
                propName = "-aw-border-insidev";
                break;
            default:
                return;
        }

        // The value holds width, -aw style name and color; it uses the raw line width rather than
        // getEffectiveWidth and does not pass the color through colorOrDefault.
        LinearGradient gradient = new LinearGradient(
            new LengthValue(border.getLineWidth(), 4),
            new TextValue(toAwBorderStyle(border.getLineStyle())),
            new ColorValue3(border.zzYYr())
        );
        style.add(new NamedPart(propName, gradient));
    }

    /**
     * Writes all properties for a single side (width, color, style).
     */
    private static void writeSideProperties(CssStyle style, Border border, int direction,
                                             boolean includeAw, boolean flipInsetOutset) {
        // The CSS width is the clamped effective width, while the -aw width below is the raw line
        // width.
        style.putString(BORDER_STYLE_PROPS[direction], toCssBorderStyle(border.getLineStyle(), flipInsetOutset));
        style.putValue(BORDER_COLOR_PROPS[direction], colorOrDefault(border.zzYYr(), border.getLineStyle()));
        style.putNumberWithScale(BORDER_WIDTH_PROPS[direction], getEffectiveWidth(border), 4);

        // The -aw-border-* pair is written only when includeAw is set and needsAwWidth is false,
        // e.g. for a wave border (20) or for a single border 0.5 wide.
        if (includeAw && !needsAwWidth(border)) {
            style.putString(AW_BORDER_STYLE_PROPS[direction], toAwBorderStyle(border.getLineStyle()));
            style.putNumberWithScale(AW_BORDER_WIDTH_PROPS[direction], border.getLineWidth(), 4);
        }
    }

    private static ColorValue2 colorOrDefault(ColorValue2 color, int lineStyle) {
        // A non-empty color is kept; an empty one falls back to a light gray for the outset/inset
        // codes 26 and 27 and to ColorValue2.DEFAULT otherwise.
        if (!color.isEmpty()) {
            return color;
        }
        switch (lineStyle) {
            case 26:
            case 27:
                return ColorValue2.fromRgb(0xEE, 0xEE, 0xEE);
            default:
                return ColorValue2.DEFAULT;
        }
    }

    private static String toCssBorderStyle(int lineStyle, boolean flipInsetOutset) {
        // Codes without a case, such as 1, 2, 4, 5 or 11 to 20, become solid.
        switch (lineStyle) {
            case 0:
                return "none";
            case 3:
            case 10:
            case 21:
                return "double";
            case 6:
            case 8:
            case 9:
                return "dotted";
            case 7:
            case 22:
            case 23:
                return "dashed";
            case 24:
                return "groove";
            case 25:
                return "ridge";
            case 26:
                // flipInsetOutset swaps inset and outset for codes 26 and 27.
                return flipInsetOutset ? "inset" : "outset";
            case 27:
                return flipInsetOutset ? "outset" : "inset";
            default:
                return "solid";
        }
    }

    /**
     * Converts a line style to the -aw-border-style value (Word-specific border names).
     */
    private static String toAwBorderStyle(int lineStyle) {
        // Code 4 and any code outside 0 to 27 map to none.
        switch (lineStyle) {
            case 0:
                return "none";
            case 1:
                return "single";
            case 2:
                return "thick";
            case 3:
                return "double";
            case 5:
                return "hairline";
            case 6:
                return "dot";
            case 7:
                return "dash-large-gap";
            case 8:
                return "dot-dash";
            case 9:
                return "dot-dot-dash";
            case 10:
                return "triple";
            case 11:
                return "thin-thick-small-gap";
            case 12:
                return "thick-thin-small-gap";
            case 13:
                return "thin-thick-thin-small-gap";
            case 14:
                return "thin-thick-medium-gap";
            case 15:
                return "thick-thin-medium-gap";
            case 16:
                return "thin-thick-thin-medium-gap";
            case 17:
                return "thin-thick-large-gap";
            case 18:
                return "thick-thin-large-gap";
            case 19:
                return "thin-thick-thin-large-gap";
            case 20:
                return "wave";
            case 21:
                return "double-wave";
            case 22:
                return "dash-small-gap";
            case 23:
                return "dash-dot-stroker";
            case 24:
                return "emboss3d";
            case 25:
                return "engrave3d";
            case 26:
                return "outset";
            case 27:
                return "inset";
            default:
                return "none";
        }
    }

    /**
     * Returns true when the render width is at least 0.75pt and the line style is one of those listed;
     * otherwise the -aw-border-* properties are written as well.
     */
    private static boolean needsAwWidth(Border border) {
        // areClose also admits widths a rounding error below 0.75, so this is a width >= 0.75
        // check with tolerance.
        if (!(NumberUtil.areClose(0.75f, border.zzZtw())
            || border.zzZtw() > 0.75f)) {
            return false;
        }

        // Example: a dotted (6) border 1.0 wide returns true and suppresses the -aw pair, while
        // the same border 0.5 wide returns false.
        return border.getLineStyle() == 22
            || border.getLineStyle() == 6
            || border.getLineStyle() == 3
            || border.getLineStyle() == 24
            || border.getLineStyle() == 25
            || border.getLineStyle() == 1
            || border.getLineStyle() == 27
            || border.getLineStyle() == 26;
    }
}
