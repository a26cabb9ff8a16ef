/*
 * Places cell contents side by side rather than stacked. Each added element starts at the cell's
 * left edge plus the summed widths of the children already present, and the cell is as tall as its
 * tallest child. Text elements come from the layout context's node factory and go through the same
 * add path.
 */
package com.belvovio.editor.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Padding;

import java.util.Iterator;

public class CellNode extends ContainerNode {

    private final int index;

    public int getIndex() {
        return index;
    }

    public CellNode(float width, Padding padding2, int index, LayoutContext documentRoot) {
        super(width, padding2.copy(), documentRoot);
        this.index = index;
    }

    public Image2 addTextElement() {

        Image2 result = this.context.getNodesFactory().createRunBuffer(this);
        add(result);
        return result;
    }

    @Override
    public Element2 add(Element2 cadEntity) {
        // This is taken before super.add, so the new element's own width is not counted. With
        // bounds X 10 and existing children 30 and 20 wide, the new child starts at X 60. This
        // location replaces the one that the base add and its alignment set.
        float previousX = getBounds().getX() + getChildrenHeight();
        Element2 result = super.add(cadEntity);
        result.copyLocationTo(new PointF2(previousX, getBounds().getY() + result.getSize().getHeight()).copy());
        return result;
    }

    @Override
    public float getHeight() {
        // An empty cell yields 0, because only child heights are compared.
        float result = 0;
        for (Iterator enumerator = iterator(); enumerator.hasNext(); ) {
            Element2 item = (Element2) enumerator.next();
            result = Math.max(item.getSize().getHeight(), result);
        }
        return result;
    }
}
