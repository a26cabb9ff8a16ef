package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Describes a column boundary of a table row.
 */
final class ColumnInfo2 implements Comparable {
    /**
     * Order of column in table.
     */
    int index;
    /**
     * Horizontal position.
     */
    int position;
    /**
     * Preferred width of the cell.
     */
    PreferredWidth preferredWidth = PreferredWidth.AUTO;
    /**
     * Indicates if the cell has a previous cell.
     */
    boolean hasValue;
    /**
     * Spacing.
     */
    int spacing;
    /**
     * Padding.
     */
    int padding;
    /**
     * Left margin.
     */
    int leftMargin;
    /**
     * Right margin.
     */
    int rightMargin;
    /**
     * Top margin.
     */
    int topMargin;
    /**
     * Bottom margin.
     */
    int bottomMargin;
    /**
     * Secondary sort key, compared after the position.
     */
    private int group;

    /**
     * Initializes a new instance of the ColumnInfo class.
     *
     * @param context Current context.
     * @param index   Order of column in table.
     * @param group   Secondary sort key.
     * @param kind    Zero for the cell itself, negative for the boundary before
     *                it, positive for the boundary after it.
     */
    ColumnInfo2(CellContext context, int index, int group, int kind) {
        this.index = index;
        this.group = group;
        // Read before the advance or exit below, so it reflects the cell's own previous sibling,
        // not the neighbour's.
        hasValue = null != context.getPrevious();
        // Taken before the context moves, so all three branches use the format of the cell this
        // instance was created for.
        CellFormat2 fmt = (CellFormat2) context.getStyle();
        if (kind == 0) {
                {
                    position = context.getPosition();
                    preferredWidth = fmt.getPreferredWidth();
                    topMargin = fmt.getTopMargin() / 50;
                    bottomMargin = fmt.getBottomMargin() / 50;
                    // Half of each side border, using integer division at each step: a width of
                    // 150 gives 150 / 50 = 3, then 3 / 2 = 1.
                    leftMargin = fmt.getBorders().getSide(1).getWidth() / 50 / 2;
                    rightMargin = fmt.getBorders().getSide(2).getWidth() / 50 / 2;
                }

            return;
        }

        if (kind < 0) {
            {
                // Must advance before reading; the first integer is skipped and only the second
                // becomes the position.
                context.advance();
                context.getMetrics().readInt();
                position = context.getMetrics().readInt();
                preferredWidth = PreferredWidth.AUTO;
                topMargin = bottomMargin = leftMargin = 0;
                // The boundary before the cell takes half of the cell's border 1 on its right
                // side.
                rightMargin = fmt.getBorders().getSide(1).getWidth() / 50 / 2;
            }

            return;
        }

            {
                ((CellContext) context.getParent()).exitCell();
                // The parent exits the cell first; the first length is then skipped and the second
                // becomes the position.
                context.getMetrics().readLength();
                position = context.getMetrics().readLength();
                preferredWidth = PreferredWidth.AUTO;
                topMargin = bottomMargin = 0;
                // The boundary after the cell takes half of the cell's border 2 on its left side.
                leftMargin = fmt.getBorders().getSide(2).getWidth() / 50 / 2;
                rightMargin = 0;
            }

    }

    /**
     * Compares two column descriptions and returns -1, 0 or 1 depending on
     * whether first column is less then, equals or greater than second column.
     *
     * @param info Column to compare.
     * @return -1, 0 or 1 depending on whether first column is less then, equals
     * or greater than second column.
     */
    private int compareWith(ColumnInfo2 info) {
        // Position decides first, then group, then index, so boundaries at the same position keep
        // a stable order.
        if (position != info.position)
            return MapUtil.compare(position, info.position);
        if (group != info.group)
            return MapUtil.compare(group, info.group);
        return MapUtil.compare(index, info.index);
    }

	@Override
	public final int compareTo(Object obj) {
		// Any object other than a ColumnInfo2 fails the cast, and null fails in compareWith.
		return compareWith((ColumnInfo2)obj);
	}
}
