package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Container to which characteristics can be assigned to a list of shapes in the
 * drawing.
 */
public class ListPropertiesRecord extends BaseRecordList {
    private static final int[] typeIds = {14003, Integer.MAX_VALUE, 4021, Integer.MAX_VALUE};

    public final TextStyleRecord getPrimaryItem() {
        return TypeHelper.asType(getChildByType(14003), TextStyleRecord.class);
    }

    public final ObjectRecord getSecondaryItem() {
        return TypeHelper.asType(getChildByType(4021), ObjectRecord.class);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return typeIds;
    }
}
