/*
 * Turns a paragraph into layout chunks by draining a child block box, then wraps every item in a
 * container anchor that points back to this paragraph and gives the line breaker to the last
 * eligible link node. initialize must run before layoutRange, since it creates the block box and
 * line breaker that layoutRange attaches. layoutChildren later reverses the anchoring: it takes
 * the position after each anchor and lays those out against the parent element with a copied
 * state. processRange repeats the breaker hand-off after the base processing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.collections.LayoutChunk;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LineBreaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BasicItemList;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement3;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContainerAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.model.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/// Paragraph layout: collects the word chunks, anchors their items and
/// hands the line breaker to the last line-ending link node.
public class ParagraphLayout2 extends ContentBox {
    private Layer layer;
    private ContentBox wordLayout;
    private LineBreaker lineBreaker;
    /**
     * Placeholder link node, created only when no chunks were produced; markFirstBreak accepts it
     * by identity.
     */
    private LayoutElement3 sentinelBreak;

    public ParagraphLayout2(Layer layer) {
        super(layer);
        this.layer = layer;
    }

    /// Create a child wordLayout box, then create the line breaker
    @Override
    public void initialize() {
        wordLayout = new BlockBox(layer.getContent());
        lineBreaker = new LineBreaker(layer.getFontTable());
    }

    @Override
    public GenericList<LayoutChunk> layoutRange(LayoutState state, int etchedWidth) {
        // attach the wordLayout to the paragraph layout
        wordLayout.attach(this);
        // Both children are attached and initialized on every call, before any chunk is requested.
        wordLayout.initialize();

        // attach and initialize the line breaker
        lineBreaker.attach(this);
        lineBreaker.initialize();

        GenericList result = new GenericList();
        GenericList steamResult = null;
        // The block box is called until it reports done, and null results are skipped.
        while (!wordLayout.isDone()) {
            steamResult = wordLayout.layoutRange(state, etchedWidth);
            if (steamResult != null) result.addRange(steamResult);
        }
        // if we got no chunks, we add an empty chunk
        if (result.size() == 0) {
            ItemList items = new BasicItemList();
            sentinelBreak = new LinkNode(0, null, null, true);
            items.addItem(sentinelBreak);
            result.addItem(items);
        }
        setFinished(true);
        // Marking happens before anchoring, while the items are still the plain link nodes.
        markFirstBreak(result);

        // wrap every item of every chunk into an anchor
        Enumerator elements = new ListCursor(result);
        while (elements.hasNext()) {
            LayoutChunk chunk = (LayoutChunk) elements.next();
            ItemList items = chunk.getItems();
            LayoutElement3 element;

            Enumerator children = new ListCursor(items);
            while (children.hasNext()) {
                element = (LayoutElement3) children.next();
                // Each item gets an anchor at its own level; layoutChildren here and in LineLayout
                // step past such anchors to reach the item.
                element.setChild(createAnchor(new ContainerAnchor(this, element.getLevel())));
            }
        }
        return result;
    }

    @Override
    public GenericList<LayoutChunk> processRange(GenericList<LayoutChunk> input, int level, int etchedWidth) {
        GenericList processed = super.processRange(input, level, etchedWidth);
        // Marking again after the base processing lets the breaker move to the new last link node.
        markFirstBreak(processed);
        return processed;
    }

    @Override
    public <T> void layoutChildren(LayoutIterator<T> elementIterator, LayoutState state) {
        GenericList list = new GenericList();
        Position2 position;
        while (elementIterator.hasNext()) {
            // the positions at this level are container anchors
            position = elementIterator.next();
            // Anchors with no following position are skipped.
            if (position != null && position.getNext() != null) {
                list.addItem(position.getNext());
            }
        }
        wordLayout.attach(getParentElement());
        // Children work on a copy of the state, and flag 256 is raised after each element as in
        // LineLayout.
        LayoutState childState = new LayoutState(state);
        LayoutIterator childIterator = new LayoutIterator(new ListCursor(list));
        LayoutElement element;
        while ((element = childIterator.nextElement()) != null) {
            element.layout(childIterator, childState);
            childState.setState(childState.getState());
            childState.setFlag(256, true);
        }
    }

    /// Walks the chunks backwards and hands the line breaker to the last
    /// link node that is not auxiliary (or is the empty-chunk sentinel).
    private void markFirstBreak(GenericList<LayoutChunk> result) {
        LayoutChunk result0;
        ItemList items;
        Enumerator itemsCursor;
        LayoutElement3 item;
        LinkNode firstElement = null;
        // The cursor starts after the last chunk, so previous() walks from the end; both loops
        // stop at the first match.
        Enumerator elementsCursor = new ListCursor(result, result.size());
        while (elementsCursor.hasPrevious() && firstElement == null) {
            result0 = (LayoutChunk) elementsCursor.previous();
            // For an empty-item chunk only its node is examined, and any link node qualifies
            // there, auxiliary or not.
            if (result0.isEmptyItem()) {
                LayoutElement3 element3 = (LayoutElement3) result0.getNode();
                if (element3 instanceof LinkNode) {
                    firstElement = (LinkNode) element3;
                }
            } else {
                items = result0.getItems();
                itemsCursor = new ListCursor(items, items.size());
                while (itemsCursor.hasPrevious() && firstElement == null) {
                    item = (LayoutElement3) ((LayoutChunk) (itemsCursor.previous())).getNode();
                    // The && binds first, so this matches a non-auxiliary link node, or the
                    // sentinel whatever its flag. For items [link, aux link] the first one is
                    // chosen.
                    if (item instanceof LinkNode && !item.isAux() || item == sentinelBreak) {
                        firstElement = (LinkNode) item;
                    }
                }
            }
        }
        // If nothing matches, no node receives the breaker.
        if (firstElement != null) {
            firstElement.setLineBreaker(lineBreaker);
        }
    }
}
