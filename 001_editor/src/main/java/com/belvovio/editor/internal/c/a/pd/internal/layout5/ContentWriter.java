/*
 * Lays out a text fragment. createWriter returns a fresh LayoutNode that holds the node's text.
 * drawContent appends that text to the text buffer through applyColor, then adds a node carrying
 * the text to the container, and finally drains the iterator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.InlineLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.widgets.Dash2;

public class ContentWriter extends FragmentLayout {
    
    public ContentWriter(Dash2 fragment) {
        super(fragment);
    }

    @Override
    public LayoutNode createWriter(LayoutState ignored) {
        LayoutNode parent = new LayoutNode();
        // With no text, the returned node stays empty and no text is written into it.
        if (node.hasText()) {
            com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter.writeText(parent, node.getText());
        }

        return parent;
    }

    @Override
    public <T> void drawContent(LayoutIterator<T> iterator, LayoutState ignored) {
        if (node.hasText()) {
            this.applyColor();
            // A LayoutBox that is not an InlineLayouter gets a Parent filled by the layout4
            // writer. Any other container gets the node from createLayoutNode instead.
            if (container instanceof LayoutBox && !(container instanceof InlineLayouter)) {
                Parent parent = new Parent();
                com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter.writeText(parent, node.getText());
                container.add(parent);
            } else {
                LayoutNode layoutNode = createLayoutNode();
                container.add(layoutNode);
            }
        }

        // Skip the remaining items of the iterator.
        while(iterator.hasNext()) {
            iterator.next();
        }
    }

    @Override
    public void applyColor() {
        // Appends the node's text unchanged, so each drawContent call on a node with text adds it
        // to the buffer once more.
        getTextBuffer().append(node.getText());
    }
}
