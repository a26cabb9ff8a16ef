/*
 * Adds one RgbQuad color to the fields of EmfSimpleRecord and extends the parent's toString,
 * equality and hash with it. The parent's parts always come first in each of these.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfColorRecord extends EmfSimpleRecord {

    private RgbQuad color;

    public final RgbQuad getColor() {
        return color;
    }

    public final void setColor(RgbQuad value) {
        color = value;
    }

    public EmfColorRecord(EmfRecord2 parent) {
        super(parent);
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, Color: {1}", super.toString(), this.getColor());
    }

    protected final boolean deepEquals(EmfColorRecord other) {
        // The inherited fields are matched first, and the color is compared only when they agree.
        // The color goes through ObjectHelper.areEqual rather than color.equals, so a null color
        // never has equals called on it.
        return super.matchesFields(other) && ObjectHelper.areEqual((Object) color, (Object) other.color);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return deepEquals((EmfColorRecord) obj);
    }

    @Override
    public int hashCode() {
        // The parent hash is shifted by 397 and XORed with the color hash, and a null color adds
        // 0. For example, parent 1 with color hash 5 gives 397 ^ 5 = 392.
        return super.hashCode() * 397 ^ ((color != null) ? color.hashCode() : 0);
    }
}
