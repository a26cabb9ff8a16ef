/*
 * Container of type 1006 that starts with visible set to true. Its allowed child keys alternate a
 * record type with a second number, and typed getters look up children by type.
 */
package com.belvovio.editor.internal.ppt.records;

public class ShapePropertiesRecord extends SlideContainer {
    /**
     * Type 14100 appears twice in the list, each time followed by Integer.MAX_VALUE.
     */
    private static final int[] propertyIds =
            {
                    1007, Integer.MAX_VALUE, 1017, Integer.MAX_VALUE, 4057, Integer.MAX_VALUE,
                    14100, Integer.MAX_VALUE, 1036, Integer.MAX_VALUE, 2032, 1, 4026, 3,
                    5000, Integer.MAX_VALUE, 1038, Integer.MAX_VALUE, 1039, Integer.MAX_VALUE,
                    1053, Integer.MAX_VALUE, 14100, Integer.MAX_VALUE, 11021, Integer.MAX_VALUE,
                    11019, Integer.MAX_VALUE, 1058, Integer.MAX_VALUE,
            };
    boolean visible;

    public ShapePropertiesRecord() {
        this.visible = true;
        this.getHeader().setRecordType(1006);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return propertyIds;
    }

    public final ListContainer getPrimarySpan() {
        // getPrimarySpan and getSecondarySpan both pass type 14100 to getChildByType, so they
        // perform the same lookup.
        return (ListContainer) getChildByType(14100);
    }

    public final IdRefRecord getStyleInfo() {
        // Type 1058 is the last key in the list and is returned cast to IdRefRecord.
        return (IdRefRecord) getChildByType(1058);
    }

    public final ListContainer getSecondarySpan() {
        return (ListContainer) getChildByType(14100);
    }


}
