package com.belvovio.editor.internal.layout4;

/**
 * Implements filtering of list levels based on an expected start index.
 */
final class LevelFilter implements ElementFilter {

    /**
     * The expected index for this level.
     */
    private int expectedIndex;

    /**
     * Initializes a new instance of the LevelFilter class with the specified expected index.
     *
     * @param expectedIndex The expected index for this level.
     */
    LevelFilter(int expectedIndex) {
        this.expectedIndex = expectedIndex;
    }

    /**
     * Accepts a ListLevelWrapper object based on its start value.
     *
     * @param item The ListLevelWrapper object to be evaluated for acceptance.
     *
     * @return A boolean value representing whether the ListLevelWrapper object is accepted based on the conditions.
     */
    @Override
    public final boolean accept(ListLevelWrapper item) {
        // A level with an explicit start passes only if expectedIndex is its current number plus
        // one; current number 3 needs expectedIndex 4. Levels without a start always pass.
        if (item.isStartSet() && this.expectedIndex != item.getCurrentNumber() + 1) {
            return false;
        }

        return true;
    }

    /**
     * Applies an action to a {@link ListLevelWrapper} object based on the provided starting index.
     *
     * @param item The {@link ListLevelWrapper} object to which the action is applied.
     */
    @Override
    public final void apply(ListLevelWrapper item) {
        // An explicit start is never overwritten. Only levels without one receive expectedIndex.
        if (!item.isStartSet()) {
            item.setStartAt(this.expectedIndex);
        }
    }
}
