/*
 * Splits a SpacedNode row at a height limit by moving leading items, in order, from the row into a
 * deep clone until the next one would make the clone reach the limit; returns the clone then the
 * remainder, or only the remainder if nothing was moved.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.trimmers;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Element2;
import com.belvovio.editor.internal.imaging.internal.layout.NodeDispatcher;
import com.belvovio.editor.internal.imaging.internal.layout.SpacedNode;

public class FullRowTrimmer extends RowTrimmer {
    public FullRowTrimmer(NodeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public Element2[] splitRow(float rowHeight, Element2 rowElement) {
        ObjectList result = new ObjectList();

        SpacedNode row = (SpacedNode) rowElement;

        boolean TopSplit = false;

        // If the clone already reaches rowHeight, the loop is skipped and the result holds only
        // the original row.
        SpacedNode topRow = (SpacedNode) row.deepClone();
        if (topRow.getHeight() < rowHeight) {
            while (row.getCount() > 0) {
                Element2 item = row.getItem(0);
                PointF2 itemPosition = item.getLocation();
                topRow.add(item);

                // The item that makes the clone too tall is taken back out of it, copyLocationTo
                // gets the location read before the add, and the item stays first in row.
                if (topRow.getHeight() >= rowHeight) {
                    topRow.removeAt(topRow.getCount() - 1);
                    item.copyLocationTo(itemPosition);

                    break;
                }

                row.removeAt(0);
                TopSplit = true;
            }
        }

        if (TopSplit) {
            result.addItem(topRow);
        }
        result.addItem(row);

        return (Element2[]) result.toArray(new Element2[0]);
    }
}
