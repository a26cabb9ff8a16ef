package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Contains default values.
 */
class DefaultValues {
    /**
     * Maps a one-based index (1 to 5) to a zero-based one.
     *
     * @return The mapped index, or 0 for other values.
     */
    public static int toRenderIndex(int arg) {
        // Values 1 to 5 map to one less; every other value, including 0, also maps to 0, so 0 and
        // 1 cannot be told apart afterwards. Example: 3 gives 2.
        switch (arg) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Maps a one-based index (1 to 5) to a zero-based one.
     *
     * @return The mapped index, or 0 for other values.
     */
    public static int toSideIndex(int arg) {
        // Same mapping as toRenderIndex.
        switch (arg) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Maps the line cap style.
     *
     * @return The mapped line cap style.
     */
    public static int mapLineCap(int arg) {
        // Not one less throughout: 3 maps to 3 and 4 to 2, then 5 to 4; unlisted values map to 0,
        // the same as 1.
        switch (arg) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 2;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Gets the default shadow color.
     *
     * @return The default shadow color.
     */
    public static Color2 getDefaultShadowColor(int arg) {
        // This getter and the other default getters ignore their argument and return a fixed
        // value.
        return Color2.getBlack();
    }

    /**
     * Gets the default stroke color.
     *
     * @return The default stroke color.
     */
    public static Color2 getDefaultStrokeColor(int arg) {
        return Color2.getBlack();
    }

    /**
     * Gets the default fill color.
     *
     * @return The default fill color.
     */
    public static Color2 getDefaultFillColor(int arg) {
        return Color2.getBlack();
    }

    /**
     * Gets the default text color.
     *
     * @return The default text color.
     */
    public static Color2 getDefaultTextColor(int arg) {
        return Color2.getBlack();
    }

    /**
     * Gets the default tint factor.
     *
     * @return The default tint factor.
     */
    public static float getTintFactor(int arg) {
        // The factor falls from 1 at argument 1 to 0.5 at 5; unlisted values return 1, the same as
        // argument 1.
        switch (arg) {
            case 1:
                return 1f;
            case 2:
                return 0.8f;
            case 3:
                return 0.7f;
            case 4:
                return 0.65f;
            case 5:
                return 0.5f;
            default:
                return 1f;
        }
    }

    /**
     * Gets the default color.
     *
     * @return The default color.
     */
    public static Color2 getDefaultColor(int arg) {
        return Color2.getBlack();
    }

    /**
     * Returns the argument unchanged.
     */
    public static int identity(int arg) {
        return arg;
    }

    /**
     * Gets the default opacity.
     *
     * @return The default opacity.
     */
    public static float getDefaultOpacity(int arg) {
        return 1f;
    }

    /**
     * Maps the reversed index.
     *
     * @return The reversed index.
     */
    public static int getReversedIndex(int arg) {
        // Equals 17 minus arg: 1 gives 16 and 17 gives 0. There is no range check, so arguments
        // above 17 give negative results.
        return 8 + 9 - arg;
    }

    /**
     * Gets the default alpha.
     *
     * @return The default alpha.
     */
    public static float getDefaultAlpha(int arg) {
        return 1f;
    }

    /**
     * Gets the default font name.
     *
     * @return The default font name.
     */
    public static String getDefaultFontName(int arg) {
        return "Times New Roman";
    }

    /**
     * Gets the default join style.
     *
     * @return The default join style.
     */
    public static int getDefaultJoinStyle(int arg) {
        return 3;
    }

    /**
     * Gets the miter limit.
     *
     * @return The miter limit.
     */
    public static double getMiterLimit(int arg) {
        return 5D;
    }
}
