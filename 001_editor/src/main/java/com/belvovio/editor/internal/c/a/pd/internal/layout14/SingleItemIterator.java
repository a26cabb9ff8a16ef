package com.belvovio.editor.internal.c.a.pd.internal.layout14;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Represents enumerating item.
 */
public class SingleItemIterator extends Enumerator {
    private Box item;
    private boolean added = false;

    /**
     * Initializes a new instance of the SingleItemIterator class.
     *
     * @param owner Owner box.
     * @param item  The single item to enumerate.
     */
    public SingleItemIterator(BoxContainer owner, Box item) {
        super(owner);
        items = new GenericList<>(10);
        this.item = item;

    }

    /**
     * Moves iterator forward.
     *
     * @return Returns true, if sucessfull.
     */
    @Override
    public boolean moveNext() {
        return position < items.size() || fillTo(position);
    }

    /**
     * Fills iterator cache.
     *
     * @param to Position to which the cache should filled to.
     * @return Returns true, if sucessfull.
     */
    protected boolean fillTo(int to) {
        // The item enters the cache only on the first fill, so it is enumerated exactly once.
        // Later fills add nothing and return false.
        if (!added) {
            items.addItem(item);
            added = true;
        }

        return to < items.size();
    }

}
