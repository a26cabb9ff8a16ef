/*
 * Models a group of child shapes laid out in their own child coordinate space. offset and
 * childTransform describe that space's origin and extent. transform holds the per-axis ratio
 * between the group's size and childTransform. setSize, setChildTransform and applyState recompute
 * that ratio, and getAbsoluteTransform multiplies it through every ancestor group. Moves,
 * rotations and invalidation are forwarded to each child. updateBounds fits the group frame around
 * the union of its children's frames.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.Iterator;

public class GroupShape extends Shape implements IGroupShape {
    /**
     * Origin of the child coordinate space; with childTransform it gives the child-space centre,
     * offset plus half of childTransform.
     */
    private PointD2 offset;
    /**
     * Extent of the child coordinate space; updateScale divides the group size by it to produce
     * transform.
     */
    private PointD2 childTransform;
    private PointD2 transform;

    final ShapeCollection shapes;

    GroupShape(ParentProvider parent) {
        super(parent, new ConnectorBinding(), new GroupShapeLock());
        offset = new PointD2();
        childTransform = new PointD2();
        // A copy is taken because updateScale writes transform.x and transform.y in place, which
        // would otherwise change the shared ONE constant.
        transform = PointD2.ONE.copy();
        shapes = new ShapeCollection(this);

        super.setLayoutData(new ElementLayoutData());
        setRenderer(new GroupShapeRenderer(this));
    }

    final ConnectorBinding getGroupFormat() {
        return (ConnectorBinding) (super.getFormat());
    }

    @Override
    public ILineFormat getLineFormat() {
        return null;
    }

    @Override
    public final IGroupShapeLock getGroupShapeLock() {
        return (IGroupShapeLock) (super.getShapeLock());
    }

    final PointD2 getOffset() {
        return offset;
    }

    final void setOffset( PointD2 value) {
        // The value is copied into the existing point, so a point returned earlier by getOffset
        // sees the new value.
        value.copyTo(offset);
    }

    final PointD2 getChildTransform() {
        super.getLayoutData();
        return childTransform;
    }

    final void setChildTransform( PointD2 value) {
        super.getLayoutData();
        value.copyTo(childTransform);
        // Changing the child extent changes the ratio to the current size; for example, extent
        // (100,50) with size (200,50) gives transform (2,1).
        updateScale(childTransform.copy(), getSize().copy());
    }

    final PointD2 getTransform() {
        super.getLayoutData();
        return transform;
    }

    // Union of the frames of all child shapes
    final RectangleF2 getBounds() {
        // A group without children has empty bounds.
        if (getShapes().size() == 0) {
            return RectangleF2.EMPTY;
        }
        // Starts from a copy of the first child's frame and unions in the rest; frames (0,0,10,10)
        // and (5,5,10,10) give (0,0,15,15).
        RectangleF2 bounds = ((Shape) shapes.get_Item(0)).getFrameRect().copyRect();
        for (int i = 1; i < shapes.size(); i++) {
            RectangleF2.union(bounds.copyRect(), ((Shape) shapes.get_Item(i)).getFrameRect().copyRect()).copyTo(bounds);
        }
        return bounds;
    }


    /**
     * The transform parameter hides the field and supplies the new child extent. setSize first
     * recomputes the ratio against the old extent. The last two lines then recompute it against
     * the new extent, so the final transform is scale divided by the new extent.
     */
    final void applyState( PointD2 position, PointD2 scale, SpacingValue  spState, PointD2 transform) {
        ElementLayoutData ld = super.getLayoutData();

        ld.copyPositionTo(position.copy());
        setSize(scale.copy());
        ld.setState(spState.copy());

        transform.copyTo(childTransform);
        updateScale(childTransform.copy(), scale.copy());
    }

    /**
     * Scales the vector from the child-space centre to basePoint by the absolute transform and
     * adds srcPoint minus basePoint. It negates an axis whose alignment is 1, then rotates by the
     * layout rotation unless onlyTransformMatrix is set. Finally it moves the result to the layout
     * position plus half the group size.
     */
    final PointD2 computeTransformedPoint(PointF3 srcPoint, PointF3 basePoint, boolean onlyTransformMatrix) {
        PointD2 pTransform = getAbsoluteTransform().copy();
        ElementLayoutData ld = super.getLayoutData();

        PointD2 groupCenter = PointD2.add(getOffset(), PointD2.divide(getChildTransform(), 2)).copy();

        double x = ((basePoint.x - groupCenter.x) * pTransform.x + srcPoint.x - basePoint.x) * (ld.getHorizontalAlignment() == 1 ? -1 : 1);
        double y = ((basePoint.y - groupCenter.y) * pTransform.y + srcPoint.y - basePoint.y) * (ld.getVerticalAlignment() == 1 ? -1 : 1);

        float rotate = 0;
        if (!onlyTransformMatrix) {
            rotate = ld.getRotation();
        }

        // A NaN rotation is treated as no rotation, so the point stays finite.
        if (SingleUtils.isNaN(rotate)) {
            rotate = 0;
        }

        // Degrees to radians; for 90 degrees, cos is 0 and sin is 1, so (x,y) becomes (-y,x).
        double a = rotate / 180 * Math.PI;
        double ca = MathHelper.cos(a);
        double sa = MathHelper.sin(a);
        return PointD2.add(PointD2.add(new PointD2(x * ca - y * sa, x * sa + y * ca), ld.getPosition()), PointD2.divide(getSize(), 2));
    }

    /**
     * Multiplies this group's transform by that of every ancestor group. For example, own (2,1)
     * and parent (1,3) without flips give (2,3). An ancestor's transform is swapped before
     * multiplying while the flip parity so far is odd.
     */
    final PointD2 getAbsoluteTransform() {
        boolean horizFlip = isFlippedHorizontally();
        PointD2 pTransform = getTransform().copy();

        GroupShape obj = getParentGroup();
        while (obj != null) {
            PointD2 gshTransform = obj.getTransform().copy();
            if (horizFlip) {
                gshTransform.swap();
            }

            pTransform.x *= gshTransform.x;
            pTransform.y *= gshTransform.y;
            // XOR keeps the parity of horizontal flips seen along the chain.
            horizFlip = horizFlip ^ obj.isFlippedHorizontally();

            obj = obj.getParentGroup();
        }

        return pTransform;
    }

    @Override
    final ElementLayoutData getLayoutData() {
        return super.getLayoutData();
    }

    @Override
    void setSize(PointD2 value) {
        // After the base resize, the ratio is recomputed from the unchanged child extent to the
        // new size.
        super.setSize((value.copy()));
        updateScale(childTransform.copy(), (value.copy()));
    }

    @Override
    void applyOffsetAndRotation(float dx, float dy, float da) {
        // The iterator is disposed in finally when it supports IDisposable, even if a child
        // throws.
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                ((Shape) iterator.next()).applyOffsetAndRotation(dx, dy, da);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    void applyOffset(float dx, float dy) {
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                ((Shape) iterator.next()).applyOffset(dx, dy);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public final IShapeCollection getShapes() {
        return shapes;
    }

    @Override
    void invalidate() {
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                ((Shape) iterator.next()).invalidate();
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Children are invalidated before the group itself.
        super.invalidate();
    }

    final void updateBounds() {
        IBaseSlide thisSlide = getSlide();
        // Without a slide or children there is nothing to fit, and the group is left as it is.
        if (thisSlide == null || getShapes().size() <= 0)
            return;

        // Bounds are read and applied under a lock on this group, so two updates do not
        // interleave.
        synchronized (this) {

            RectangleF2 groupRect = getBounds().copyRect();

            PointD2 pointPos = new PointD2(groupRect.getX(), groupRect.getY());
            PointD2 size = new PointD2(groupRect.getWidth(), groupRect.getHeight());
            applyBounds(pointPos, size);
        }
    }


    private void updateScale(PointD2 oldScale, PointD2 scale) {
        // The ratio is 1 when old and new sizes differ by less than 0.001 or either is zero, which
        // avoids dividing by zero. Old 100 and new 150 give 1.5, while old 100 and new 100.0005
        // give 1.
        transform.x = (MathHelper.abs((scale.x - oldScale.x)) < 0.001 || oldScale.x == 0 || scale.x == 0) ? 1 : (scale.x / oldScale.x);
        transform.y = (MathHelper.abs((scale.y - oldScale.y)) < 0.001 || oldScale.y == 0 || scale.y == 0) ? 1 : (scale.y / oldScale.y);

    }

    private void applyBounds(PointD2 position, PointD2 scale) {
        ElementLayoutData ld = getLayoutData();
        IBaseSlide thisSlide = getSlide();
        if (thisSlide == null || getShapes().size() <= 0)
            return;

        // Centre of the new bounds, compared below with the centre of the child space.
        PointD2 origin = PointD2.add(position, PointD2.divide(scale, 2)).copy();
        PointD2 pTransform_Centre = PointD2.add(getOffset(), PointD2.divide(getChildTransform(), 2)).copy();

        double x = (origin.x - pTransform_Centre.x) * (ld.getHorizontalAlignment() == 1 ? -1 : 1);
        double y = (origin.y - pTransform_Centre.y) * (ld.getVerticalAlignment() == 1 ? -1 : 1);
        // The group is refitted only when the centres differ by more than 0.0001 in total;
        // otherwise it keeps its layout.
        if ((MathHelper.abs(y) + MathHelper.abs(x)) > 0.0001) {
            Shape fs = (Shape) getShapes().get_Item(0);
            // The centre is mapped through the first child's coordinate transform to get the new
            // group position.
            PointD2 tPoint = mapPoint(fs.getCoordinateTransform().transformPoint(origin.x, origin.y)).getLocation().origin.toPointD2().copy();

            PointD2 pTransform = getTransform().copy();

            // The new size is the child-space size scaled by the current transform; half of it is
            // subtracted so tPoint becomes the top-left corner.
            double dx = pTransform.x * scale.x;
            double dy = pTransform.y * scale.y;
            tPoint.x -= (dx / 2);
            tPoint.y -= (dy / 2);
            ld.copyPositionTo(tPoint.copy());
            resizeTo(dx, dy);
            setOffset(position.copy());
            // The new bounds become the child space last, so updateScale runs against the size set
            // by resizeTo.
            setChildTransform(scale.copy());

        }
    }

    @Override
    PointF2[] getGuidePoints() {
        // Groups have no guide points; callers receive null.
        return null;
    }

    @Override
    float[] getGuideValues() {
        return null;
    }

    @Override
    SegmentInfo getFormat() {
        return getGroupFormat();
    }


}
