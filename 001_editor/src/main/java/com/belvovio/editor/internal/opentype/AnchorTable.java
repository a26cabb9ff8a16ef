/*
 * Holds one anchor subtable per class, read from a list of offsets given relative to a common
 * base. The constructor checks that the offset list matches the class count, then reads each
 * anchor through OpenTypeTable.readTable. Callers then fetch anchors by class index with
 * getAnchor.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AnchorTable {
    private int classCount;
    private List<AnchorTable2> anchors = new List<AnchorTable2>();
    private long baseOffset;

    public AnchorTable(long offset, int classCount, List<Integer> anchorOffsets, FontDataReader reader) {
        this.classCount = classCount;
        // The offset list must hold exactly one entry per class; a mismatch throws
        // FontStateException with both counts in the message, before anything is read.
        if (classCount != anchorOffsets.size()) {
            throw new FontStateException(StringHelper.format(StringHelper.join(new String[]{"array of anchor offsets has incorrect length = {0} ", "when ClassCount for this array = {1}"}), new Object[]{anchorOffsets.size(), classCount}));
        }

        // The masked copy keeps the base as an unsigned 32-bit value, but the reads below add to
        // the unmasked offset parameter.
        this.baseOffset = offset & 0xFFFFFFFFL;
        for (int i = 0; i < classCount; i++) {
            // Each stored offset is masked to 16 bits and added to the base, so a base of 0x100
            // with an entry of 0x20 reads the anchor at 0x120; anchors are added in class order.
            this.anchors.addItem(OpenTypeTable.readTable(new AnchorTable2(offset + (anchorOffsets.get_Item(i).intValue() & 0xFFFF)), reader));
        }
    }

    /**
     * The class index is used directly as the list position, so it must lie between zero and
     * classCount minus one.
     */
    public final AnchorTable2 getAnchor(int classIndex) {
        return this.anchors.get_Item(classIndex);
    }
}
