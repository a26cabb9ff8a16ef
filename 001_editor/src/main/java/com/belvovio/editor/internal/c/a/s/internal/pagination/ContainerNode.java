/*
 * A region node that lays out a stack of lines and lazily adds spacing, a parent link and an empty
 * visitor when first asked for them. The two constructors take the line start and end from their
 * arguments or from a body area's extents. The node counts as empty only when its line stack is
 * finished and its spacing and parent link are absent or empty. Its content width is its extent
 * minus the widths of all lines but the last. Styling is passed on to the line stack's renderTo.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.formatting.pagemaster.RegionBodyArea;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.StyleSource;

public class ContainerNode extends RegionNode
{
    private ParentLink parentLink;

    private LineStack lineStack;

    private Spacing spacing;

    private int lineEnd;

    private int lineStart;

    /**
     * Null until getEmptyVisitor is first called, which creates it and returns the same instance
     * after that.
     */
    private EmptyVisitor emptyVisitor;

    public final EmptyVisitor getEmptyVisitor()
    {
        if (emptyVisitor == null)
        {
            emptyVisitor = new EmptyVisitor();
        }
        return emptyVisitor;
    }

    public ContainerNode(RegionBodyArea body, AnchorBox anchor)
    {
        // The body's block extent becomes lineStart and its side extent becomes lineEnd.
        this(body.getRegionClass(), body.getRegionName(), anchor, body.getBlockExtent(), body.getSideExtent());
    }

    public ContainerNode(int regionClass, String regionName, AnchorBox anchor, int inbound, int outbound)
    {
        super(regionClass, regionName, anchor);
        this.lineStart = inbound;
        this.lineEnd = outbound;
        // The stack is given this node as its owner and is built here, so getLineStack returns it
        // right after construction.
        lineStack = new LineStack(this);
    }

    public final int getLineStart()
    {
        return lineStart;
    }

    public final int getLineEnd()
    {
        return lineEnd;
    }

    public final LineStack getLineStack()
    {
        return lineStack;
    }

    public final boolean isEmpty()
    {
        // A spacing or parent link that was never created counts as empty, so this check does not
        // create them the way getSpacing and getParentLink would.
        return (lineStack == null || lineStack.isFinished())
                && (spacing == null || spacing.isEmpty())
                && (parentLink == null || parentLink.isEmpty());
    }

    public final ParentLink getParentLink()
    {
        if (parentLink == null)
        {
            parentLink = new ParentLink();
        }
        return parentLink;
    }

    public final Spacing getSpacing()
    {
        if (spacing == null)
        {
            spacing = new Spacing();
        }
        return spacing;
    }

    // extent minus the widths of all lines except the last one
    public final int getContentWidth()
    {
        int sum=0;
        List<EnumBase> lines = getLineStack().getLines();

        // n is size minus one, so the last line is left out. With one line or none the loop does
        // not run and the full extent is returned. For example, an extent of 100 with line widths
        // 20, 30 and 40 gives 100 - (20 + 30) = 50.
        for (int i = 0, n = lines.size() - 1; i < n; i++)
        {
            sum+= lines.get_Item(i).getWidth();
        }
        
        return this.getExtent() - sum;
    }

    @Override
    public void applyStyle(StyleSource style)
    {
        if (this.getLineStack() != null)
        {
            this.getLineStack().renderTo(style);
        }
    }

    @Override
    public Object clone()
    {
        ContainerNode result = (ContainerNode)super.clone();
        result.lineStack = new LineStack(result);
        return result;
    }
}
