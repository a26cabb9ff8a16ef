/*
 * Container record of type 0x3714 whose accepted children are fixed by the childIds table returned
 * below.
 */
package com.belvovio.editor.internal.ppt.records;

public class ListContainer extends ContainerRecord2 {
    private static final int[] childIds = {0xFBA, 0, 0xFBA, 0, 0x3715, Integer.MAX_VALUE};

    ListContainer() {
        getHeader().setRecordType(0x3714);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return childIds;
    }
}
