/*
 * Supplies style defaults keyed by an id or exponent. Most lookups ignore their argument and
 * return one constant, while the mapIndex and getScale switches map exponents 1 to 5 to indices or
 * scale factors and fall back for anything else.
 */
package com.belvovio.editor.internal.c.a.pd.internal.patterns;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;

class DefaultStyles {
    /**
     * Every branch, including default, returns 1, so the id never changes the result.
     */
    public static float getLineWidth(int id) {
        switch (id) {
            case 1:
                return 1f;
            case 2:
                return 1f;
            case 3:
                return 1f;
            case 4:
                return 1f;
            case 5:
                return 1f;
            default:
                return 1f;
        }
    }

    /**
     * Maps exponents 1 to 5 to indices 0 to 4; zero, negative and larger values all give 0, the
     * same as exponent 1.
     */
    public static int mapIndexA(int exponent) {
        switch (exponent) {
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

    public static DrColor getFillColor(int id) {
        return DrColor.BLACK;
    }

    public static int identity(int id) {
        return id;
    }

    public static DrColor getStrokeColor(int id) {
        return DrColor.BLACK;
    }

    public static double getFontSize(int id) {
        return 5;
    }

    public static String getFontName(int id) {
        return "Times New Roman";
    }

    /**
     * Same as mapIndexA except exponents 3 and 4 trade places: 3 gives 3 and 4 gives 2.
     */
    public static int mapIndexB(int exponent) {
        switch (exponent) {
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
     * Returns 3 for every id.
     */
    public static int getDefaultCount(int id) {
        return 3;
    }

    public static DrColor getDefaultColor(int id) {
        return DrColor.BLACK;
    }

    public static float getDefaultWidth(int id) {
        return 1f;
    }

    /**
     * Gives the same result as mapIndexA for every input.
     */
    public static int mapIndexC(int exponent) {
        switch (exponent) {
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

    public static DrColor getTextColor(int id) {
        return DrColor.BLACK;
    }

    /**
     * Reflects a level around 17, so level 5 gives 12 and level 12 gives 5; there is no range
     * check, so 20 gives -3.
     */
    public static int invertLevel(int level) {
        return 17 - level;
    }

    /**
     * Scale shrinks as the exponent rises, from 1 at exponent 1 to 0.5 at 5; values outside 1 to 5
     * get 1, the same as exponent 1.
     */
    public static float getScale(int exponent) {
        switch (exponent) {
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

    public static DrColor getAltColor(int id) {
        return DrColor.BLACK;
    }
}
