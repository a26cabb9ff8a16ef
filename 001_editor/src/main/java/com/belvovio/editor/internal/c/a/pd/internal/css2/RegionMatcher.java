/*
 * Reads a property value from a rectangular region of a glyph table, using either the table itself
 * or its inverse. The constructor registers the matcher as its source property's resolver. Bounds,
 * inversion and the enabled flag are set afterwards through setters. matches only answers whether
 * the located entry exists; resolve reads the value and converts it through the source property.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.text.GlyphTable;

/**
 * Resolves a property value from a bounded region of a glyph table, optionally
 * looking in the inverse table.
 */
public class RegionMatcher {
    protected CssProperty source;
    protected int left;
    protected int top;
    protected int right;
    protected int bottom;
    protected boolean inverted;

    /**
     * Starts as false, so matches returns false until setEnabled(true) is called; resolve does not
     * check this flag.
     */
    private boolean enabled;

    public RegionMatcher(CssProperty source) {
        this.source = source;
        source.setResolver(this);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean matches(GlyphTable table) {
        if (!this.enabled) {
            return false;
        }
        // When inverted is set and the table has no inverse, the target is null and this returns
        // false.
        GlyphTable target = this.selectTarget(table);
        if (target != null
                && target.getEntry(target.locate(this.left, this.top,
                        this.right, this.bottom)) != null) {
            return true;
        }
        return false;
    }

    public CssValue resolve(GlyphTable table) {
        GlyphTable target = this.selectTarget(table);
        if (target == null) {
            return null;
        }

        // The position is located in the selected target, but the value is read from the table
        // that was passed in.
        CssValue value = table.getValue(target.locate(this.left, this.top, this.right,
                this.bottom));
        if (value != null) {
            FoObject fo = table.getFoObject();
            // Conversion uses the passed table and its FoObject, even when the position came from
            // the inverse.
            value = source.convertValue(value, table, fo);
        }
        return value;
    }

    protected GlyphTable selectTarget(GlyphTable table) {
        if (this.inverted) {
            return table.getInverse();
        }
        return table;
    }
}
