package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;

/**
 * Represents font factory.
 */
public abstract class FontFactory {
    /**
     * Creates a scaled font by <paramref name="name" />.
     *
     * @param name Font name.
     * @param size Font size.
     * @param fontWeight Font weight.
     * @return Scaled font instance.
     */
    public final FontMetrics2 createScaledFont(String name, float size, int fontWeight) {
        // Same as createScaledFontNamed with no system font name.
        return this.createScaledFontNamed(name, size, fontWeight, null);
    }

    /**
     * Creates a scaled font by <paramref name="name" />.
     *
     * @param name Font name.
     * @param size Font size.
     * @param fontWeight Font weight.
     * @param systemFontName System font name.
     * @return Scaled font instance.
     */
    public final FontMetrics2 createScaledFontNamed(String name, float size, int fontWeight, String systemFontName) {
        // The face is chosen by name and weight, and size and weight are then passed unchanged to
        // FontMetrics2.
        FontFace font = this.createFontForName(name, fontWeight, systemFontName);
        FontMetrics2 scaledFont = new FontMetrics2(size, fontWeight, font);
        return scaledFont;
    }

    /**
     * Creates font face for specified name and font weight.
     * @param name Font name.
     * @param fontWeight Font weight.
     * @param systemFontName System font name.
     * @return Font face.
     */
    public FontFace createFontForName(String name, int fontWeight, String systemFontName) {
        // The default ignores systemFontName. Subclasses may override this to use it.
        return this.createFont(name, fontWeight);
    }

    public abstract FontFace createFont(String name, int fontWeight);
}
