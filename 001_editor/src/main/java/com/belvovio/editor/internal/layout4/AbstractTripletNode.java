/*
 * Delimiter node for runs that pair into emphasis or bold: a run of length 1 yields EmphasisNode,
 * a longer run BoldSpan. Pairing is refused when either side's open/close flags equal 3 and the
 * two lengths sum to a multiple of 3, e.g. 1 and 2.
 */
package com.belvovio.editor.internal.layout4;

abstract class AbstractTripletNode extends MergeableNode
{
    protected AbstractTripletNode(MarkdownInline inline, int delimiterLength)
    {
        super(inline, delimiterLength);
    }

    @Override
    final boolean matches(DelimiterNode delimiterNode)
    {
        if (!super.matches(delimiterNode)) return false;
        if ((getOpenCloseFlags() == 3 || delimiterNode.getOpenCloseFlags() == 3) && (getLength() + delimiterNode.getLength()) % 3 == 0)
            return false;

        return true;
    }

    @Override
    final NodeVisitor createVisitor()
    {
        if (getLength() == 1) return new EmphasisNode();
        return new BoldSpan();
    }

    @Override
    protected final int getGroupSize()
    {
        return 2;
    }
}
