package com.belvovio.editor.internal.layout4;

/**
 * Combines several filters.
 */
final class CompositeFilter implements ElementFilter {

    private java.util.ArrayList<ElementFilter> filters = new java.util.ArrayList<ElementFilter>();

    /**
     * Determines if the supplied item is accepted by all filters.
     *
     * @param wm The item to examine.
     * @return True if every filter accepts the item.
     */
    @Override
    public final boolean accept(ListLevelWrapper wm) {
        // Stops at the first rejecting filter, so later filters are not consulted. With no
        // filters, every item is accepted.
        for (ElementFilter filter : this.filters) {
            if (!filter.accept(wm))
                return false;
        }

        return true;
    }

    /**
     * Passes the item to every filter.
     */
    @Override
    public final void apply(ListLevelWrapper wm) {
        // Runs every filter in insertion order, regardless of what accept returned.
        for (ElementFilter filter : this.filters) {
            filter.apply(wm);
        }
    }

    /**
     * Adds a filter.
     */
    final void add(ElementFilter s) {
        // Order of addition is the order of evaluation in accept and apply.
        com.belvovio.editor.internal.support.internal.ListUtil.add(this.filters, s);
    }
}
