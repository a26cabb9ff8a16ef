/*
 * Container record with type code 61441 whose header options field holds its child count.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryWriter;

public class PolyRecord extends ContainerRecord2 {
    public PolyRecord() {
        super(61441);
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // Set before the base write runs, so the header it writes carries the current number of
        // children.
        super.getHeader().setOptions((short) getChildren().size());
        super.writeData(writer);
    }

}
