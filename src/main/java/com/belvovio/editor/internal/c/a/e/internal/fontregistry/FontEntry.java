package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

/**
 * FontRegistry looks entries up by key, ignoring case, and groups them into families by
 * familyName. source is null until setSource is called.
 */
public class FontEntry {
    private String familyName;
    private String key;

    /**
     * Get a string that represents a font family.
     */
    public final String getFamilyName() {
        return familyName;
    }

    /**
     * Get a string that identifies the font.
     */
    public final String getKey() {
        return key;
    }

    private FontSource2 source;

    /**
     * Get the source of the font data.
     */
    public final FontSource2 getSource() {
        return source;
    }

    /**
     * Set the source of the font data.
     *
     * @param value The font source.
     */
    public final void setSource(FontSource2 value) {
        source = value;
    }

    /**
     * In FontRegistry.loadFaces, a preferred entry replaces an existing entry with the same key. A
     * non-preferred entry never replaces one.
     */
    private boolean preferred;

    /**
     * Gets a value that indicates if the font is preferred over another
     * entry with the same key.
     */
    public final boolean isPreferred() {
        return preferred;
    }

    /**
     * Sets a value that indicates if the font is preferred over another
     * entry with the same key.
     *
     * @param value Whether the font is preferred.
     */
    public final void setPreferred(boolean value) {
        preferred = value;
    }

    /**
     * Initializes a new instance of the FontEntry class.
     *
     * @param familyName The font family name.
     * @param key        The font key.
     */
    public FontEntry(String familyName, String key) {
        this.familyName = familyName;
        this.key = key;
    }

}
