/*
 * Queues node pairs with addPair and passes them, in the order they were added, to the subclass's
 * processPair when processAll runs. The queue is never cleared, so a second processAll repeats
 * every pair.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ComparisonState;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

abstract class NodePairProcessor
{
    private ArrayList<ComparisonState> pairs;
    
    NodePairProcessor() {
        super();
        this.pairs = new ArrayList<ComparisonState>();
    }
    
    final void addPair(final Node x, final Node y) {
        ListUtil.add(this.pairs, new ComparisonState(x, y));
    }
    
    final void processAll() throws Exception {
        for (final ComparisonState pair : this.pairs) {
            this.processPair((Node)pair.getFirst(), (Node)pair.getSecond());
        }
    }
    
    protected abstract void processPair(final Node p0, final Node p1) throws Exception;
}
