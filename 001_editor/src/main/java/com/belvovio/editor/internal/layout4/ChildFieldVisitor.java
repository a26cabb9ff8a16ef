/*
 * Emits a start element for the wrapped column section, then one PositionedParagraph per entry
 * from getColumns, then an end element, all through the same visitor.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

final class ChildFieldVisitor extends ShapeLayout
{

    /**
     * Integer.MIN_VALUE marks the index as not yet computed, so a computed result equal to it is
     * worked out again on later calls.
     */
    private int cachedIndex = Integer.MIN_VALUE;

    ChildFieldVisitor(ActionContext context)
    {
        super(context);
    }

    @Override
    final void apply(NodeVisitor3 visitor) throws Exception
    {
        ColumnSection table = (ColumnSection) sourceNode;
        visitor.startElement(this);

        ArrayList columns = table.getColumns();
        for (Iterator iterator = columns.iterator(); iterator.hasNext(); )
        {
            ColumnSection row = (ColumnSection) iterator.next();
            // Every paragraph gets the same node index and the same cached index; only the row
            // differs.
            new PositionedParagraph(row, sourceNode.getNodeIndex(), computeIndex()).apply(visitor);
        }

        visitor.endElement();
    }


    private int computeIndex() throws Exception
    {
        if (cachedIndex == Integer.MIN_VALUE)
        {
            cachedIndex = ColumnSection.computeIndex((ColumnSection) sourceNode);
        }
        return cachedIndex;
    }
}
