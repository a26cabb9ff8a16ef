package com.belvovio.editor.internal.layout4;

/**
 * Filter for getting names that match both sub-filters.
 */
final class AndFilter extends Criterion {

    private Criterion sub1;
    private Criterion sub2;

    /**
     * Initializes a new instance of the {@link AndFilter} class.
     */
    AndFilter(Criterion a, Criterion b) {
        this.sub1 = a;
        this.sub2 = b;
    }

    // <summary>
    // Gets whether the item set matches both sub-filters.
    // </summary>
    @Override
    final boolean matches(NamedItemSet itemSet) {
        return sub1.matches(itemSet) && sub2.matches(itemSet);
    }

    // <summary>
    // Returns the string representation of this filter.
    // </summary>
    @Override
    public final String toString() {
        return sub1.describe() + " & " + sub2.describe();
    }

}
