/*
 * Holds child elements in a fixed-width box, using the given padding as its margin, and stacks
 * them vertically. The add method puts each child below the existing ones and then applies the
 * container's alignment. The removeAt and insert methods keep that stacking by shifting later
 * children or re-adding them all, and moving the container moves every child by the same offset.
 * Size is the fixed width paired with a height derived from the children and the margin.
 * Subclasses adjust the height, the step between children and cloning. Drawing emits background
 * and border shapes ahead of the children's shapes.
 */
package com.belvovio.editor.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.ElementContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.Padding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.styling.MutatorHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.styling.NodeStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public abstract class ContainerNode extends ElementContainer {
    /**
     * This alignment code is applied to each child on add and by setAlignment, and it starts at 0.
     * alignChild acts on values 0 to 3 and leaves the position unchanged for any other value.
     */
    protected int alignment;
    protected float width;
    protected LayoutContext context;
    protected NodeStyle style;

    protected ContainerNode(float width, Padding padding, LayoutContext context) {
        this.width = width;
        // CellNode hands in padding.copy(), while RowNode and SpacedNode pass the caller's Padding
        // instance through.
        copyMarginTo(padding);
        this.context = context;
        alignment = 0;
    }

    @Override
    public SizeF2 getSize() {
        return new SizeF2(width, getHeight());
    }

    public float getHeight() {
        // This sums child heights through getChildrenWidth, then adds the left and bottom margins.
        // Children 12 and 8 high with left 2 and bottom 3 give 25.
        return getChildrenWidth() + getMargin().getLeft() + getMargin().getBottom();
    }

    public float getChildrenWidth() {
        float width = 0;
        for (Iterator i = iterator(); i.hasNext(); ) {
            Element2 entity = (Element2) i.next();
            width += entity.getSize().getHeight();
        }
        return width;
    }

    /**
     * This sums child widths; CellNode uses it as the horizontal offset for its next child.
     */
    public float getChildrenHeight() {
        float height = 0;
        for (Iterator i = iterator(); i.hasNext(); ) {
            Element2 entity = (Element2) i.next();
            height += entity.getSize().getWidth();
        }
        return height;
    }

    public void setAlignment(int alignment) {
        // The value is stored for later adds, and every existing child is re-aligned at once.
        this.alignment = alignment;
        for (int i = 0; i < getCount(); i++) {
            alignChildAt(i, this.alignment);
        }
    }

    public void alignChildAt(int i, int alignment) {
        alignChild(getItem(i), alignment);
    }

    /**
     * Only X changes; each child keeps its current Y.
     */
    public void alignChild(Element2 cadEntity, int alignment) {
        RectangleF2 page = getBounds();

        // 0: left, 1: centre, 2: right, 3: left with text runs wrapped to the full width
        switch (alignment) {
            case 0:
                cadEntity.copyLocationTo(new PointF2(page.getX(), cadEntity.getLocation().getY()));
                break;
            case 1:
                // With bounds X 10 and width 100, a child 40 wide is centred at X 40.
                cadEntity.copyLocationTo(new PointF2(page.getX() + (page.getWidth() - cadEntity.getSize().getWidth()) / 2f, cadEntity.getLocation().getY()));
                break;
            case 2:
                // With the same bounds, a child 40 wide is right-aligned at X 70.
                cadEntity.copyLocationTo(new PointF2(page.getX() + (page.getWidth() - cadEntity.getSize().getWidth()), cadEntity.getLocation().getY()));
                break;
            case 3:
                cadEntity.copyLocationTo(new PointF2(page.getX(), cadEntity.getLocation().getY()));

                // Only TextPortion children are wrapped to the bounds width; other elements are
                // just left-aligned.
                TextPortion textRun = TypeHelper.as(cadEntity, TextPortion.class);
                if (textRun != null) textRun.wrapText(page.getWidth());
                break;
            default:
                break;
        }
    }

    @Override
    public Element2 add(Element2 entity) {
        RectangleF2 page = getBounds();
        // This is computed before super.add, so the new child is not counted. With bounds Y 5 and
        // children 10 and 15 high, the new child goes to Y 30.
        PointF2 nextElementPos = new PointF2(page.getX(), page.getY() + getChildrenWidth());
        Element2 result = super.add(entity);
        result.copyLocationTo(nextElementPos);
        alignChild(result, this.alignment);
        return result;
    }

    @Override
    public void setLocation(PointF2 value) {
        // The deltas are taken against the current location before it is replaced. A move from
        // (0,0) to (5,10) shifts a child at (3,4) to (8,14).
        float diffX = value.getX() - getLocation().getX();
        float diffY = value.getY() - getLocation().getY();

        super.setLocation(value);

        for (Iterator i = iterator(); i.hasNext(); ) {
            Element2 item = (Element2) i.next();

            PointF2 pos = item.getLocation();
            item.setLocation(new PointF2(pos.getX() + diffX, pos.getY() + diffY));
        }
    }

    public ContainerNode deepClone3() {
        throw new NotImplementedException();
    }

    @Override
    public void removeAt(int index) {
        Element2 item = getItem(index);
        // When the last child is removed, nothing follows it, so nothing shifts. Otherwise every
        // later child moves by minus the removed child's step: a 12-high child lifts later ones by
        // 12, plus spacing in SpacedNode.
        if (index < getCount() - 1) {
            float previousY = -getStep(item);

            int nextIndex = index + 1;
            for (; nextIndex < getCount(); nextIndex++) {
                getItem(nextIndex).offsetY(previousY);
            }
        }
        super.removeAt(index);
    }


    protected float getStep(Element2 node) {
        return node.getSize().getHeight();
    }

    @Override
    public Element2 insert(int index, Element2 child) {
        // Contents are rebuilt by clearing and re-adding, so add recomputes each position. The new
        // child is added first, and the previous children follow in their old order.
        ObjectList buffer = new ObjectList();
        for (int i = 0; i < getCount(); i++) {
            Element2 item = (Element2) getItem(i);
            buffer.addItem(item);
        }
        clear();
        add(child);
        Iterator item2 = buffer.iterator();
        try {
            while (item2.hasNext()) {
                Element2 item = (Element2) item2.next();
                add(item);
            }
        } finally {
            // The iterator is disposed only when it implements Disposable.
            if (TypeHelper.isInstance(item2, Disposable.class)) {
                ((Disposable) item2).dispose();
            }
        }

        return child;
    }

    @Override
    public PointF2 getLocation() {
        return super.getLocation();
    }

    @Override
    public void copyLocationTo(PointF2 location) {
        // This routes through setLocation so that children move with the container.
        setLocation(location);
    }


    @Override
    public Shape2[] getDrawables() {
        ObjectList<Shape2> list = new ObjectList<>();
        // Shapes are listed as background, then border, then the children's shapes.
        list.addRange(MutatorHelper.getBackgroundShapes(this));
        list.addRange(MutatorHelper.getBorderShapes(this));
        list.addRange(super.getDrawables());
        return list.toArray(new Shape2[0]);
    }

    public NodeStyle getStyle() {
        return style;
    }

    public void setStyle(NodeStyle value) {
        setStyle(value, false);
    }

    /**
     * When backwardApply is true, the style is pushed recursively into direct child containers
     * that have no style of their own. A child that already has a style is left alone, and so are
     * its descendants.
     */
    public void setStyle(NodeStyle value, boolean backwardApply) {
        style = value;
        if (backwardApply) {
            for (int i = 0, length = getCount(); i < length; i++) {
                ContainerNode item = TypeHelper.as(getItem(i), ContainerNode.class);
                if (item != null && item.style == null)
                    item.setStyle(value, true);
            }
        }
    }
}
