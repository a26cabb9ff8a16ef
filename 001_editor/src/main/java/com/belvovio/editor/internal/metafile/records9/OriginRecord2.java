/*
 * Record holding one Point2 origin over EmfSimpleRecord, with a labelled string form and equality
 * and hashing on the superclass state plus that origin.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class OriginRecord2 extends EmfSimpleRecord {

    private Point2 origin;

    public OriginRecord2(EmfRecord2 template) {
        super(template);
    }

    public final Point2 getOrigin() {
        return origin;
    }

    public final void setOrigin(Point2 value) {
        origin = value;
    }

    @Override
    public String toString() {
        // The origin text follows the superclass text under the Origin label.
        return StringHelper.format("{0}, Origin: {1}", new Object[]{super.toString(), getOrigin()});
    }

    protected final boolean fieldsEqual(OriginRecord2 other) {
        // super.matchesFields runs first; the origin comparison happens only if it returns true.
        return (super.matchesFields(other) && ObjectHelper.areEqual(origin, other.origin));
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.areSame(null, other)) {
            return false;
        }

        if (ObjectHelper.areSame(this, other)) {
            return true;
        }

        if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
            return false;
        }
        return fieldsEqual((OriginRecord2) other);
    }

    @Override
    public int hashCode() {
        // With super hash 3 and a null origin the result is 3 * 397 = 1191.
        return super.hashCode() * 397 ^ (origin != null ? origin.hashCode() : 0);
    }
}
