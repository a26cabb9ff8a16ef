/*
 * A delimiter node that pairs only while unpaired and, for matches, only with a node of the same
 * type, as set by its open/close flags: 1 passes matches, 2 passes canClose, 3 passes both and 0
 * makes it invalid. Its priority is Integer.MIN_VALUE + 1, while its maximum priority is
 * Integer.MIN_VALUE.
 */
package com.belvovio.editor.internal.layout4;

abstract class MergeableNode extends DelimiterNode
{
    protected MergeableNode(MarkdownInline source, int chars)
    {
        super(source, chars, Integer.MAX_VALUE);
    }

    @Override
    final int getPriority()
    {
        return -2147483647;
    }

    @Override
    boolean matches(DelimiterNode node)
    {

        if (isPaired())
        {
            return false;
        }
        else if (getType() != node.getType())
        {
            return false;
        }
        else if (getOpenCloseFlags() != 1 && getOpenCloseFlags() != 3)
        {
            return false;
        }

        return true;
    }

    @Override
    final int getMaxPriority()
    {
        return Integer.MIN_VALUE;
    }

    @Override
    protected final boolean canClose()
    {
        if (isPaired())
        {
            return false;
        }
        else if (getOpenCloseFlags() != 2 && getOpenCloseFlags() != 3)
        {
            return false;
        }

        return true;
    }

    @Override
    boolean isValid()
    {
        if (getOpenCloseFlags() != 0)
        {
            return true;
        }

        return false;
    }
}
