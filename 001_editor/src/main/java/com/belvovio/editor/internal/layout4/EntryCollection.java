/*
 * Ordered, iterable list of styled text entries, each built from a text and a font key when added
 * and read back by position or counted.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class EntryCollection implements Iterable<StyledText2>
{
    private ArrayList<StyledText2> entries = new ArrayList();
    
    @Override
    public final Iterator<StyledText2> iterator()
    {
        return (Iterator<StyledText2>)this.entries.iterator();
    }
    
    final void addEntry(String text, FontKey fontKey)
    {
        ListUtil.addItem(this.entries, new StyledText2(text, fontKey));
    }
    
    /**
     * An index outside 0 to getCount() - 1 throws from the ArrayList.
     */
    final StyledText2 getEntry(int index)
    {
        return this.entries.get(index);
    }
    
    final int getCount()
    {
        return this.entries.size();
    }
}
