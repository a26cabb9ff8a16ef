/*
 * Merges a child node's inline formatting into a node, copying only the properties that
 * shouldKeepProperty admits.
 */
package com.belvovio.editor.internal.layout4;

final class InlineFilter extends InlineStyleMerger implements NodeProcessor
{
    private boolean strict;

    public InlineFilter(StyleCollection styles, boolean strict)
    {
        super(44, styles);
        this.strict = strict;
    }

    @Override
    public final Node processNode(Node node, Node child, boolean linkNode, NodePairComparer comparer) throws Exception
    {
        return mergeNodes(node, child);
    }

    @Override
    protected final void mergeInline(Inline target, Inline source)
    {
        copyFilteredProps(target, source);
    }

    @Override
    protected final boolean shouldKeepProperty(int id, Object value, Inline target)
    {
        // In strict mode every property is kept; otherwise a property the base class rejects still
        // survives if isSpecialProperty accepts it.
        if (!strict && !super.shouldKeepProperty(id, value, target))
        {
            if (!isSpecialProperty(id, value))
            {
                return false;
            }
        }
        return true;
    }
}
