package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

/**
 * Hatch styles
 */
public enum HatchStyle {
    /**
     * Lines from left to right
     */
    HORIZONTAL(1),

    /**
     * Lines from top to bottom
     */
    VERTICAL(2),

    /**
     * Lines from lower-left to upper-right
     */
    UP_RIGHT_DIAGONAL(3),

    /**
     * Lines from upper-left to lower-right
     */
    UP_LEFT_DIAGONAL(4),

    /**
     * Cross
     */
    CROSS(5),

    /**
     * Diagonal cross
     */
    DIAGONAL_CROSS(6);

    /**
     * Codes run 1..6 in declaration order, i.e. ordinal + 1.
     */
    private int code;

    /**
     * @return a copy of all hatch styles
     */
    public static HatchStyle[] copyValues() {
        // Callers get their own array and can change it without touching the enum.
        return (HatchStyle[]) values().clone();
    }

    /**
     * @param name
     *            Constant name
     * @return the hatch style with the given name
     */
    public static HatchStyle fromName(String name) {
        // Needs the exact, case-sensitive constant name. Throws IllegalArgumentException for an
        // unknown name and NullPointerException for null.
        return Enum.valueOf(HatchStyle.class, name);
    }

    private HatchStyle(int code) {
        this.code = code;
    }

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

}
