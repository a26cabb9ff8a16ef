/*
 * Container of type 5001 holding two text records of type 4026, which each getter finds by the key
 * 0 or 1.
 */
package com.belvovio.editor.internal.ppt.records;

public class TextPairContainer extends ContainerRecord2 {
    /**
     * Listed as type 4026 with 0, then 4026 with 1; the second number of each pair matches the key
     * a getter passes to findTextRecord.
     */
    private final static int[] allowedChildKeys = new int[]{4026, 0, 4026, 1};

    public TextPairContainer() {
        getHeader().setRecordType(5001);
    }

    public final TextRecord2 getFirstChild() {
        return this.findTextRecord((short) 0);
    }

    public final TextRecord2 getSecondChild() {
        return this.findTextRecord((short) 1);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return allowedChildKeys;
    }
}
