/*
 * Builds one entry for each shape that has a node in the document's current page layout, pairing
 * the shape with layout bounds and its parent's position. addShapes measures each node and shifts
 * its packed offset out of its parent chain. It then applies the move between the shape layout's
 * initial and actual bounds and stores the result. Shapes without a layout node are left out, and
 * the array keeps the iteration order of the remaining shapes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;

final class ShapeEntry
{
    private RectF transform;
    private long position;
    private ShapeBase shape;    
    /**
     * Gets the laid-out bounds of the shape, moved by its layout offset.
     */
    final RectF getTransform()
    {
	return transform;
    }    
    /**
     * Gets the position taken from the shape's parent in the layout.
     */
    final long getPosition()
    {
	return position;
    }    

    final ShapeBase getShape()
    {
	return shape;
    }
    
    static ShapeEntry[] collect(Document document,
        Iterable<ShapeBase> shapes) throws Exception
    {
        ArrayList<ShapeEntry> result = new ArrayList<ShapeEntry>();
        addShapes(result, document.getPageLayoutNow(), shapes);
        ShapeEntry[] temp = new ShapeEntry[0];
        return (ShapeEntry[])result.toArray(temp);
    }

    private static void addShapes(ArrayList<ShapeEntry> result,
        DocumentLayout2 layout, Iterable<ShapeBase> shapes) throws Exception
    {
        for (ShapeBase shape : shapes)
        {
            ShapeLayoutNode entry;            
            if ((entry = layout.findShapeEntry(shape)) != null)
            {
                // Measured first so the packed offset and size read below are current.
                entry.ensureMeasured();
                long layoutLeft = ((ControlItemList)entry.getParent()).getPosition();
                long layPosition = entry.getPackedOffset();
                // The packed offset is moved by the negated sumOffsets of the parent chain and by
                // the negated upper 32 bits of the parent's packed position.
                long layoutLeft2 = MapUtil.offset(layPosition, -sumOffsets(entry
                    .getParent()), -(int)(layoutLeft >> 32));
                // Only nodes whose container is not directly on a page span are also moved back by
                // their host line's indent.
                if (!(((ControlItemList)entry.getParent()).getParent() instanceof PageSpan))
                    layoutLeft2 = MapUtil.offset(layoutLeft2, -entry
                        .getHostLine().getIndent(), 0);
                RectF transform = MapUtil.toRect(new CellRange(layoutLeft2,
                    entry.getPackedSize()));
                ShapeLayoutInfo layout1 = ShapeLayoutElement
                    .buildLayout(entry);
                transform.translate(layout1.getActualBounds().getLeft()
                    - layout1.getInitialBounds().getLeft(),
                    layout1.getActualBounds().getTop()
                    - layout1.getInitialBounds().getTop());
                long position = MapUtil
                    .toPosition(entry.getParent().getLocation());
                ListUtil.add(result, new ShapeEntry(shape,
                    transform, position,
                    MapUtil.toRect(new CellRange(
                    layoutLeft, ((ControlItemList)entry.getParent())
                    .getSize()))));
            }
        }
    }    
    /**
     * Alternating sum of the low 32 bits of the positions up the chain, stopping at a node whose
     * parent is null or a page span; positions 5, 3 and 2 give 5 - (3 - 2) = 4.
     */
    private static int sumOffsets(ActionContext root) throws Exception
    {
        return (root.getParent() == null || (root
            .getParent() instanceof PageSpan))
            ? ((int)root.getPosition())
            : ((int)root.getPosition()) - sumOffsets(root.getParent());
    }
    
    private ShapeEntry(ShapeBase shape2, RectF transf, long position2,
        RectF range)
    {
	shape = shape2;
        transform = transf;
        position = position2;
    }
}
