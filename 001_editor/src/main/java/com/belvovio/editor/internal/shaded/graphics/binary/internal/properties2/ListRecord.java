package com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.properties2.FlagRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;

/**
 * The EMF+ SetPageTransform record (type 0x4030): the page unit is the low byte of the flags, and
 * the page scale (a float) follows the header when its count is positive.
 */
public class ListRecord extends FlagRecord {
    public ListRecord(PropertyRecord record) {
        super(record);
    }

    private float value;

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }

    /**
     * The page unit: the low byte of the flags.
     */
    public final int getIndex() {
        return getLowByte();
    }
}
