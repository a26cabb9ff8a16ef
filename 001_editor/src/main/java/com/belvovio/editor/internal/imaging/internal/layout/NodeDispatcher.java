/*
 * Decides whether the node at the head of the queue goes into the current row. FrozenNode markers
 * and full rows are refused. A node is added only if the remaining space is strictly greater than
 * its height; otherwise a trimmer chosen by node type tries to split it. A successful split
 * rewrites the queue, and the call still reports true so that NodeQueue dequeues the original.
 * setContext must have been called before placeNode.
 */
package com.belvovio.editor.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.ElementGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.markers.FrozenNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.trimmers.FullRowTrimmer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.trimming.GenericRowTrimmer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.trimmers.ListRowTrimmer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.trimmers.PartialRowTrimmer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.trimming.RowTrimmer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class NodeDispatcher {
    private LayoutContext context;

    protected LayoutContext getContext() {
        return context;
    }
    public void setContext(LayoutContext context) {
        this.context = context;
    }

    public boolean placeNode(ElementGroup row, CadEntity entity) {
        if (TypeHelper.is(entity, FrozenNode.class))
            return false;
        Element2 node = (Element2) entity;
        if (row.getContentHeight() < row.getSize().getHeight()) {
            // Remaining space is row height minus content height. With row 800 and content 750
            // that leaves 50: a 40-high node is added, while a node exactly 50 high goes to
            // splitting.
            float bufferWidth = row.getSize().getHeight() - row.getContentHeight();
            if (bufferWidth > node.getSize().getHeight()) {

                // The node is shifted by the row's content offset before it joins the row.
                node.offsetY(row.getContentOffset());
                row.add(node);

                return true;
            }
            return tryRelocate(node, bufferWidth);
        }
        return false;
    }

    protected boolean tryRelocate(Element2 element, float maxHeight) {
        RowTrimmer trimmer = createHandler(element);
        // Only a result with more than one part counts as a split; zero or one part returns false
        // and closes the row.
        Element2[] result = trimmer.splitRow(maxHeight, element);
        if (result.length > 1) {
            replaceNodes(result);
            return true;
        }
        return false;
    }

    protected void replaceNodes(Element2[] thisRowContents) {
        // rebuild the queue: the first queued node, then the two split parts, then the remaining nodes
        ObjectList allThings = new ObjectList<CadEntity>();
        // The node being split is still at the head here, because placeNode received it through
        // peek. Keeping it first means the dequeue NodeQueue performs after a true result removes
        // it, which leaves part 0 at the head for the next placeNode call.
        allThings.addItem(context.getNodeQueue().dequeue());
        allThings.addItem(thisRowContents[0]);
        allThings.addItem(thisRowContents[1]);
        while (!context.getNodeQueue().isEmpty()) {
            allThings.addItem(context.getNodeQueue().dequeue());
        }
        Iterator iterator = allThings.iterator();
        try {
            while (iterator.hasNext()) {
                CadEntity item = (CadEntity) iterator.next();
                context.getNodeQueue().enqueue(item);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable.class)) {
                ((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable) iterator).dispose();
            }
        }
    }

    public RowTrimmer createHandler(Element2 element) {

        // Checks run in this order, so a node matching several types gets the first applicable
        // trimmer. Each trimmer is given this dispatcher.
        if (TypeHelper.is(element, TextBlock.class))
            return new PartialRowTrimmer(this);
        else if (TypeHelper.is(element, SpacedNode.class)) {
            return new FullRowTrimmer(this);
        } else if (TypeHelper.is(element, RowNode.class))
            return new ListRowTrimmer(this);
        else
            return new GenericRowTrimmer(this);
    }
}
