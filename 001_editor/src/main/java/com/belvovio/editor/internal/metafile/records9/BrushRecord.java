/*
 * Carries one RgbQuad colour on top of the EmfSimpleRecord fields. It adds that colour to the base
 * text in toString and to equality and hashing.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BrushRecord extends EmfSimpleRecord {
    private RgbQuad color;

    public BrushRecord(EmfRecord2 source) {
        super(source);
    }

    public final RgbQuad getColor() {
        return color;
    }

    public final void setColor(RgbQuad value) {
        color = value;
    }

    @Override
    public String toString() {
        // The {0} and {1} slots take the base record text and the colour in that order, so the
        // colour is always appended after the inherited description.
        return StringHelper.format("{0}, Color: {1}", new Object[]{super.toString(), this.getColor()});
    }

    protected final boolean equalsBrush(BrushRecord other) {
        // The colour is compared only after the inherited fields match.
        return super.matchesFields(other) && ObjectHelper.areEqual(color, other.color);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return equalsBrush((BrushRecord) obj);
    }

    @Override
    public int hashCode() {
        // A null colour contributes 0, so the hash is then super.hashCode() * 397.
        return super.hashCode() * 397 ^ (color != null ? color.hashCode() : 0);
    }
}
