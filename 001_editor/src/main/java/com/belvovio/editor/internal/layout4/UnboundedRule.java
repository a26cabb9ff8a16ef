/*
 * A delimiter node of type 3 with no upper length bound. It closes only while unpaired and pairs
 * with another type-3 delimiter of exactly equal length, producing a QuotedTextRun sized to its
 * length.
 */
package com.belvovio.editor.internal.layout4;

final class UnboundedRule extends DelimiterNode
{
    public UnboundedRule(MarkdownInline il, int length)
    {
        super(il, length, Integer.MAX_VALUE);
    }

    @Override
    final NodeVisitor createVisitor()
    {
        return new QuotedTextRun(getLength());
    }

    @Override
    final boolean matches(DelimiterNode other)
    {
        return 3 == other.getType() && !isPaired() && (getLength() == other.getLength()) && !isEscaped();
    }

    @Override
    final int getType()
    {
        return 3;
    }

    @Override
    final int getPriority()
    {
        // The priority sits 4 above Integer.MIN_VALUE, near the bottom of the int range.
        return Integer.MIN_VALUE + 4;
    }

    @Override
    final int getMaxLength()
    {
        return Integer.MAX_VALUE;
    }

    @Override
    protected final boolean canClose()
    {
        return !isPaired();
    }

    @Override
    protected final int getMaxPriority()
    {
        return Integer.MAX_VALUE;
    }
}
