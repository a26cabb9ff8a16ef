/*
 * Wraps a single current-user atom as the container's child, and the allowed-key list admits type
 * 4086, registered as RT_CurrentUserAtom.
 */
package com.belvovio.editor.internal.ppt.records;

public class CurrentUserRecord extends ContainerRecord2
{
    private static final int[] supportedTypes = { 4086, Integer.MAX_VALUE };
    
    public final CurrentUserAtom getChild()
    {
        // Casts whatever sits at index 0, so the first child must be a CurrentUserAtom.
        return (CurrentUserAtom) getChildren().get_Item(0);
    }
    
    public CurrentUserRecord(CurrentUserAtom atom)
    {
        getChildren().addItem(atom);
    }
    
    CurrentUserRecord()
    {
    }
    
    public final void setChild(CurrentUserAtom value)
    {
        // Clearing first leaves exactly one child, so getChild then returns the new atom.
        getChildren().clear();
        getChildren().addItem(value);
    }
    
    @Override
    protected int[] getAllowedChildKeys()
    {
        return supportedTypes;
    }
}
