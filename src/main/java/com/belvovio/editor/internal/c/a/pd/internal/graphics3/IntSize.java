package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

/**
 * Represents the width and height of an integer rectangle.
 */
public class IntSize implements Value, Cloneable {
    /**
     * Determines whether two {@link IntSize} instances have the same values. This serves as an equality comparison
     * between two {@link IntSize} objects.
     */
    public static boolean areEqual(IntSize value1, IntSize value2) {
        // Two sizes are equal only when both dimensions match exactly. Both arguments must be
        // non-null.
        return value1.getWidth() == value2.getWidth() &&
                value1.getHeight() == value2.getHeight();
    }

    /**
     * Determines whether two {@link IntSize} instances do not have the same values.
     * This serves as an inequality comparison between two {@link IntSize} objects.
     * @see #areEqual(IntSize, IntSize)
     */
    public static boolean notEqual(IntSize value1, IntSize value2) {
        return !areEqual(value1, value2);
    }

    /**
     * Width and height are stored as given. Zero and negative values are accepted, and the setters
     * can change them later.
     */
    public IntSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    private int width;
    /**
     * Gets the width of the integer rectangle.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the width of the integer rectangle.
     */
    public void setWidth(int value) {
        width = value;
    }

    private int height;
    /**
     * Gets the height of the integer rectangle.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the height of the integer rectangle.
     */
    public void setHeight(int value) {
        height = value;
    }
}
