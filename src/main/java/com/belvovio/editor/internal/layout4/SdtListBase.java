package com.belvovio.editor.internal.layout4;

/**
 * The type properties of the list content controls (drop-down list, combo box): their items.
 */
abstract class SdtListBase extends CloneableNode2
{
    private SdtListItemCollection listItems = new SdtListItemCollection();

    final SdtListItemCollection getListItems()
    {
        return listItems;
    }

    @Override
    CloneableNode2 copy()
    {
        SdtListBase clone = (SdtListBase)super.copy();
        clone.listItems = listItems.copy();
        return clone;
    }
}
