/*
 * Splits a Table2 element by height: children are taken from the front of the source and added to
 * a copy until adding the next one would bring the copy's total height to maxHeight or above. The
 * result is a one- or two-item array. If the copy took any child, it comes first, followed by the
 * source holding the remaining children. Otherwise the array holds only the source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linefitters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.PositionedElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.FlowLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.Table2;

public class SimpleLineFitter extends LineFitter {
    public SimpleLineFitter(FlowLayouter layouter) {
        super(layouter);
    }

    @Override
    public PositionedElement[] fit(float maxHeight, PositionedElement element) {

        GenericList<PositionedElement> newElements = new GenericList<PositionedElement>();
        Table2 source = (Table2) element;

        boolean truncated = false;
        Table2 truncatedElement = (Table2) source.copy();
        // When the copy's own height already reaches maxHeight, no child is tried and the source
        // is returned unchanged as the only element.
        if (truncatedElement.totalHeight() < maxHeight) {
            while (source.count() > 0) {
                // try adding a child
                PositionedElement child = source.get(0);
                // The location is saved before add so it can be restored if the child is rejected,
                // leaving the child where the source had placed it.
                PointF2 childLocation = child.getLocation().copy();
                truncatedElement.add(child);

                // Reaching maxHeight exactly counts as not fitting: with maxHeight 100, a child
                // that brings the total to 100 is rejected.
                if (truncatedElement.totalHeight() >= maxHeight) {
                    // child did not fit - revert the child from list and move it to the new element list
                    truncatedElement.removeAt(truncatedElement.count() - 1);
                    child.setLocation(childLocation.copy());
                    break;
                } else {
                    // child fit - remove it from the list
                    source.removeAt(0);
                    truncated = true;
                }
            }
        }

        if (truncated)
            newElements.addItem(truncatedElement);

        newElements.addItem(source);

        PositionedElement[] results = new PositionedElement[newElements.size()];
        newElements.toArray(results);
        return results;
    }
}
