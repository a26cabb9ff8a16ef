/*
 * Builds an item sequence with one node for each given ItemInfo2, and resets every item action
 * when activated.
 */
package com.belvovio.editor.internal.presentation;

class ItemCollection3 extends ItemSequence {
    ItemCollection3(ItemInfo2[] ids, LayoutContext layout1, LayoutContext layout2) {
        super(layout1, layout2);
        for (ItemInfo2 item : ids) {
            ItemNode node = new ItemNode(this, item);
            series.addItem(node);
            addSeriesElements(node);
        }
        // Runs once the loop ends, after every node is in the series.
        getDescendantsSorted();
    }

    @Override
    public int getDepthHint() {
        return 2;
    }

    @Override
    protected void activate() {
        ItemAction[] actions = getItems();
        for (ItemAction action : actions) {
            action.reset();
        }
    }
}
