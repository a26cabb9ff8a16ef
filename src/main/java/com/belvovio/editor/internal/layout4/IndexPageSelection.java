package com.belvovio.editor.internal.layout4;

/**
 * Selects pages by their zero-based indexes, in the order given. The key of valuesOf is the
 * document's page count: Integer.MAX_VALUE stands for the last page and an index past the last
 * page throws (see PageIndexIterator).
 */
final class IndexPageSelection extends IntSequenceSource {
    private int[] indices;

    IndexPageSelection(int... indices) {
        // Copied, so later changes to the caller's array do not reach this selection.
        this.indices = indices.clone();
    }

    @Override
    public final IteratorBase valuesOf(int pageCount) {
        return new PageIndexIterator(this.indices, pageCount);
    }
}
