/*
 * Holds a list item's list format and level, both fixed at construction, plus a label and number
 * set later. The label starts as "", so isLabelEmpty reports true until setLabel gives it text.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ListItemInfo
{
    private int level;

    ListItemInfo(ListFormat listFormat, int level)
    {
        this.listFormat = listFormat;
        this.level = level;
        this.label = "";
    }

    final ListFormat getListFormat()
    {
        return this.listFormat;
    }

    final void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * Compared by value, so a label set back to "" counts as empty again.
     */
    final boolean isLabelEmpty()
    {
        return StringFormatter.areEqual(this.label, "");
    }

    final int getLevel()
    {
        return this.level;
    }

    final int getNumber()
    {
        return this.number;
    }

    final void setNumber(int number)
    {
        this.number = number;
    }

    private ListFormat listFormat;
    private String label;
    private int number;
}
