package com.belvovio.editor.internal.pdf.model;

public final class IntPairHolder extends PdfValueBase {
    /**
     * Width and height take any int, including zero or negatives; nothing here checks them.
     */
    private int width;
    private int height;

    /**
     * Gets the width
     *
     * @return The width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the width
     *
     * @param value The width
     */
    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * Gets the height
     *
     * @return The height
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the height
     *
     * @param value The height
     */
    public void setHeight(int value) {
        this.height = value;
    }
}
