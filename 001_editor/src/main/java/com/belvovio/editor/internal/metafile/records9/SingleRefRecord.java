/*
 * Record adding one brush rectangle to AbstractPenRecord, with equality and hashing over the
 * superclass state plus that brush.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class SingleRefRecord extends AbstractPenRecord {

    private Rectangle2 brush;

    public SingleRefRecord(EmfRecord2 template) {
        super(template);
    }

    public final Rectangle2 getBrush() {
        return brush;
    }

    public final void setBrush(Rectangle2 value) {
        brush = value;
    }

    protected final boolean fieldsEqual(SingleRefRecord other) {
        // super.matchesFields runs first; the brush check happens only when it returns true.
        return super.matchesFields(other) && ObjectHelper.areEqual(brush, other.brush);
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.areSame(null, other)) {
            return false;
        }

        if (ObjectHelper.areSame(this, other)) {
            return true;
        }

        // Records whose ObjectHelper.getType differs are rejected before the cast.
        if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
            return false;
        }

        return fieldsEqual((SingleRefRecord) other);
    }

    @Override
    public int hashCode() {
        // A null brush contributes 0, leaving super.hashCode() * 397; super hash 2 gives 794.
        return super.hashCode() * 397 ^ (brush != null ? brush.hashCode() : 0);
    }
}
