package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textlayout;

/**
 * An {@link AttributedTextIterator} whose {@link #passThrough} returns its argument unchanged.
 */
public class PassThroughTextIterator extends AttributedTextIterator {

    /**
     * Returns the given iterator.
     * 
     * @param iterator
     *            The iterator.
     * @return The same iterator.
     */
    public AttributedTextIterator passThrough(AttributedTextIterator iterator) {
        // No copy is made; the caller gets the very object passed in, null included.
        return iterator;
    }

}
