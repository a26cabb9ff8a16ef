/*
 * Cuts a RowNode at a height limit: leading items are shifted one by one from the row into a deep
 * clone while the clone stays below the limit, and the result array holds the clone, when anything
 * moved, followed by what is left of the row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.trimmers;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Element2;
import com.belvovio.editor.internal.imaging.internal.layout.NodeDispatcher;
import com.belvovio.editor.internal.imaging.internal.layout.RowNode;

public class ListRowTrimmer extends RowTrimmer {
    public ListRowTrimmer(NodeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public Element2[] splitRow(float rowHeight, Element2 rowElement) {
        ObjectList result = new ObjectList();

        RowNode row = (RowNode) rowElement;

        boolean TopSplit = false;

        RowNode topRow = (RowNode) row.deepClone();
        if (topRow.getHeight() < rowHeight) {
            while (row.getCount() > 0) {
                Element2 item = row.getItem(0);
                PointF2 itemPosition = item.getLocation();
                topRow.add(item);

                // Once the clone reaches rowHeight the last item is removed from it again and
                // copyLocationTo gets the location read before the add; row still holds that item
                // at index 0.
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
