package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Represents collection of error check options.
 */
public class ErrorCheckOptionCollection extends CollectionBase<ErrorCheckOption>
{
    Worksheet worksheet;

    ErrorCheckOptionCollection(Worksheet worksheet)
    {
        this.worksheet = worksheet;
    }

    /**
     * Returns an error check option at a specified index.
     *
     * @param index The index.
     * @return Error check option.
     */
    @Override
    public ErrorCheckOption get(int index)
    {
        // The index is passed straight to the inner list, with no bounds check of its own.
        return InnerList.get(index);
    }

    /**
     * Adds a new item to a collection and returns the index.
     *
     * @return Index.
     */
    public int add()
    {
        ErrorCheckOption option = new ErrorCheckOption();
        ListUtil.add(InnerList, option);
        // Size minus one is the new option's index as long as it was added at the end. With two
        // options already present, this returns 2.
        return InnerList.size() - 1;
    }
}
