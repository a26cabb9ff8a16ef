/*
 * Splits a TextBlock at a height limit like the other row trimmers, but the first item that does
 * not fit is itself split by the handler the dispatcher returns for it, so part of it can still
 * fill the space left above the limit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.trimmers;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.TextBlock;
import com.belvovio.editor.internal.imaging.internal.layout.NodeDispatcher;

public class PartialRowTrimmer extends RowTrimmer {
    public PartialRowTrimmer(NodeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public Element2[] splitRow(float rowHeight, Element2 rowElement) {
        ObjectList result = new ObjectList();

        TextBlock row = (TextBlock) rowElement;

        boolean TopSplit = false;

        TextBlock topRow = (TextBlock) row.deepClone();
        if (topRow.getHeight() < rowHeight) {
            while (row.getCount() > 0) {
                Element2 item = row.getItem(0);
                PointF2 itemPosition = item.getLocation();
                topRow.add(item);

                if (topRow.getHeight() >= rowHeight) {
                    topRow.removeAt(topRow.getCount() - 1);
                    item.copyLocationTo(itemPosition);

                    // Space still free in the top part; with rowHeight 100 and a clone 70 tall
                    // after the removal, the item is asked to split at 30.
                    float remainder = rowHeight - topRow.getHeight();
                    if (remainder > 0) {
                        Element2[] rowParts = dispatcher.createHandler(item).splitRow(remainder, item);
                        // A single part means the item was not split; otherwise part 0 joins the
                        // top and part 1 replaces the item at the head of row.
                        if (rowParts.length != 1) {
                            topRow.add(rowParts[0]);

                            row.removeAt(0);
                            row.insert(0, rowParts[1]);

                            TopSplit = true;
                        }
                    }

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
