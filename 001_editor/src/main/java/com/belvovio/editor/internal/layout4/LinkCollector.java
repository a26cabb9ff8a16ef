/*
 * Walks a rendered shape tree as a RenderVisitor and gathers hyperlink targets with their bounds,
 * grouped by nesting depth. collectLinks builds a collector, lets the root accept it and flattens
 * the groups. Group starts and visible runs raise the depth for their visit. A group start with
 * link data records its bounds and becomes the anchor, which lasts until the group at that depth
 * ends. Until an anchor exists, each group start shifts the links collected so far, at depths up
 * to the current one, by its own bounds.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.HyperlinkItem;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.RunFactory2;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.TransformedElement;
import java.util.ArrayList;

final class LinkCollector extends RenderVisitor 
{

    private ShapeResult root;
    /**
     * Keyed by depth; each list keeps its links in the order they were added.
     */
    private AttributeKeyMap<Integer, ArrayList<TargetSegments>> levelLinks;

    // Current nesting depth.
    private int depth;

    // Depth of the outermost shape with link data, or -1.
    private int anchorDepth;

    private LinkCollector(ShapeResult root)
    {
        this.root = root;
        this.levelLinks = new AttributeKeyMap<Integer, ArrayList<TargetSegments>>();
        // Both start at -1, so the root group's visitGroupStart brings the depth to 0.
        depth = -1;
        anchorDepth = -1;
    }

    static ArrayList<TargetSegments> collectLinks(ShapeResult shape) throws Exception
    {
        LinkCollector c = new LinkCollector(shape);
        shape.accept(c);

        return c.flattenLinks();
    }

    @Override
    public final void visitGroupStart(ShapeResult shape) throws Exception
    {
        depth++;
        super.visitGroupStart(shape);

        // Use the offset to find the absolute position.
        RectF bounds = computeAbsolutePosition(shape, root);

        // Positioning for inner links continue relative to this point.
        if (!isAnchored())
            applyPosition(bounds);

        // A group without link data still shifts earlier links, but adds nothing and sets no
        // anchor.
        if (shape.getLink() == null)
            return;

        addLink(shape, bounds);

        // Mark the first anchor if any
        markAnchor();
    }

    @Override
    public final void visitGroupEnd(ShapeResult shape) throws Exception
    {
        // Remove the anchor indicator.
        if (depth == anchorDepth)
        {
            anchorDepth = -1;
        }

        depth--;
        super.visitGroupEnd(shape);
    }

    @Override
    public final void visitRun(RunFactory2 run) throws Exception
    {
        // observe the visible flag
        if (run.isHidden())
        {
            return;
        }

        depth++;
        super.visitRun(run);

        if (run.getHyperlink() != null)
        {
            RectF bounds = computeAbsolutePosition(run, root);

            addLink(run, bounds);
        }
        depth--;
    }

    private void markAnchor()
    {
        // Keep only the first anchor.
        if (!isAnchored())
        {
            anchorDepth = depth;
        }
    }

    private boolean isAnchored()
    {
        return anchorDepth >= 0;
    }

    /**
     * Reverses both the depth groups and each group's list: with [a, b] at index 0 and [c] at
     * index 1, the result is c, b, a.
     */
    private ArrayList<TargetSegments> flattenLinks()
    {
        ArrayList<TargetSegments> links = new ArrayList<TargetSegments>();
        // Walk the levels and their links in reverse order.
        for (int i = levelLinks.getCount() - 1; i >= 0; i--)
            {
                ArrayList<TargetSegments> words = this.levelLinks.getValues().get(i);
                for (int j = words.size() - 1; j >= 0 ; j--)
                {
                    ListUtil.addItem(links, words.get(j));
                }
            }

        return links;
    }

    /**
     * Looks up by the depth field but stores a new list under the cookie argument; addLink passes
     * depth, so the two agree.
     */
    private ArrayList<TargetSegments> linksAtDepth(int cookie)
    {
        ArrayList<TargetSegments> result;
        if (this.levelLinks.containsKey(depth))
        {
            result = this.levelLinks.get(depth);
        }
        else
        {
            result = new ArrayList<TargetSegments>();
            this.levelLinks.add(cookie, result);
        }

        return result;
    }

    /** Add a link in the current position */
    private void addLink(ShapeElement2 element, RectF bounds) 
    {
        // The depth list is created before the null check, so a depth entry can exist with no
        // links.
        ArrayList<TargetSegments> links = this.linksAtDepth(this.depth);

        HyperlinkItem current = linkOf(element);
        if (current == null)
            return;
        
        // Local links get a # before the target name.
        String uri = current.getTarget();
        // A local link with target intro becomes #intro.
        if (current.isLocal())
        {
            uri = "#" + uri;
        }

        TargetSegments targetSegments = new TargetSegments(uri, bounds);
        links.add(targetSegments);
    }

    private void applyPosition(RectF bounds)
    {
        // Shift the links collected so far relative to these bounds.
        for (int i = 0; i < this.levelLinks.getCount(); i++)
        {
            int depth = (Integer)this.levelLinks.getKeys().get(i);
            if (depth > this.depth)
            {
                continue;
            }

            ArrayList<TargetSegments> segments = this.levelLinks.get(depth);

            for(TargetSegments segment : segments)
            {
                segment.subtract(bounds);
            }
        }
    }

    /**
     * Starts from the element's own bounds and adds the translation offsets of each transformed
     * ancestor up to, but not including, root; width and height stay as calculated. For example,
     * bounds at (5,5) under one ancestor offset by (10,20) give (15,25).
     */
    private static RectF computeAbsolutePosition(ShapeElement2 element, ShapeElement2 root)
	    throws Exception {
	BoundsCalculator bc = new BoundsCalculator();
	RectF bounds = bc.calculate(element);

	// Compute the absolute top-left position in the document.
	long topLeft = PointFactory.create(bounds.getX(), bounds.getY());
	ShapeElement2 current = element.getParent();
	while (current != null && (current != root))
	{
		if (current instanceof TransformedElement) {
			TransformedElement translation = (TransformedElement) current;

			if (translation.getTransform() != null)
			{
				Matrix3 matrix = ((TransformedElement) current).getTransform();
				topLeft = PointFactory.create(Float.intBitsToFloat((int) topLeft)
						+ matrix.getOffsetX(), PointFactory.getY(topLeft)
						+ matrix.getOffsetY());
			}
		}

		current = current.getParent();
	}
	RectF result = new RectF(Float.intBitsToFloat((int) topLeft),
		PointFactory.getY(topLeft), bounds.getWidth(), bounds.getHeight());
	return result;
    }

    /**
     * A run gives its hyperlink directly and a ShapeResult's link data goes through
     * MapUtil.asType. Any other element yields null, so addLink adds nothing for it.
     */
    private static HyperlinkItem linkOf(ShapeElement2 element) 
    {
        if (element instanceof RunFactory2)
            return ((RunFactory2) element).getHyperlink();

        if (element instanceof ShapeResult)
            return (HyperlinkItem) MapUtil.asType(((ShapeResult) element).getLink(), HyperlinkItem.class);

        // Nothing to do.
        return null;
    }
}
