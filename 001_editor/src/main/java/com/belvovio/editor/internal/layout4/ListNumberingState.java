/*
 * Per-list numbering state holding the list, an ordered flag and a names list that starts with
 * nine null slots.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class ListNumberingState extends TextBoxState
{
    private ArrayList<String> names;
    private boolean ordered;

    ListNumberingState()
    {
        this.ordered = false;
        this.names = new ArrayList<String>();
        // Pre-sized so callers can set names at indexes 0 to 8 without growing the list.
        for (int i = 0; i < 9; i++)
        {
            ListUtil.add(names, (Object) null);
        }
    }

    final List getList()
    {
        return list;
    }

    final void setList(List value)
    {
        list = value;
    }

    private List list;

    final ArrayList<String> getNames()
    {
        return names;
    }

    final boolean isOrdered() { return ordered; }

    final void setOrdered(boolean value)
    {
        ordered = value;
    }
}
