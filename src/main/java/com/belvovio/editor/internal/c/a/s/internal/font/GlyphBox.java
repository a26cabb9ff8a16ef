package com.belvovio.editor.internal.c.a.s.internal.font;

public class GlyphBox {

    private final int width;
    private final int height;
    private final int x;
    private final int y;
    private final boolean bold;
    private final boolean italic;
    private boolean loaded;

    public GlyphBox(int x, int y, int width, int height, boolean bold, boolean italic) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.bold = bold;
        this.italic = italic;
    }

    /**
     * Gets the width of the {@link GlyphBox} instance.
     *
     * @return Returns the width of the {@link GlyphBox} instance.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * Gets the height of the {@link GlyphBox} instance.
     *
     * @return Returns the height of the {@link GlyphBox} instance.
     */
    public final int getHeight() {
        return this.height;
    }

    /**
     * Gets value indicating whether the {@link GlyphBox} instance is bold.
     *
     * @return Returns <b>true</b> if the {@link GlyphBox} instance is bold; otherwise, <b>false</b>.
     */
    public final boolean isBold() {
        return this.bold;
    }

    /**
     * Gets value indicating whether the {@link GlyphBox} instance is italic.
     *
     * @return Returns <b>true</b> if the {@link GlyphBox} instance is italic; otherwise, <b>false</b>.
     */
    public final boolean isItalic() {
        return this.italic;
    }

    /**
     * Gets value indicating whether the {@link GlyphBox} instance is loaded.
     *
     * @return Returns <b>true</b> if the {@link GlyphBox} instance is loaded; otherwise, <b>false</b>.
     */
    public final boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Sets value indicating whether the {@link GlyphBox} instance is loaded.
     *
     * @param value <b>true</b> if the {@link GlyphBox} instance is loaded; otherwise, <b>false</b>.
     */
    public final void setLoaded(boolean value) {
        this.loaded = value;
    }
}
