/*
 * Describes an outline entry with a level, a title color and a target dimension, all read from
 * table properties 279, 280 and 278. fromTable resolves the color through the owning render
 * context and hands the three values to create, which interns the entry in a shared static pool.
 * Equality and the lazily cached hash both cover all three fields, which are set only in the
 * constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.text.GlyphTable;
import com.belvovio.editor.internal.c.a.pd.internal.units.Dimension2;

/**
 * Represents an outline entry with a level, a title value and a target.
 * Entries are interned in a shared pool.
 */
public class OutlineEntry {
    private static ValuePool pool = new ValuePool();

    private int level;
    private Color2 title = new Color2();
    private Dimension2 target;
    /**
     * -1 means the hash has not been computed yet. A computed hash that happens to equal -1 is
     * recomputed on every call, giving the same result.
     */
    private int hash = -1;

    private OutlineEntry(int level, Dimension2 target, Color2 title) {
        this.level = level;
        this.target = target;
        // The title is written into this entry's own Color2 instance rather than stored as the
        // passed reference.
        title.copyTo(this.title);
    }

    public static OutlineEntry fromTable(GlyphTable table) {
        RenderContext2 rc = table.getOwner().getRenderContext();
        int level = table.getProperty(279).getTypeCode();
        Dimension2 target = table.getProperty(278).getDimension();
        Color2 colorTitle = table.getProperty(280).getColor(rc)
                .copy();
        return OutlineEntry.create(level, target, colorTitle);
    }

    private static OutlineEntry create(int level, Dimension2 target, Color2 title) {
        OutlineEntry value = new OutlineEntry(level, target, title.copy());
        // When the pool returns null, the freshly built entry is returned instead.
        OutlineEntry memo = (OutlineEntry) pool.intern(value);
        if (memo != null) {
            return memo;
        }
        return value;
    }

    public int getLevel() {
        return this.level;
    }

    public Color2 getTitle() {
        return this.title;
    }

    public Dimension2 getTarget() {
        return this.target;
    }

    public int getExtent() {
        // Levels 95 and 57 report an extent of 0 whatever the target holds; every other level uses
        // the target's integer value.
        if (this.level == 95 || this.level == 57) {
            return 0;
        }
        return this.target.intValue();
    }

    @Override
    public String toString() {
        // Produces text of the form "Outline {level, title, target}".
        ManagedStringBuilder sb = new ManagedStringBuilder("Outline");
        sb.append(" {");
        sb.append(this.level);
        sb.append(", ");
        sb.append(TypeHelper.box(this.title));
        sb.append(", ");
        sb.append(this.target);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object rhs) {
        if (this == rhs) {
            return true;
        }
        OutlineEntry value = TypeHelper.as(rhs, OutlineEntry.class);
        if (value == null) {
            return false;
        }
        // The title is compared in boxed form, and the target through a null-tolerant equality
        // helper.
        return (Equality.areEqual(TypeHelper.box(this.title),
                TypeHelper.box(value.title)) && this.level == value.level)
                && Equality.areEqual(this.target, value.target);
    }

    @Override
    public int hashCode() {
        // Example: with an empty title, level 3 and a null target, the steps give 37*17 = 629,
        // then 629*37 + 3 = 23276, then 23276*37 = 861212.
        if (this.hash == -1) {
            this.hash = 17;
            this.hash = 37
                    * this.hash
                    + (this.title.isEmpty() ? 0 : this.title.hashCode());
            this.hash = 37 * this.hash + this.level;
            this.hash = 37 * this.hash
                    + (this.target == null ? 0 : this.target.hashCode());
        }
        return this.hash;
    }
}
