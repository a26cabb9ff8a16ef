package com.belvovio.editor.internal.c.a.pd.internal.linefitters;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.BlockElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout7.PositionedElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.FlowLayouter;

/**
 * Works like SimpleLineFitter for any BlockElement, except that the first child that does not fit
 * is offered to its own placer. Nested blocks therefore split recursively.
 */
public class RecursiveLineFitter extends LineFitter {
    public RecursiveLineFitter(FlowLayouter layouter) {
        super(layouter);
    }

    @Override
    public PositionedElement[] fit(float maxHeight, PositionedElement element) {

        GenericList<PositionedElement> newElements = new GenericList<PositionedElement>();
        BlockElement source = (BlockElement) element;

        boolean truncated = false;
        BlockElement truncatedElement = (BlockElement) source.copy();
        if (truncatedElement.totalHeight() <  maxHeight) {
            while (source.count() > 0) {
                // try adding a child
                PositionedElement child = source.get(0);
                PointF2 childLocation = child.getLocation().copy();
                truncatedElement.add(child);

                if (truncatedElement.totalHeight() >= maxHeight) {
                    // child did not fit - revert the child from list and move it to the new element list
                    truncatedElement.removeAt(truncatedElement.count() - 1);
                    child.setLocation(childLocation.copy());

                    // try breaking the child - if the max space has not been reached
                    float spaceLeft = maxHeight - truncatedElement.totalHeight();
                    if (spaceLeft <= 0) {
                        break; // does not make sense to break the following element
                    }

                    // The child's location was restored first, so it is split from its original
                    // position.
                    PositionedElement[] brokenElements = layouter.createPlacer(child).fit(spaceLeft, child);
                    // A single piece means the child's fitter could not split it.
                    if (brokenElements.length == 1) {
                        break; // the element cannot be fit at all
                    }

                    // add the first (fitted) part of the truncated element and replace element being truncated by the rest
                    truncatedElement.add(brokenElements[0]);
                    source.removeAt(0);
                    source.insert(0, brokenElements[1]);

                    truncated = true;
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
