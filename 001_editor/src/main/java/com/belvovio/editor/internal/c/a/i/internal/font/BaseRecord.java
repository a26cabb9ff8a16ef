/*
 * Holds the anchors of one base glyph, one per class, each read at the record's base offset plus
 * the matching relative offset.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class BaseRecord {
    private int classCount;
    private List<AnchorTable> anchors = new List<AnchorTable>();
    private long offset;

    BaseRecord(long offset, int classCount, List<Integer> anchorOffsets, BigEndianReader reader)
    {
        this.classCount = classCount;
        // The offsets list must have exactly classCount entries, so anchor i exists for every i
        // below classCount.
        if (classCount != anchorOffsets.size())
            throw new FontLoadException(
                    StringHelper.format(StringHelper.join(new String[]{"array of anchor offsets has incorrect length = {0} ",
                            "when ClassCount for this array = {1}"}),
                            new Object[]{TypeHelper.boxInt32(anchorOffsets.size()),
                            TypeHelper.boxInt32(classCount)}));
        this.offset = TypeHelper.castToUInt32(offset, 11);
        // The parameter offset, not the stored field, is the base: offset 500 with a relative
        // offset of 40 reads an AnchorTable at 540.
        for (int i = 0; i < classCount; i++)
            anchors.addItem(LookupSubtable.readTable(new AnchorTable(offset + TypeHelper.castToInt64(anchorOffsets.get_Item(i), 8)), reader));
    }

    public int getClassCount()
    {
        return classCount;
    }

    public AnchorTable getAnchor(int index)
    {
        return anchors.get_Item(index);
    }
}
