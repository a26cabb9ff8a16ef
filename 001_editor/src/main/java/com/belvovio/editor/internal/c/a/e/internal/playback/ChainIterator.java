/*
 * Reads the records of a ChildChain through one iterator chosen at construction: the chain's own
 * item list when it has a placeable header or no first child, otherwise the first child's record
 * iterator. handleError wraps and rethrows each failure, so playback stops on it.
 */
package com.belvovio.editor.internal.c.a.e.internal.playback;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.PlayableRecord;

import java.util.Iterator;

public class ChainIterator implements ExceptionAwareIterator {
    private Iterator<PlayableRecord> iterator;

    public ChainIterator(ChildChain chain) {
        // The placeable header is checked first, so such a chain reads its own items even when a
        // first child exists.
        if (chain.getRightSource() != null) {
            iterator = chain.items.iterator();
        } else if (chain.getFirstChild() != null) {
            iterator = chain.getFirstChild().getRecordIterator();
        } else {
            iterator = chain.items.iterator();
        }
    }

    @Override
    public void handleError(Exception error) throws EmfException2 {
        throw new EmfException2(error);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public PlayableRecord next() {
        return this.nextItem();
    }

    public PlayableRecord nextItem() {
        return iterator.next();
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
