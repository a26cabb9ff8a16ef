/*
 * Moves an element out of an enclosing p or h1 to h6 block, first stepping past any div wrappers,
 * by splitting that block into clones placed around it. The change is made in place in the markup
 * tree. tryMerge is true only for another ParagraphSplitOperation that holds the same element
 * object.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

class ParagraphSplitOperation extends AbstractOperation {
    private MarkupElement element;

    ParagraphSplitOperation(MarkupElement markupElement) {
        if (!"hr".equals(markupElement.getName())) {
            markupElement.getName();
        }

        this.element = markupElement;
    }

    // Splits the enclosing paragraph or heading so that the element ends up between the two halves.
    @Override
    final void run() {
        MarkupElement child;
        MarkupElement node;
        MarkupElement parent;
        // Climbs while the parent is a div, so child ends up as either the element itself or its
        // outermost div wrapper directly under a non-div parent.
        for (child = this.element; child.getParent() != null
                && "div".equals(child.getParent().getName()); child = child.getParent()) {
        }

        if ((parent = child.getParent()) != null && ("p".equals(parent.getName()) || "h1".equals(parent.getName())
                || "h2".equals(parent.getName()) || "h3".equals(parent.getName()) || "h4".equals(parent.getName())
                || "h5".equals(parent.getName()) || "h6".equals(parent.getName()))) {
            ArrayList<MarkupElement> nodes = new ArrayList<MarkupElement>();
            int index = parent.getChildren5().indexOf(child);
            int countBefore = index;
            int countAfter;
            // A side with no siblings gets no clone, so an only child simply replaces its block.
            if ((countAfter = parent.getChildren5().getCount() - index - 1) > 0) {
                node = (MarkupElement) parent.deepClone();

                // The child at index + 1 is taken each time, because each removal shifts the next
                // sibling into that slot.
                for (int i = 0; i < countAfter; i++) {
                    FragmentChild ithChild = parent.getChildren5().getChild(index + 1);
                    parent.getChildren5().removeChild(ithChild);
                    node.getChildren5().addChild(ithChild);
                }
                com.belvovio.editor.internal.support.internal.ListUtil.add(nodes, node);
            }

            parent.getChildren5().removeChild(child);
            com.belvovio.editor.internal.support.internal.ListUtil.add(nodes, child);
            if (countBefore > 0) {
                node = (MarkupElement) parent.deepClone();

                // Once the element and the following siblings are gone, the preceding ones sit at
                // the front, so index 0 is taken each time.
                for (int i = 0; i < countBefore; i++) {
                    FragmentChild ithChild = parent.getChildren5().getChild(0);
                    parent.getChildren5().removeChild(ithChild);
                    node.getChildren5().addChild(ithChild);
                }
                com.belvovio.editor.internal.support.internal.ListUtil.add(nodes, node);
            }

            // The nodes list is in reverse document order, and inserting each node at the same
            // index reverses it back. Example: p[a, X, b, c] with X at index 1 gives nodes [p[b,
            // c], X, p[a]] and ends as p[a], X, p[b, c].
            node = parent.getParent();
            index = node.getChildren5().indexOf(parent);
            node.getChildren5().removeChild(parent);
            for (MarkupElement markupElement : nodes) {
                node.getChildren5().insertChild(index, markupElement);
            }
        }
    }

    @Override
    final boolean tryMerge(AbstractOperation ao) {
        ParagraphSplitOperation td;
        return (td = com.belvovio.editor.internal.support.internal.MapUtil.cast(ao,
                ParagraphSplitOperation.class)) != null && this.element == td.element;
    }
}
