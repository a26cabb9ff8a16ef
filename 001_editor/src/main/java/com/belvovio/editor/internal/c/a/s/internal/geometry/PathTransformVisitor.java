/*
 * Walks an element tree and builds one rectangle covering every visited leaf. Each leaf's bounds
 * are first shifted by the innermost frame offset, then mapped through the combined label matrices
 * of the elements enclosing it. Paragraph and frame callbacks push and pop matching entries on two
 * stacks: clipStack holds combined matrices and scaleStack holds frame offsets. The traversal must
 * therefore call enter and leave callbacks in balanced pairs. Points, fields and positioned shapes
 * add zero-size rectangles, and the other leaves add their own bounds; computeTransform resets the
 * result and starts the walk.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class PathTransformVisitor extends NodeVisitor {

    private BezierFlattener context;
    private RectangleF2 resultMatrix = new RectangleF2();
    private Stack<Float> scaleStack = new Stack<Float>();
    /**
     * Stays false until the first rectangle is merged, so that rectangle replaces the reset result
     * instead of being unioned with it.
     */
    private boolean initialized;
    private Stack<Matrix2> clipStack = new Stack<Matrix2>();

    @Override
    public void visitSection(PageContent node) {
    }

    @Override
    public void leaveSection(PageContent node) {
    }

    @Override
    public void visitParagraph(ParagraphElement2 paragraph) {
        pushClip((Labeled) paragraph);
    }

    private void pushClip(Labeled figure) {
        Matrix2 matrix = figure.getLabel();
        // An element without a label gets a new default Matrix2.
        if (matrix == null) {
            matrix = new Matrix2();
        }
        // Each level pushes its own matrix combined with the enclosing product, so the top holds
        // the whole chain. The outermost matrix is pushed as is, and deeper levels multiply a
        // copy, so no label is modified.
        if (clipStack.size() > 0) {
            Matrix2 lastClip = clipStack.peek();
            Matrix2 product = matrix.copy();
            product.multiply(lastClip, 1);
            clipStack.push(product);
        } else {
            clipStack.push(matrix);
        }
    }

    @Override
    public void leaveParagraph(ParagraphElement2 paragraph) {
        popClip();
    }

    private void popClip() {
        clipStack.pop();
    }

    @Override
    public void visitTable(GlyphRun bar) {
        // A glyph run's own matrix applies only to its own bounds, so it is pushed and popped
        // around that single merge.
        pushClip((Labeled) bar);
        includeBounds(bar.getBounds().copyRect());
        popClip();
    }

    @Override
    public void leaveFrame(FrameElement frame) {
        // The pushes happen here and the pops in visitFrame, so this callback must run first for
        // each frame. A frame without a size pushes 0 to keep the pops balanced, and a width of 10
        // pushes 5.
        pushClip((Labeled) frame);
        if (frame.getSize() != null) {
            scaleStack.push(frame.getSize().getX() / 2.0F);
        } else {
            scaleStack.push(0.0F);
        }
    }

    @Override
    public void visitFrame(FrameElement frame) {
        scaleStack.pop();
        popClip();
    }

    @Override
    public void visitFrameItem(PathGeometry geometry) {
    }

    @Override
    public void leaveFrameItem(PathGeometry geometry) {
    }

    @Override
    public void visitGroup(GroupElement groupElement) {
        // Every point becomes its own zero-size rectangle; the iterator is disposed in finally
        // when it is IDisposable, even if a visit throws.
        Iterator iterator = groupElement.getPoints().iterator();
        try {
            while (iterator.hasNext()) {
                PointF2 point = (PointF2) iterator.next();
                this.visitPoint(point.copy());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public void visitBorder(BezierCurve curve) {
        // Curve bounds come from a lazily created BezierFlattener that is reused for every curve
        // this visitor sees.
        includeBounds(getContext().computeBounds(curve).copyRect()
                .copyRect());
    }

    @Override
    public void visitHyperlink(GraphicsState hyperlink) {
        includeBounds(hyperlink.getTransform().copyRect());
    }

    @Override
    public void visitField(FieldElement el) {
        this.visitPoint(el.getLocation().copy());
    }

    @Override
    public void visitShape(TextElement2 shape) {
        this.visitPoint(shape.getPosition().copy());
    }

    @Override
    public void visitText(TextElement text) {
        this.includeBounds(text.getBounds().copyRect());
    }

    @Override
    public void visitRect(ScaledPathNode rect) {
        this.includeBounds(rect.getBounds().copyRect());
    }

    @Override
    public void visitList(ListElement2 shape) {
        this.includeBounds(shape.measure().copyRect());
    }

    @Override
    public void visitLabel(LabelElement shape) {
        this.includeBounds(shape.getBounds().copyRect());
    }

    @Override
    public void visitPicture(TextBox image) {
        this.includeBounds(image.getBounds().copyRect());
    }

    @Override
    public boolean shouldVisitTagged(TaggedElement node) {
        // Tagged nodes are always entered, so their contents count toward the result.
        return true;
    }

    public final RectangleF2 computeTransform(Element2 root) {
        // Reset before each walk. The returned rectangle is the resultMatrix field itself, so a
        // later call overwrites what an earlier call returned.
        RectangleF2.empty.copyTo(resultMatrix);
        initialized = false;
        if (root == null) {
            // A null root yields the shared empty rectangle without any walk.
            return RectangleF2.empty;
        }
        processRoot(root);
        return resultMatrix;
    }

    // Applies the current offset and transform to the rectangle, then merges it into the result.
    private void includeBounds(RectangleF2 bounds) {
        // With a frame width of 10 on top, 5 is passed to offsetCopy for both axes; outside any
        // frame no offset is applied.
        if (scaleStack.size() > 0) {
            float scale = (float) scaleStack.peek();
            RectangleF2.offsetCopy(bounds.copyRect(),
                    scale, scale).copyTo(bounds);
        }

        // Only the top matrix is needed, because pushClip has already folded every enclosing
        // matrix into it.
        if (clipStack.size() > 0) {
            Matrix2 clip = clipStack.peek();
            clip.transform(bounds.copyRect()).copyTo(bounds);
        }

        // Later rectangles are unioned in, and resultMatrix is updated in place.
        if (initialized) {
            RectangleF2 extended = RectangleF2.union(
                    resultMatrix.copyRect(), bounds.copyRect());
            extended.copyTo(resultMatrix);
        } else {
            bounds.copyTo(resultMatrix);
            initialized = true;
        }
    }

    private void visitPoint(PointF2 point) {
        this.includeBounds(new RectangleF2(point.copy(), SizeF2.empty.copy()));
    }

    private BezierFlattener getContext() {
        if (context == null) {
            context = new BezierFlattener();
        }
        return context;
    }
}
