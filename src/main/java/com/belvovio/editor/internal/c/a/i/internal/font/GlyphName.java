package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents the name of a glyph. Its name matches the font glyph name.
 */
public class GlyphName extends CoverageTable {
    private String name;
    /**
     * Shared single instance. Renaming it through setName would change what getNotdef returns
     * everywhere.
     */
    private static final GlyphName NOTDEF = new GlyphName(".notdef");

    /**
     * Initializes a new instance of the {@link GlyphName} class.
     *
     * @param name the glyph name.
     */
    public GlyphName(String name) {
        this.name = name;
    }

    /**
     * Gets the glyph name.
     *
     * @return the glyph name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the glyph name.
     *
     * @param name the glyph name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the name that represents the <code>.notdef</code> glyph.
     *
     * @return the name that represents the <code>.notdef</code> glyph.
     */
    public static GlyphName getNotdef() {
        return NOTDEF;
    }

    /**
     * Returns a {@link String} that represents this {@link GlyphName}.
     *
     * @return the glyph name.
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Compares two {@link GlyphName} objects.
     *
     * @param obj an object to compare.
     * @return <code>true</code> if objects are equal by value.
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        GlyphName gn;
        if ((gn = TypeHelper.tryCast(obj, GlyphName.class)) != null) {
            // Equality is by name value, and only against other GlyphName objects.
            return StringHelper.areEqual(name, gn.name);
        }
        ;

        return false;
    }

    /**
     * Gets a hash code for the glyph name.
     *
     * @return the hash code.
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Throws NullPointerException for a null name. Renaming an instance while it is a hash key
        // leaves it filed under its old hash.
        return name.hashCode();
    }

    /**
     * Converts the object to the {@link GlyphName} class.
     *
     * @return a {@link GlyphName} instance based on this class.
     */
    @Override
    public GlyphName toGlyphName() {
        // Returns this object itself, so changes made through the result affect the original.
        return this;
    }
}
