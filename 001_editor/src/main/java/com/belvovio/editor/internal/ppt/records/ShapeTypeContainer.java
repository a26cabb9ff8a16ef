/*
 * Container with a fixed record type that allows two child types and exposes the first one as a
 * property table.
 */
package com.belvovio.editor.internal.ppt.records;

public class ShapeTypeContainer extends ContainerRecord2 {
    public ShapeTypeContainer() {
        getHeader().setRecordType(4116);
    }

    private final static int[] childTypes =
            new int[] {4081, Integer.MAX_VALUE, 2022, Integer.MAX_VALUE};

    /**
     * Throws ClassCastException if the child found for this type is of another class.
     */
    public final UserEditAtom2 getPropertyTable() {
        return (UserEditAtom2) getChildByType(4081);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return childTypes;
    }
}
