/*
 * Record list that allows children of type 1061 and exposes that child as a SingleByteRecord.
 * Unlike the other records here, it sets no record type itself.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ObjectRefRecord extends BaseRecordList {
    private static final int[] supportedTypes = new int[]{1061, Integer.MAX_VALUE};

    public final SingleByteRecord getObjectRef() {
        return TypeHelper.asType(getChildByType(1061), SingleByteRecord.class);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return supportedTypes;
    }
}
