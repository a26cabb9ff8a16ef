/*
 * Ties a comment to its range start and end markers under one id; any of the three may be absent,
 * and each method checks for null before touching one.
 */
package com.belvovio.editor.internal.layout4;

final class CommentRangeState
{
    Comment comment;

    CommentRangeStart rangeStart;

    CommentRangeEnd rangeEnd;

    int id;

    /**
     * Copies id onto whichever of the comment and its two markers are set, so every present part
     * carries the same id afterwards.
     */
    final void syncIds()
    {
        if (comment != null)
        {
            comment.setIdInternal(id);
        }
        if (rangeStart != null)
        {
            rangeStart.setId(id);
        }
        if (rangeEnd != null)
        {
            rangeEnd.setId(id);
        }
    }

    final void removeRanges()
    {
        if (rangeStart != null)
        {
            // Only a marker still in the tree is removed, but the field is cleared either way, so
            // hasStart and hasEnd report false afterwards.
            if (rangeStart.getParentNode() != null)
            {
                rangeStart.remove();
            }
            rangeStart = null;
        }
        if (rangeEnd != null)
        {
            if (rangeEnd.getParentNode() != null)
            {
                rangeEnd.remove();
            }
            rangeEnd = null;
        }
    }

    final boolean hasStart()
    {
        return rangeStart != null;
    }

    final boolean hasEnd()
    {
        return rangeEnd != null;
    }

    private boolean isSameParent()
    {
        return hasStart() &&
            hasEnd() &&
            rangeStart.getParentNode() == rangeEnd.getParentNode();
    }

    /**
     * True only when both markers share a parent and no sibling from the start marker up to, not
     * including, the end marker has text; start, empty run, end gives true.
     */
    final boolean isEmptyRange()
    {
        if (!isSameParent())
        {
            return false;
        }

        for (Node node = rangeStart; node != null && node != rangeEnd;
             node = node.getNextSibling())
        {
            if (node.getTextLength() > 0)
            {
                return false;
            }
        }
        return true;
    }
}
