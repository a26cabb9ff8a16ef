/*
 * Builds outline values from a resolved style, each made of a keyword type, a length width and a
 * color, and interns them in a static cache so that equal outlines can share one instance.
 * fromStyle reads the three properties and hands them to create, which builds a candidate and asks
 * the cache for the shared one. equals and hashCode both use type, color and width, and they
 * decide which instances the cache treats as the same. Because instances are shared, their state
 * is expected to stay fixed, which lets hashCode compute its value once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.border;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.render.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.properties.ObjectCache;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.ObjectUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Outline properties resolved from a style; equal instances are shared through a cache.
/// </summary>
public class Outline {
    private static ObjectCache cache = new ObjectCache();
    private int type;
    private Color2 color;
    private LayoutItem width;
    /**
     * A value of -1 marks the hash as not yet computed; a real hash of -1 is simply recomputed on
     * each call.
     */
    private int hash;

    /**
     * Stores the color through copyTo into a fresh Color2 held by this instance, rather than
     * keeping the argument itself.
     */
    private Outline(int type, LayoutItem width, Color2 color) {
        this.hash = -1;
        this.color = new Color2();
        this.type = type;
        this.width = width;
        color.copyTo(this.color);
    }

    public static Outline fromStyle(PropertyResolver style) {
        // The render context is needed to turn property 219 into a concrete color.
        RenderContext context = style.getContext()
            .getRenderContext();
        int type = style.resolve(218)
            .getKeyword();
        LayoutItem width = style.resolve(217)
            .getLength();
        Color2 color = style.resolve(219)
            .toColor(context)
            .copy();
        return create(type, width, color);
    }

    /**
     * The color is copied once more before construction. If the cache returns null, the new
     * candidate is returned instead.
     */
    private static Outline create(int type, LayoutItem width, Color2 color) {
        Outline o = new Outline(type, width, color.copy());
        Outline cached = (Outline) cache.intern(o);
        return cached != null ? cached : o;
    }

    /// <summary>
    /// The type of outline.
    /// </summary>
    public int getType() {
        return this.type;
    }

    /// <summary>
    /// The color of the outline.
    /// </summary>
    public Color2 getColor() {
        // Returns the instance's own Color2, which every user of this cached outline shares, so
        // callers should treat it as read-only.
        return this.color;
    }

    /// <summary>
    /// The width of the outline.
    /// </summary>
    public LayoutItem getWidth() {
        return this.width;
    }

    /// <summary>
    /// The space taken by the outline; zero for types 95 and 57.
    /// </summary>
    public int getSpacing() {
        // Types 95 and 57 take no space; any other type returns the width length as an int.
        if (this.type != 95 && this.type != 57) {
            return this.width.toInt();
        }

        return 0;
    }

    @Override
    public String toString() {
        // Produces text of the form "Outline {type, color, width}".
        ManagedStringBuilder sb = new ManagedStringBuilder("Outline");
        sb.append(" {");
        sb.appendInt(this.type);
        sb.append(", ");
        sb.appendObject(this.color.copy());
        sb.append(", ");
        sb.appendObject(this.width);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            Outline outline = TypeHelper.safeCast(obj, Outline.class);
            if (outline == null) {
                return false;
            } else {
                // Colors are compared through copies, types numerically and widths through
                // ObjectUtil.areEqual.
                return ObjectUtil.areEqual(this.color.copy(), outline.color.copy()) && this.type == outline.type && ObjectUtil.areEqual(this.width, outline.width);
            }
        }
    }

    @Override
    public int hashCode() {
        if (this.hash == -1) {
            int result = 17;
            // An empty color contributes 0, and a null width contributes 0, so hashing never
            // dereferences a missing width.
            result = 37 * result + (this.color.isEmpty() ? 0 : this.color.hashCode());
            result = 37 * result + this.type;
            result = 37 * result + (this.width == null ? 0 : this.width.hashCode());
            this.hash = result;
        }

        return this.hash;
    }
}
