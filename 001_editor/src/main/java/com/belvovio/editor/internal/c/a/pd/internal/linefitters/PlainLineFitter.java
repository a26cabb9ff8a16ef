package com.belvovio.editor.internal.c.a.pd.internal.linefitters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.PositionedElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.FlowLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.SpacedLine;

/**
 * Splits a SpacedLine by height into [fitted copy, source holding the rest], or [source] alone
 * when nothing fits. Children are moved out of source, so the caller's element changes.
 */
public class PlainLineFitter extends LineFitter {
    public PlainLineFitter(FlowLayouter layouter) {
        super(layouter);
    }

    @Override
    public PositionedElement[] fit(float maxHeight, PositionedElement element) {

        GenericList<PositionedElement> newElements = new GenericList<PositionedElement>();
        SpacedLine source = (SpacedLine) element;

        boolean truncated = false;
        SpacedLine truncatedElement = (SpacedLine) source.copy();
        // If the copy alone is already at maxHeight, nothing moves.
        if (truncatedElement.totalHeight() < maxHeight) {
            while (source.count() > 0) {
                // try adding a child
                PositionedElement child = source.get(0);
                // The saved location is restored only for the child that stays in source. Fitted
                // children keep wherever add placed them.
                PointF2 childLocation = child.getLocation().copy();
                truncatedElement.add(child);

                // A total equal to maxHeight counts as overflow.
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

        // if at least one element state has been truncated, add the truncated element to the first position,
        // and the rest of the elements after it
        if (truncated)
            newElements.addItem(truncatedElement);

        newElements.addItem(source);

        PositionedElement[] results = new PositionedElement[newElements.size()];
        newElements.toArray(results);
        return results;
    }
}
