/*
 * Field node of type 10 that matches only active type-7 delimiter parts that
 * WatermarkBuilder.hasMetadata accepts, visits with a new WatermarkBuilder and never closes.
 */
package com.belvovio.editor.internal.layout4;

final class ChildSlotEntry extends FieldNode2
{
    ChildSlotEntry(MarkdownInline document, int index)
    {
        super(document, index);
    }

    @Override
    final boolean matches(DelimiterNode part)
    {
        if (part.getType() != 7)
        {
            return false;
        }

        if (this.isInactive())
        {
            return false;
        }

        return WatermarkBuilder.hasMetadata(this, part);
    }

    @Override
    final int getType()
    {
        return 10;
    }

    @Override
    final NodeVisitor createVisitor()
    {
        return new WatermarkBuilder();
    }

    final FieldSeparatorNode getOwnerPart()
    {
        // The owner part must be the active, type-6 next node that begins right after this node
        // ends: with getEnd() at 14 the sibling's position must be 15, otherwise null is returned.
        DelimiterNode sibling = (DelimiterNode) this.getNext();
        if (sibling == null || sibling.isInactive())
        {
            return null;
        }

        if (sibling.getType() != 6)
        {
            return null;
        }

        if (sibling.getPosition() - 1 != this.getEnd())
        {
            return null;
        }

        return (FieldSeparatorNode) sibling;
    }

    @Override
    protected final boolean canClose()
    {
        return false;
    }
}
