/*
 * Holds the layout blocks of one document area in a CircularQueue and passes them to visitors as a
 * single element. dispose tears the whole tree down by disposing every queued block before
 * dropping the queue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.visiting.ElementListener;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.EventVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.CircularQueue;

import java.util.Iterator;

public class BlockList implements ElementListener {

    private CircularQueue<LayoutBlock> blocks = new CircularQueue<LayoutBlock>();

    public CircularQueue<LayoutBlock> getBlocks() {
        return blocks;
    }

    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * The null check makes a second dispose call a no-op. After the first call, getBlocks returns
     * null, so callers must not touch the queue after disposal.
     */
    public void dispose() {
        if (this.blocks == null) return;

        Iterator iterator = blocks.iterator();
        while (iterator.hasNext()) {
            ((ElementListener) iterator.next()).dispose();
        }

        blocks.clear();
        blocks = null;
    }
}
