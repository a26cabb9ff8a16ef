package com.belvovio.editor.internal.c.a.pd.internal.layout10;

/// Allows access to otherwise internal properties of a glyph
public class CharBoxAccessor {
    /**
     * All index, position and height accessors write through to this glyph, so every holder of the
     * same CharBox sees the change.
     */
    private final CharBox glyph;

    /**
     * The four flags belong to the accessor, not the glyph; each new accessor for a glyph starts
     * enabled and otherwise cleared.
     */
    public CharBoxAccessor(CharBox glyph) {
        this.glyph = glyph;
        this.modified = false;
        this.selected = false;
        this.enabled = true;
        this.highlighted = false;
    }

    public int getIndex() {
        return this.glyph.index;
    }

    public void setIndex(int value) {
        this.glyph.index = value;
    }

    public float getX() {
        return this.glyph.x;
    }

    public void setX(float value) {
        this.glyph.x = value;
    }

    public float getY() {
        return this.glyph.y;
    }

    public void setY(float value) {
        this.glyph.y = value;
    }

    public float getHeight() {
        return this.glyph.height;
    }

    public void setHeight(float value) {
        this.glyph.height = value;
    }

    public float getWidth() {
        return this.glyph.getWidth();
    }

    ///
    /// Indicator, that glyph was modified
    ///
    public boolean modified;

    ///
    /// Indicator, that glyph was selected
    ///
    public boolean selected;

    ///
    /// Indicates if element is enabled
    ///
    public boolean enabled;

    ///
    /// Indicates if element is highlighted or not
    ///
    public boolean highlighted;

    @Override
    public String toString() {
        return this.glyph.toString();
    }
}
