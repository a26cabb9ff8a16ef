/*
 * Copies a group by asking the subclass for an empty instance, then transferring namespaces from
 * the source items onto the copy's target.
 */
package com.belvovio.editor.internal.markup.elements;

public abstract class ItemGroup extends TextElementBase
{
    /// Necessary for copy
    public abstract XmlDocumentWrapper[] getItems();
    public abstract XmlDocumentWrapper getTarget();
    protected abstract ItemGroup createEmpty();

    public final ItemGroup copy()
    {
        ItemGroup result = this.createEmpty();
        result.copyFrom(this);
        return result;
    }

    private void copyFrom(ItemGroup source)
    {
        // Each pass overwrites the target's namespace, so the last item's namespace is the one
        // kept.
        for (XmlDocumentWrapper item : source.getItems())
        {
            this.getTarget().setOwnNamespace(item.getOwnNamespace());
        }
    }
}
