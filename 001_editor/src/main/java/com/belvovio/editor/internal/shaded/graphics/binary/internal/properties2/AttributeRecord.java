/*
 * Keeps the header given at construction through FlagRecord and adds one transform, a
 * ReferenceItem that stays null until setTransform is called.
 */
package com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.properties2.FlagRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

/**
 * A record that carries a transform after its header.
 */
public class AttributeRecord extends FlagRecord {
    public AttributeRecord(PropertyRecord record) {
        super(record);
    }

    /**
     * The setter stores the reference it is given without copying, so later changes to that item
     * show here too.
     */
    private ReferenceItem transform;

    public final ReferenceItem getTransform() {
        return transform;
    }

    public final void setTransform(ReferenceItem value) {
        transform = value;
    }
}
