/*
 * Widens the inherited element match: a node of kind 32 also matches when the owner bookmark has
 * no item list, or when it shares that list's owner node without being the list itself.
 */
package com.belvovio.editor.internal.layout4;

final class ElementMatcher extends BaseItem {
    private Bookmark owner;

    ElementMatcher(ContainerNode3 containerNode, Bookmark bookmark) {
        super(containerNode);
        this.owner = bookmark;
    }

    @Override
    protected final boolean matchesElement(BaseItem item, LayoutNodeBase layoutNodeBase) {
        boolean base = super.matchesElement(item, layoutNodeBase);
        return base || checkTrailer(layoutNodeBase);
    }

    private boolean checkTrailer(LayoutNodeBase layoutNodeBase) {
        if (layoutNodeBase.getKind() != 32) {
            return false;
        }
        ControlItemList items = (ControlItemList) owner.getItems();
        if (items == null) {
            // With no item list there is nothing to compare owner nodes against, so any kind-32
            // node is accepted.
            return true;
        }
        {
            LayoutNode3 ownerNode;
            return (ownerNode = layoutNodeBase.getOwnerNode()) == items.getOwnerNode() && items != layoutNodeBase;
        }
    }
}
