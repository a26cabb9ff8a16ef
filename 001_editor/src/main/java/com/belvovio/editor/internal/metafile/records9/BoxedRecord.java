/*
 * Holds one rectangle on top of the record data handled by EmfRecordBase, and extends the
 * superclass text form, equality and hash with that rectangle. toString appends the box after the
 * superclass text, and equals and hashCode both include the box.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BoxedRecord extends EmfRecordBase {
    public BoxedRecord(EmfRecord2 hdr) {
        super(hdr);
    }

    private Rectangle2 box;

    public final Rectangle2 getBox() {
        return this.box;
    }

    public final void setBox(Rectangle2 value) {
        this.box = value;
    }

    @Override
    public String toString() {
        // Placeholder {0} takes the superclass text and {1} the box, in array order; a null box is
        // passed to the formatter unchanged.
        return StringHelper.format("{0}, Box: {1}", new Object[]{super.toString(), this.getBox()});
    }

    protected final boolean equalsFields(BoxedRecord other) {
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

        // Requires an exact runtime type match, so an instance of a subclass never equals a plain
        // BoxedRecord even when all fields match.
        if (ObjectHelper.getType(value) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.equalsFields((BoxedRecord) value);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (result * 397) ^ ((box != null) ? box.hashCode() : 0);
        return result;
    }
}
