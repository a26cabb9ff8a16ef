/*
 * Records a shape's bounds at construction as a minimum point, a maximum point and the offset from
 * the frame's position to the bounds' origin. A reference count starts at 1. acquire adds to it,
 * and when release brings it to 0 the tracker passes itself to owner.w9. setPosition updates
 * minPoint from the new position and frameOffset, then calls the inherited w9 handler if one is
 * set.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Tracks the position and size of a single shape.
 * Removes itself from its owner once the last reference is released.
 */
class ShapeTracker extends uu {
    final Shape shape;
    private final xt owner;
    /**
     * Starts at 1 so the creator holds the first reference without calling acquire.
     */
    private int lockCount = 1;
    private lfg minPoint = new lfg();
    private lfg maxPoint = new lfg();
    private lfg frameOffset = new lfg();

    public ShapeTracker(Shape shape, xt owner) {
        this.shape = shape;
        this.owner = owner;
        final com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds = this.shape.w1().b4().mp();
        minPoint = new lfg(bounds.ng(), bounds.it());
        maxPoint = new lfg(bounds.b4(), bounds.ut());
        final IShapeFrame frame = shape.getFrame();
        // The offset is bounds minus frame; for example, a bounds x of 110 with a frame x of 100
        // gives 10.
        frameOffset = new lfg(bounds.ng() - frame.getX(), bounds.it() - frame.getY());
    }

    @Override
    public final lfg w9() {
        return minPoint;
    }

    @Override
    public final lfg ky() {
        return maxPoint;
    }

    final void acquire() {
        this.lockCount++;
    }

    public final void release() {
        // A release at 0 is ignored, so owner.w9 runs once each time the count reaches zero.
        if (lockCount > 0) {
            this.lockCount--;
            if (lockCount == 0) {
                this.owner.w9(this);
            }
        }
    }

    final void setPosition(lfg position) {
        // Only minPoint is updated; maxPoint keeps the value read at construction.
        lfg.w9(position, this.frameOffset).ky(this.minPoint);
        if (this.w9 != null) w9.invoke(this);
    }
}
