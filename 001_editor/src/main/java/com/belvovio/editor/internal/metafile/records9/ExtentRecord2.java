/*
 * Record holding one LongSize extent over EmfSimpleRecord, with a labelled string form and
 * equality and hashing over the superclass state plus that extent.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.LongSize;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ExtentRecord2 extends EmfSimpleRecord {

    private LongSize extent;

    public ExtentRecord2(EmfRecord2 template) {
        super(template);
    }

    public final LongSize getExtent() {
        return extent;
    }

    public final void setExtent(LongSize value) {
        extent = value;
    }

    @Override
    public String toString() {
        // The extent text follows the superclass text under the Extent label.
        return StringHelper.format("{0}, Extent: {1}", new Object[]{super.toString(), getExtent()});
    }

    protected final boolean fieldsEqual(ExtentRecord2 x) {
        return super.matchesFields(x) && ObjectHelper.areEqual(extent, x.extent);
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

        // Only reached after the null, identity and type checks have passed.
        return fieldsEqual((ExtentRecord2) other);
    }

    @Override
    public int hashCode() {
        // A null extent hashes as 0, so it adds nothing beyond super.hashCode() * 397.
        return super.hashCode() * 397 ^ (extent != null ? extent.hashCode() : 0);
    }
}
