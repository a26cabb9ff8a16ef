/*
 * Holds ShapeStyle items created with this collection as their parent and draws them in insertion
 * order. When the owner is a ChartRenderer whose main area format is not visible, renderAll sets
 * each shape's visible flag to false before rendering it, and the flag stays false afterwards.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.core.model.shapes.system.runtime.drawing.geometry.GraphicsState;

class ShapeCollection3 extends CollectionBase
{
    private Object owner;
    
    ShapeCollection3(final Object owner) {
        this.owner = owner;
    }
    
    public ShapeStyle getItem(final int nIndex) {
        return this.InnerList.get(nIndex);
    }
    
    public ShapeStyle addItem(final int Rawvalue) {
        final ShapeStyle shape = new ShapeStyle(this, Rawvalue);
        ListUtil.add(this.InnerList, shape);
        return shape;
    }
    
    public void renderAll(final Canvas g) throws Exception {
        ChartRenderer chart = null;
        if (this.owner instanceof ChartRenderer) {
            chart = (ChartRenderer)this.owner;
        }
        for (final ShapeStyle shape : this.InnerList) {
            if (chart != null && !chart.getMainArea().getFormat().isVisible()) {
                shape.visible = false;
            }
            // Saving and restoring around each render keeps one shape's graphics state changes
            // from affecting the next shape.
            final GraphicsState state = g.save();
            shape.render(g, false);
            g.restore(state);
        }
    }
    
    @Override
    public Object get(final int index) {
        return this.getItem(index);
    }
}
