/*
 * Exposes the child record of type 1060 as a FlagsRecord2 and gives the base list its table of
 * allowed child keys.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FlagsRecordList extends BaseRecordList {
    private final static int[] childTypes = new int[]{1060, Integer.MAX_VALUE};

    public final FlagsRecord2 getFlags() {
        // Finds the child by type 1060, the first entry of the allowed-key table, then converts it
        // with TypeHelper.asType.
        return TypeHelper.asType(this.getChildByType(1060), FlagsRecord2.class);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return childTypes;
    }
}
