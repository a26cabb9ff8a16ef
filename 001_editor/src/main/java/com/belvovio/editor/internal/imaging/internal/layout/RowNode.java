/*
 * Container whose children are cells created through the node factory with the stored column
 * count; the cells stack vertically through ContainerNode.add.
 */
package com.belvovio.editor.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Padding;

public class RowNode extends ContainerNode {

    protected int columnCount;

    public RowNode(float width, Padding padding, int columnCount, LayoutContext context) {
        super(width, padding, context);
        this.columnCount = columnCount;
    }

    public CellNode addCell() {
        CellNode result = this.context.getNodesFactory().createStripBuffer(columnCount, this);
        add(result);
        return result;
    }

    @Override
    public ContainerNode deepClone3() {
        // The clone copies width, margin, column count and location, but no children or style.
        RowNode result = new RowNode(this.width, getMargin(), this.columnCount, context);
        result.copyLocationTo(getLocation());
        return result;
    }
}
