/*
 * Wraps a record header, passed to the superclass, together with one rectangle, and bases equality
 * and hashing on the inherited fields plus that rectangle. equals accepts only objects of exactly
 * the same runtime type before it compares fields.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BoundsRecord3 extends EmfRecord2 {
    private Rectangle2 box;

    public final Rectangle2 getBox() {
        return this.box;
    }

    public final void setBox(Rectangle2 value) {
        this.box = value;
    }

    public BoundsRecord3(EmfRecord2 hdr) {super(hdr);}

    protected final boolean equalsFields(BoundsRecord3 other) {
        return super.matchesFields(other) && ObjectHelper.areEqual(this.box, other.box);
    }

    @Override
    public boolean equals(Object value) {
        if (ObjectHelper.areSame(null, value)) {
            return false;
        }

        if (ObjectHelper.areSame(this, value)) {
            return true;
        }

        if (ObjectHelper.getType(value) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.equalsFields((BoundsRecord3) value);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null box adds 0, so two records with null boxes and equal inherited fields still hash
        // the same.
        result = (result * 397) ^ ((box != null) ? box.hashCode() : 0);
        return result;
    }
}
