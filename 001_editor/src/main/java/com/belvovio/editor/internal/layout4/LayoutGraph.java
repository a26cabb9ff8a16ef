/*
 * Holds a drawing element's layout graph: pages keyed by integer index, element containers keyed
 * by a string built from their field metadata, value constraints, ratio edges and glyph markers.
 * layout runs its steps in a fixed order: it resets pages and containers, lays out nested and then
 * spanning sized elements from the context frame, applies the out-of-ratio constraints, and
 * rescales edges until they settle. layoutAll searches ratio edges from each page and each
 * container and commits every cycle whose ratio product is below 1. flushElements and
 * addItemsByFlag push container content into the frame.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

final class LayoutGraph
{
    public LayoutGraph(DrawingElement element, LayoutContext2 context)
    {
        owner = element;
        layoutContext = context;

        pages = new IntKeyMap<BorderLine>();
        elements = new ExtensionList<ElementContainer>();
        links = new ArrayList<ValueConstraint>();
        edges = new ArrayList<RatioScaler>();
        markers = new ArrayList<GlyphPlacement>();
    }

    public final BorderLine getPage(int index)
    {
        return this.pages.get(index);
    }

    /**
     * Overwrites whatever page is stored at index and returns the new page, which is built with
     * the owning element.
     */
    public final BorderLine createPage(int index)
    {
        this.pages.set(index, new BorderLine(index, owner));
        return this.pages.get(index);
    }

    public final ElementContainer getElement(FieldSpec metadata)
    {
        return this.elements.get(elementKey(metadata));
    }

    public final void addElement(ElementContainer element)
    {
        this.elements.set(elementKey(element.getMetadata()), element);
    }

    /**
     * A sub-type of 2 selects the page whose index is the metadata type; any other sub-type looks
     * up a container by its composite key.
     */
    public final LayoutProperties2 getItem(FieldSpec metadata)
    {
        if (metadata.getSubType() == 2)
            return getPage(metadata.getType());

        return getElement(metadata);
    }

    /**
     * Metadata with equal type, sub-type, text and level share a key; for example type 3, sub-type
     * 1, text "a" and level 0 give "3-1-a-0".
     */
    private static String elementKey(FieldSpec metadata)
    {
        return StringFormatter.format("{0}-{1}-{2}-{3}", metadata.getType(), metadata.getSubType(), metadata.getText(), metadata.getLevel());
    }

    /**
     * Each page and each container starts its own search, with a path of one item and a ratio of
     * 1.
     */
    public final void layoutAll()
    {
        for (LayoutProperties2 item : this.pages.values())
        {
            ArrayList<LayoutProperties2> chain = new ArrayList<LayoutProperties2>();
            chain.add(item);
            layoutChain(chain, 1f);
        }

        for (LayoutProperties2 item : this.elements.values())
        {
            ArrayList<LayoutProperties2> chain = new ArrayList<LayoutProperties2>();
            chain.add(item);
            layoutChain(chain, 1f);
        }
    }

    /**
     * Depth-first search in which chain is the path from the origin and ratio is the product of
     * edge ratios along it. Until the path returns to its origin, the search stops if the sink
     * already sits inside the path. Otherwise it extends the path along every outgoing edge and
     * removes the added target afterwards, so the list is restored before the next sibling edge.
     */
    private void layoutChain(ArrayList<LayoutProperties2> chain, float ratio)
    {
        LayoutProperties2 origin = chain.get(0);
        LayoutProperties2 sink = chain.get(chain.size() - 1);

        if (chain.size() == 1 || sink != origin)
        {
            // Only indices 1 through size minus 3 are compared; the origin and the last two
            // entries are left out.
            for (int i = 1; i < chain.size() - 2; i++)
            {
                if (chain.get(i) == sink)
                    return;
            }

            for (RatioScaler edge : getEdgesFrom(sink))
            {
                ListUtil.add(chain, edge.getSecond());

                // For example, edges with ratios 0.5 and then 1.5 pass 0.5 and then 0.75 down the
                // recursion.
                layoutChain(chain, ratio * edge.getRatio());

                chain.remove(chain.size() - 1);
            }
        }
        else
        {
            // the chain closed into a cycle; commit it only when it shrinks
            if (ratio < 1.0f)
            {
                // The origin stands both first and last in the path, so it is committed twice.
                // Edges of 0.5 and 1.5 give 0.75 and commit, while 2 and 0.5 give exactly 1 and do
                // not.
                finishChain(chain);
            }
        }
    }

    private static void finishChain(ArrayList<LayoutProperties2> chain)
    {
        for (LayoutProperties2 item : chain)
        {
            item.commit();
        }
    }

    /**
     * Scans every edge and keeps those whose first vertex is this object by identity; the result
     * is empty when no edge starts here.
     */
    private ArrayList<RatioScaler> getEdgesFrom(LayoutProperties2 vertex)
    {
        ArrayList<RatioScaler> links = new ArrayList<RatioScaler>();

        for (RatioScaler edge : this.edges)
        {
            if (edge.getFirst() == vertex)
                ListUtil.add(links, edge);
        }

        return links;
    }

    /**
     * Resets run first, so the layout, constraint and scaling steps that follow work on reset
     * items; edge scaling runs last, on the values the earlier steps produced.
     */
    public final void layout()
    {
        resetItems();
        updateNestedLinks();
        updateSpanningLinks();
        commitConnectors();
        stabilizeEdges();
    }

    /**
     * Column-limit adjusters whose parent is the owner's begin tag are laid out before those under
     * its end tag; each group takes a full scan of the frame.
     */
    private void updateSpanningLinks()
    {
        for (SizedElement element : layoutContext.getFrame().getSizedElements())
        {
            if (element.getParent() == owner.getBeginTag() && element instanceof ColumnLimitAdjuster)
                element.layout();
        }

        for (SizedElement element : layoutContext.getFrame().getSizedElements())
        {
            if (element.getParent() == owner.getEndTag() && element instanceof ColumnLimitAdjuster)
                element.layout();
        }
    }

    /**
     * Lays out every sized element whose parent is anchored to the owner, except column-limit
     * adjusters, which updateSpanningLinks handles next.
     */
    private void updateNestedLinks()
    {
        for (SizedElement element : layoutContext.getFrame().getSizedElements())
        {
            if (element.getParent().getAnchor() == owner && !(element instanceof ColumnLimitAdjuster))
                element.layout();
        }
    }

    /**
     * Repeats full scaleToRatio passes over all edges until one pass reports no change, with at
     * most edges.size() + 1 passes. For example, with 3 edges the loop stops after a fourth
     * unstable pass, and with no edges it stops after one empty pass.
     */
    private void stabilizeEdges()
    {
        int count = 0;

        while (true)
        {
            boolean stable = true;

            for (RatioScaler edge : this.edges)
            {
                if (edge.scaleToRatio())
                {
                    stable = false;
                }
            }

            if (stable)
                break;

            if (++count > this.edges.size())
                break;
        }
    }

    /**
     * Each constraint that is not within its ratio sets the width of its first item to the
     * constraint's size.
     */
    private void commitConnectors()
    {
        for (ValueConstraint link : this.links)
        {
            if (!link.isWithinRatio())
                link.getFirst().setWidth(link.getSize());
        }
    }

    private void resetItems()
    {
        for (LayoutProperties2 item : this.pages.values())
            item.reset();

        for (ElementContainer container : this.elements.values())
            container.reset();
    }

    /**
     * Detaches the owner from its timeline, adds the children of disabled containers to the frame
     * before those of enabled ones, and then finishes the timeline.
     */
    public final void flushElements()
    {
        owner.getTimeline().detach(owner);

        for (ElementContainer item : this.elements.values())
        {
            if (!item.isEnabled())
                layoutContext.getFrame().addAll(item.getChildren());
        }

        for (ElementContainer item : this.elements.values())
        {
            if (item.isEnabled())
                layoutContext.getFrame().addAll(item.getChildren());
        }

        owner.getTimeline().finish();
    }

    public final void addItemsByFlag(boolean isAsc)
    {
        ArrayList<SizedElement> items = collectItems(isAsc);
        layoutContext.getFrame().addAll(items);
    }

    /**
     * Builds the same list that addItemsByFlag adds and only tests whether it is empty.
     */
    public final boolean hasItems(boolean isAsc)
    {
        if (collectItems(isAsc).size() > 0)
            return true;

        return false;
    }

    /**
     * Containers whose type's ascending classification equals isAsc give their property group;
     * null groups and groups the frame already contains are skipped.
     */
    private ArrayList<SizedElement> collectItems(boolean isAsc)
    {
        ArrayList<SizedElement> sizedElements = new ArrayList<SizedElement>();

        for (ElementContainer container : elements.values())
        {
            if (isAsc == StyleResolver2.isAscendingType(container.getType()))
            {
                SizedElementGroup group = container.getProperties();

                if (group != null && !layoutContext.getFrame().contains(group))
                    ListUtil.add(sizedElements, group);
            }
        }

        return sizedElements;
    }

    public final IntKeyMap<BorderLine> getPages() { return this.pages; }
    public final ArrayList<ValueConstraint> getLinks() { return this.links; }
    public final ArrayList<RatioScaler> getEdges() { return this.edges; }
    public final ArrayList<GlyphPlacement> getMarkers() { return this.markers; }

    private IntKeyMap<BorderLine> pages;
    private ExtensionList<ElementContainer> elements;
    private ArrayList<ValueConstraint> links;
    private ArrayList<RatioScaler> edges;
    private ArrayList<GlyphPlacement> markers;

    private DrawingElement owner;
    private LayoutContext2 layoutContext;
}
