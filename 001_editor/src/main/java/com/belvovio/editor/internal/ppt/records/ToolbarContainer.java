/*
 * Container record of type 4068; getFirstChild casts its type-4051 child to LongValueRecord,
 * getDefaultAtom finds the text record with instance 0, and the allowed key array lists three
 * pairs.
 */
package com.belvovio.editor.internal.ppt.records;

public class ToolbarContainer extends ContainerRecord2 {
    private final static int[] childTypes = new int[]{4051, Integer.MAX_VALUE, 4026, 0, 4120, Integer.MAX_VALUE};

    public ToolbarContainer() {
        getHeader().setRecordType(4068);
    }

    public final LongValueRecord getFirstChild() {
        return (LongValueRecord) getChildByType(4051);
    }

    public final TextRecord2 getDefaultAtom() {
        return findTextRecord((short) 0);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return childTypes;
    }
}
