/*
 * Container record of type 0x2ee4 that returns text from its TextRecord2 children, chosen by
 * header instance, and an optional 0x2ee5 HeaderRecord child.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RecordContainer extends ContainerRecord2 {

    public RecordContainer() {
        getHeader().setRecordType(0x2ee4);
    }

    public final String findStringByKind(short kind) {
        // Scans the children in order and returns the text of the first TextRecord2 whose instance
        // equals kind. With no match, or no children at all, it returns an empty string.
        for (int i = 0; i < getChildren().size(); i++) {
            if (TypeHelper.isInstance2(getChildren().get_Item(i), TextRecord2.class) &&
                    (((TextRecord2) getChildren().get_Item(i)).getHeader().getInstance() == kind)) {
                return ((TextRecord2) getChildren().get_Item(i)).getText();
            }
        }
        return "";
    }

    public final String getString() {
        return findStringByKind((short) 0);
    }



    public final HeaderRecord getHeaderRecord() {
        return TypeHelper.<HeaderRecord>asType(getChildByType(0x2ee5), HeaderRecord.class);
    }


    // Pairs of child record type and instance.
    private static final int[] tagIds = {0xfba, 0x0, 0x2ee5, Integer.MAX_VALUE};

    @Override
    protected int[] getAllowedChildKeys() {
        return tagIds;
    }
}
