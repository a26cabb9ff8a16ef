/*
 * Container of record type 4041 that adds no children itself and only narrows the allowed child
 * pairs: types 1036, 5000, 1038 and 1039 with any instance, 2032 with instance 1, and 4026 with
 * instance 3.
 */
package com.belvovio.editor.internal.ppt.records;

public class RecordTypeIdList extends DocumentContainer2 {
    // Pairs of record type and instance; Integer.MAX_VALUE accepts any instance.
    private static final int[] recordTypes = new int[]
            {
                    1036,
                    Integer.MAX_VALUE,
                    2032,
                    1,
                    4026,
                    3,
                    5000,
                    Integer.MAX_VALUE,
                    1038,
                    Integer.MAX_VALUE,
                    1039,
                    Integer.MAX_VALUE
            };

    public RecordTypeIdList() {
        this.getHeader().setRecordType(4041);
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return recordTypes;
    }
}
