package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

import java.util.Iterator;

/**
 * used to visit the entire APS tree while managing a transformation matrix and the current stroke width and calculate a bounds for APS subtree
 */
public class BoundsVisitor extends ApsVisitor {

    /**
     * lazily created helper computing the bounds of Bezier segments
     */
    private CurveBounds state;
    /**
     * container for store the bounds for APS subtree
     */
    private Rectangle2 bounds = new Rectangle2();
    /**
     * whether the bounds field already holds collected bounds
     */
    private boolean dirty;
    /**
     * container to store the current accumulated CTM
     */
    private final ObjectStack<Matrix2> canvasStack = new ObjectStack<Matrix2>();
    /**
     * container to store the half stroke widths of the open paths.
     */
    private final ObjectStack<Float> strokeWidths = new ObjectStack<Float>();
    /**
     * container to store the previous state of the bounds field.
     */
    private final ObjectStack<Rectangle2> boundsStack = new ObjectStack<Rectangle2>();
    /**
     * container to store the previous state of the dirty field. When Canvas inserts into Canvas, we need to save previous states
     * of both dirty and bounds and restore them.
     */
    private final ObjectStack<Boolean> flagStack = new ObjectStack<Boolean>();

    @Override
    public void visitPageStart(Page2 page) {

    }

    @Override
    public void visitPageEnd(Page2 page) {

    }

    @Override
    public void visitCanvasStart(Canvas canvas) {

        // The canvas matrix is pushed before anything else. The graphics measured in
        // visitCanvasEnd are then measured under this canvas's transform, which is popped only at
        // the very end.
        pushCanvas((Element3) canvas);
        // if the canvas has graphics then save the current bounds and flag and
        // reset both of them
        if (canvas.getGraphics() != null) {
            // A canvas with graphics collects its children's bounds apart from the outer ones. The
            // outer bounds and flag are saved here and restored in visitCanvasEnd.
            boundsStack.push(bounds.copy());
            flagStack.push(dirty);
            Rectangle2.EMPTY.copyTo(bounds);
            dirty = false;
        }
    }

    @Override
    public void visitCanvasEnd(Canvas canvas) {

        if (canvas.getGraphics() != null) {
            // boundsOf resets the bounds field and the flag. The children's bounds must therefore
            // be copied out before the graphics are measured, and the saved outer state restored
            // after.
            Rectangle2 b = bounds.copy();
            Rectangle2 other = boundsOf((ApsNode) canvas.getGraphics()).copy();
            boundsStack.pop().copyTo(bounds);
            dirty = flagStack.pop().booleanValue();
            // The canvas adds to the outer bounds only when its graphics bounds and its children's
            // bounds intersect. Otherwise the restored outer bounds stay as they were.
            if (other.intersects(b.copy())) {
                other.unionWith(b.copy());
                if (!other.isEmpty()) {
                    if (dirty) {
                        Rectangle2.union(bounds.copy(), other.copy()).copyTo(bounds);
                    } else {
                        other.copyTo(bounds);
                        dirty = true;
                    }
                }
            }
        }
        popCanvas();
    }

    /**
     * Builds the CTM for an element. A null matrix is replaced by a new Matrix2. Nested elements
     * push their local matrix multiplied with the enclosing CTM, and every push must be matched by
     * popCanvas.
     */
    private void pushCanvas(Element3 element) {

        Matrix2 canvasMatrix = element.getMatrix();
        if (canvasMatrix == null) {
            canvasMatrix = new Matrix2();
        }
        if (canvasStack.size() > 0) {
            Matrix2 outerCtm = canvasStack.peek();
            Matrix2 localCtm = canvasMatrix.copy();
            outerCtm.copy();
            localCtm.multiply(outerCtm, 1);
            canvasStack.push(localCtm);
        } else {
            canvasStack.push(canvasMatrix);
        }
    }

    private void popCanvas() {
        canvasStack.pop();
    }

    @Override
    public void visitGlyphs(GlyphRun glyphs) {
        pushCanvas((Element3) glyphs);
        extendBounds(glyphs.getBounds().copy());
        popCanvas();
    }

    @Override
    public void visitPathStart(PathObject pathObject) {
        pushCanvas((Element3) pathObject);
        if (pathObject.getPen() != null) {
            // Half the pen width is pushed because the box is inflated by it on every side. For
            // example, a pen of width 4 turns a 10 by 10 box into 14 by 14. With no pen, 0 is
            // pushed so the pop in visitPathEnd stays paired.
            strokeWidths.push(pathObject.getPen().getWidth() / 2.0F);
        } else {
            strokeWidths.push(0.0F);
        }
    }

    @Override
    public void visitPathEnd(PathObject object) {

        strokeWidths.pop();
        popCanvas();
    }

    @Override
    public void visitPathFigureStart(PathFigure figure) {

    }

    @Override
    public void visitPathFigureEnd(PathFigure figure) {

    }

    @Override
    public void visitPolyLineSegment(BezierSegment2 segment) {

        // Each vertex is added as a zero-size rectangle, so the stroke inflation and the CTM still
        // apply to it.
        Iterator iterator = segment.getPoints().iterator();

        while (iterator.hasNext()) {
            PointF2 point = (PointF2) iterator.next();
            extendBoundsWithPoint(point.copy());
        }
    }

    @Override
    public void visitBezierSegment(BezierSegment3 segment) {
        extendBounds(getState().getBounds(segment).copy().copy());
    }

    @Override
    public void visitImage(ImageNode image) {
        extendBounds(image.getBounds().copy());
    }

    @Override
    public void visitBookmark(Bookmark bookmark) {
        extendBoundsWithPoint(bookmark.getLocation().copy());
    }

    @Override
    public void visitOutlineItem(RenderNode item) {
        extendBoundsWithPoint(item.getLocation().copy());
    }

    @Override
    public void visitFormFieldText(FormFieldText text) {
        extendBounds(text.getDescriptor().copy());
    }

    @Override
    public void visitFormFieldCheckbox(CheckBoxField checkbox) {
        extendBounds(checkbox.getDescriptor().copy());
    }

    @Override
    public void visitFormComboBox(FormComboBox comboBox) {
        extendBounds(comboBox.getDescriptor().copy());
    }

    @Override
    public void visitFormFieldRadioButton(FormFieldRadioButton radioButton) {
        extendBounds(radioButton.getDescriptor().copy());
    }

    @Override
    public void visitFormFieldButton(FormFieldButton button) {
        extendBounds(button.getDescriptor().copy());
    }

    @Override
    public boolean visitGroup(GroupNode group) {
        return true;
    }

    /**
     * returns the bounds of a subtree
     *
     * @param node contains a subtree of elements
     * @return the collected bounds, or an empty rectangle for a null node
     */
    public Rectangle2 boundsOf(ApsNode node) {

        // Resets the shared state before visiting. The returned rectangle is the live field, which
        // the next visit overwrites, so callers copy it. A null node gives a fresh empty
        // rectangle.
        Rectangle2.EMPTY.copyTo(bounds);
        dirty = false;
        if (node != null) {
            node.accept(this);
            return bounds;
        } else {
            return Rectangle2.EMPTY.copy();
        }
    }

    /**
     * normalizes the rectangle
     *
     * @param rect rectangle
     * @return normalized rectangle
     */
    protected Rectangle2 normalize(Rectangle2 rect) {
        // Transforming by a CTM with a flip or a rotation can leave X1 > X2 or Y1 > Y2. For
        // example, x1 = 10 and x2 = 2 become 2 and 10.
        return Rectangle2.of(Math.min(rect.getX1(), rect.getX2()), Math.min(rect.getY1(), rect.getY2()),
            Math.max(rect.getX1(), rect.getX2()), Math.max(rect.getY1(), rect.getY2()));
    }

    private void extendBounds(Rectangle2 b) {
        // if a stroke width is on the stack then inflate b by that half stroke width
        if (strokeWidths.size() > 0) {
            float strokeWidth = strokeWidths.peek().floatValue();
            Rectangle2.inflate(b.copy(), strokeWidth, strokeWidth).copyTo(b);
        }
        // if the transformation matrix exists, then transform the b by the CTM and make it normalized
        if (canvasStack.size() > 0) {
            normalize(canvasStack.peek().transformRect(b.copy()).copy()).copyTo(b);
        }
        // The flag keeps the empty starting rectangle out of every union. The first rectangle
        // replaces it instead.
        if (dirty) {
            // bounds already collected: union them with b
            Rectangle2.union(bounds.copy(), b.copy()).copyTo(bounds);
        } else {
            // first bounds: take b as they are
            b.copyTo(bounds);
            dirty = true;
        }
    }

    private void extendBoundsWithPoint(PointF2 point) {
        extendBounds(new Rectangle2(point.copy(), SizeF2.EMPTY.copy()));
    }

    private CurveBounds getState() {

        if (state == null) {
            state = new CurveBounds();
        }
        return state;
    }

}
