/*
 * Holds one base record of a positioning table: an anchor count and the anchor tables loaded from
 * offsets relative to a base offset. The constructor checks the offset list against the count
 * first, then loads each anchor in order through the shared binary reader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

class BaseRecord {
    private int count;
    private GenericList<AnchorTable> anchors = new GenericList<AnchorTable>();
    private long offset;

    BaseRecord(long offset, int count, GenericList<Integer> anchorOffsets, BinaryReader2 binaryReader) {
        this.count = count;

        // A mismatch, such as 3 offsets for a count of 2, throws before any anchor is read.
        if (count != anchorOffsets.size())
            throw new LayoutException(StringExtensions.format(StringExtensions.join(new String[] {
                            "array of anchor offsets has incorrect length = {0} ",
                            "when ClassCount for this array = {1}"}),
                    new Object[] { Int32Helper.toText(anchorOffsets.size()), Int32Helper.toText(count) }));

        this.offset = TypeHelper.toUInt32(offset, 11);

        for (int i = 0; i < count; ++i) {
            // Each anchor is read at the base offset plus its own relative offset, so a base of
            // 100 and an entry of 12 load the table at 112.
            anchors.addItem(OpenTypeTable.loadTable(new AnchorTable(offset + TypeHelper.toLong(anchorOffsets.get_Item(i), 8)), binaryReader));
        }
    }

    public int getCount() {
        return count;
    }

    public AnchorTable getAnchor(int i) {
        return anchors.get_Item(i);
    }
}
