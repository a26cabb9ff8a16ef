package com.belvovio.editor.internal.c.a.pd.internal.border;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.lines.BorderLine;
import com.belvovio.editor.internal.c.a.pd.internal.properties.ObjectCache;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.ObjectUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Value type representation of border information.

 Instances are interned through a shared pool.
 */
public class BorderInfo2 {
    /**
     * Shared by all instances. Equal values map to one pooled object, which many callers may then
     * hold at once.
     */
    private static ObjectCache pool = new ObjectCache();

    /**
     Instances are only created through create, which interns them.
     */
    private BorderInfo2(int style, BorderLine line, Color2 color) {
        this.style = style;
        this.line = line;
        // The color is kept in attributes, which equals and toString read through getValue.
        color.attach(attributes);
    }

    /**
     Creates a new instance or returns a cached one, if an instance with the same values already exists.
     @param style The code of the border style.
     @param line Line description.
     @param color The color; a copy of it is stored.
     @return An existing or new instance of the BorderInfo value type.
     */
    public static BorderInfo2 create(int style, BorderLine line, Color2 color) {
        // Reuse is decided by equality, not identity, so a returned instance must not have its
        // style, line or color changed.
        return (BorderInfo2) pool.intern(new BorderInfo2(style, line, color.getValue()));
    }

    /**
     Code of the border style.
     */
    public int style;
    public int getStyle() {
        return style;
    }

    private final Color2 attributes = new Color2();
    public Color2 getAttributes() {
        return attributes;
    }

    /**
     Line description.
     */
    public BorderLine line;
    public BorderLine getLine() {
        return line;
    }

    /**
     Width of the border line, or 0 for style codes 95 and 57.
     */
    public int getWidth() {
        return (style == 95) || (style == 57) ? 0 : line.getWidth();
    }

    @Override
    public String toString() {
        ManagedStringBuilder repr = new ManagedStringBuilder("BorderInfo");
        repr.append(" {");
        repr.append(style);
        repr.append(", ");
        repr.append(attributes.getValue());
        repr.append(", ");
        repr.append(line);
        repr.append("}");
        return repr.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Gives null for an object of another type, which makes the result false.
        BorderInfo2 other = TypeHelper.as((obj), BorderInfo2.class);
        if (other == null) {
            return false;
        }
        // All three must match: color by value, style by number, line by equals, with null lines
        // equal to each other.
        return ObjectUtil.equalsNullSafe(attributes.getValue(), other.attributes.getValue())
                && this.style == other.style
                && ObjectUtil.equalsNullSafe(line, other.line);
    }

    /**
     * -1 means not yet computed; a hash that itself comes out as -1 is recomputed on every call.
     */
    private int cachedHash = -1;
    @Override
    public int hashCode() {
        // Computed once and kept, so style, line and color must be settled before the first call.
        if (cachedHash == -1) {
            int hash = 17;
            hash = hash * 37 + (attributes.isEmpty() ? 0 : attributes.hashCode());
            hash = hash * 37 + (int) style;
            hash = hash * 37 + (line == null ? 0 : line.hashCode());
            cachedHash = hash;
        }
        return cachedHash;
    }

    public BoxSides owner = null;

    public int top;

    public int bottom;
}
