/*
 * Holds the subtables of one lookup. Each subtable is parsed by copying a template table and
 * loading the copy at its own offset. readWithContext is the only supported way to fill the list.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class LookupSubtableList<LookupPart extends OpenTypeTable> extends LookupSubtable
{
    private List<LookupPart> subtables = new List<LookupPart>();

    LookupSubtableList(long offset)
    {
        super(offset);
    }

    public int getCount()
    {
        return subtables.size();
    }

    public LookupPart getSubtable(int index)
    {
        return subtables.get_Item(index);
    }

    public List<LookupPart> getSubtables()
    {
        return subtables;
    }

    /** Parse the original record bytes.
      @param reader The parentReader.
      @param tableContent table used as a template for each subtable
    */
    @Override
    void readWithContext(BigEndianReader reader, OpenTypeTable tableContent)
    {
        // The offsets read here are relative to this list's own offset, so a list at 100 with
        // entry 8 loads its subtable at 108.
        reader.setPosition(TypeHelper.toLong(offset, 10));
        List<Integer> subtableOffsets = readIntList(reader);
        for(int i = 0; i < subtableOffsets.size(); i++)
        {
            // Each entry loads into a copy() of the template, and the copies are appended in the
            // order of the offset list.
            LookupPart subtablePart = (LookupPart)tableContent.copy();
            subtablePart.load(TypeHelper.toLong(TypeHelper.toLong(offset, 10) + TypeHelper.toLong(subtableOffsets.get_Item(i), 8), 10), reader);
            subtables.addItem(subtablePart);
        }
    }
    /** Parse the original record bytes.
      @param reader The parentReader.
    */
    @Override
    void read(BigEndianReader reader)
    {
        // A plain read is not supported; callers must supply a template through readWithContext.
        throw new NotImplementedException();
    }
}
