/*
 * Builds one LookupApplier for each subtable of the owning lookup, filling the inherited subtables
 * array in the same order as the owner's subtable list. The work happens in initialize, which is
 * called through the LookupProcessor base class.
 */
package com.belvovio.editor.internal.opentype;

/**
 * Applies lookup subtables
 */
public class LookupSubtables extends LookupProcessor
{
    public LookupSubtables(OperationReader reader, int position)
    {
        super(reader, position);
    }

    /**
     * Creates an applier for each subtable of the owning lookup
     */
    @Override
    protected void initialize()
    {
        subtables = new ContextRule[owner.getSubtables().size()];

        for (int count = 0; count < owner.getSubtables().size(); count++)
        {
            // Any entry that is not an ItemListRecord becomes null here. Initialization then stops
            // with a FontStateException instead of leaving an empty slot in the array.
            ItemListRecord lst = (ItemListRecord) ((owner.getSubtables().get_Item(count) instanceof ItemListRecord) ? owner.getSubtables().get_Item(count) : null);
            if (lst == null)
            {
                throw new FontStateException(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Incorrect table passed for lookup {0}",
                        new Object[] {Integer.valueOf(owner.getLength())}));
            }

            subtables[count] = new LookupApplier(lst, owner);
        }
    }
}
