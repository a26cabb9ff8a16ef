package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate;

/**
 * Describes a font used to draw a text.
 */
public class FontDescriptor {

    /**
     * Gets the font name.
     *
     * @return The font name.
     */
    /**
     * Sets the font name.
     *
     * @param value The font name.
     */
    private String fontName;

    /**
     * Gets the font size.
     *
     * @return The font size.
     */
    /**
     * Sets the font size.
     *
     * @param value The font size.
     */
    private int fontSize;

    /**
     * Initializes a new instance of the `FontDescriptor` class.
     */
    public FontDescriptor() {
    }

    /**
     * Gets the font name.
     *
     * @return The font name.
     */
    public final String getFontName() {
        // The name is null and the size 0 until they are set.
        return fontName;
    }

    /**
     * Sets the font name.
     *
     * @param value The font name.
     */
    public final void setFontName(String value) {
        fontName = value;
    }

    /**
     * Gets the font size.
     *
     * @return The font size.
     */
    public final int getFontSize() {
        return fontSize;
    }

    /**
     * Sets the font size.
     *
     * @param value The font size.
     */
    public final void setFontSize(int value) {
        fontSize = value;
    }

    /**
     * Creates a deep copy of the current `FontDescriptor`.
     *
     * @return The copy of the current `FontDescriptor`.
     */
    public final FontDescriptor deepCopy() {
        // Strings are immutable, so sharing fontName still leaves the copy independent of the
        // original.
        FontDescriptor result = new FontDescriptor();
        result.fontName = fontName;
        result.fontSize = fontSize;
        return result;
    }
}
