/*
 * Walks a render tree depth first from findHyperlinks, appending to one shared list, so the result
 * order is the visit order.
 */
package com.belvovio.editor.internal.layout4.internal;

import com.belvovio.editor.internal.support.internal.HyperlinkItem;
import com.belvovio.editor.internal.support.internal.RunFactory2;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.Story;
import java.util.ArrayList;

/**
 * Collects the hyperlinks of a render subtree in drawing order: a group's own link before those of
 * its children, and the links of text runs.
 */
public final class HyperlinkFinder
{
    private HyperlinkFinder()
    {
    }

    public static ArrayList<HyperlinkItem> findHyperlinks(ShapeElement2 element)
    {
        ArrayList<HyperlinkItem> result = new ArrayList<HyperlinkItem>();
        collect(element, result);
        return result;
    }

    private static void collect(ShapeElement2 element, ArrayList<HyperlinkItem> result)
    {
        if (element == null)
            return;
        // A run factory ends the walk at this node: its hyperlink, if set, is added, and the node
        // is not also treated as a story.
        if (element instanceof RunFactory2)
        {
            HyperlinkItem link = ((RunFactory2) element).getHyperlink();
            if (link != null)
                result.add(link);
            return;
        }
        // A shape's link is taken only when it is a HyperlinkItem, and other link kinds are
        // skipped; the shape's own link comes before its children's links.
        if (element instanceof ShapeResult && ((ShapeResult) element).getLink() instanceof HyperlinkItem)
            result.add((HyperlinkItem) ((ShapeResult) element).getLink());
        if (element instanceof Story)
        {
            Story story = (Story) element;
            // Children are visited in index order, and getCount is read again on each step.
            for (int i = 0; i < story.getCount(); i++)
                collect(story.get(i), result);
        }
    }
}
