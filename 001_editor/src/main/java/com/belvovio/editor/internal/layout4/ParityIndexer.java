package com.belvovio.editor.internal.layout4;

/**
 * Picks an index depending on whether the position is odd
 */
final class ParityIndexer extends SiblingPositionNode {

    public ParityIndexer(DataModelQuery context, ElementStyle query, ListNumberingData leftNode)
    {
        super(context, query, leftNode);
    }

    @Override
    public final int evaluate()
    {
        int position = this.getPosition(false);
        // Position 0 takes the same branch as any even position.
        if (position == 0) return toInt(false);

        // For a negative odd position, % 2 yields -1, so it maps as even.
        return toInt(position % 2 == 1);
    }
}
