/*
 * Wraps a list of CSS values and caches two flags, which every constructor recomputes: whether all
 * items are inherit, and whether the set is exactly one initial. equals accepts a single value,
 * another set, a list or an array, and compares by content. The text form collapses an all-inherit
 * set to a single inherit keyword, and otherwise joins the items with spaces.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

class ItemSet {
    private CssSource items;
    private boolean allWildcards;
    private boolean singleNone;

    ItemSet(CssValue item) {
        this.items = new CssSource(new CssValue[]{item});
        this.updateFlags();
    }

    ItemSet(CssSource itemList) {
        itemList.getCount();
        this.items = new CssSource(itemList);
        this.updateFlags();
    }

    /**
     * Builds a new list sized to the source count and adds each value, so the two sets share
     * values but not lists.
     */
    ItemSet(ItemSet existingSet) {
        this.items = new CssSource(existingSet.items.getCount());

        for (int i = 0; i < existingSet.items.getCount(); ++i) {
            this.items.add(existingSet.get(i));
        }

        this.updateFlags();
    }

    @Override
    public int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof CssValue) {
            return this.containsOnly((CssValue) other);
        } else if (other instanceof ItemSet) {
            return this.equalsSet((ItemSet) other);
        } else if (other instanceof CssSource) {
            return this.equalsList((CssSource) other);
        } else {
            return other instanceof CssValue[] ? this.equalsArray((CssValue[]) other) : false;
        }
    }

    final boolean equalsSet(ItemSet other) {
        if (MapUtil.referenceEquals(null, other)) {
            return false;
        } else if (MapUtil.referenceEquals(this, other)) {
            return true;
        } else {
            return this.items.contentEquals(other.items);
        }
    }

    private boolean equalsList(CssSource otherList) {
        return this.items.contentEquals(otherList);
    }

    private boolean equalsArray(CssValue... values) {
        return this.items.arrayEquals(values);
    }

    final boolean containsOnly(CssValue value) {
        return this.items.getCount() == 1 && this.items.get(0).isEqualTo(value);
    }

    final String toText() {
        StringBuilder builder = new StringBuilder();
        this.appendTo(builder);
        return builder.toString();
    }

    final void appendTo(StringBuilder source) {
        if (this.allWildcards) {
            CssValue.INHERIT.appendCss(source);
        } else {
            this.appendItems(source);
        }
    }

    /**
     * Overridable; three items a, b, c are written as "a b c", with no separator before the first.
     */
    protected void appendItems(StringBuilder source) {
        for (int i = 0; i < this.items.getCount(); ++i) {
            if (i != 0) {
                source.append(' ');
            }

            this.items.get(i).appendCss(source);
        }

    }

    final boolean contains(CssValue item) {
        return this.items.contains(item);
    }

    /**
     * An empty list leaves allWildcards true, so toText of an empty set gives the inherit keyword.
     * Once an item other than inherit is found, the remaining items are no longer compared.
     */
    private void updateFlags() {
        this.allWildcards = true;
        for (CssValue item : this.items) {
            if (this.allWildcards && !item.isEqualTo(CssValue.INHERIT)) {
                this.allWildcards = false;
            }
        }

        this.singleNone = this.items.getCount() == 1 && this.items.get(0).isEqualTo(CssValue.INITIAL);
    }

    final boolean isAllWildcards() {
        return this.allWildcards;
    }

    final boolean isSingleNone() {
        return this.singleNone;
    }

    final int getCount() {
        return this.items.getCount();
    }

    final CssValue get(int index) {
        return this.items.get(index);
    }

    /**
     * Expects at least one item.
     */
    final CssValue first() {
        return this.items.get(0);
    }
}
