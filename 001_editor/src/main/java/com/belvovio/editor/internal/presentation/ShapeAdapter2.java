/*
 * Adapts a shape to the rectangle-listener contract: dispatch hands the wrapped shape and visitor
 * to the renderer, and getBounds reports the shape frame's position and size as a new BoundsF.
 */
package com.belvovio.editor.internal.presentation;

final class ShapeAdapter2 implements IRectListener {
    private final IShape shape;
    private final SlideShapeRenderer2 handler;

    public ShapeAdapter2(IShape shape, SlideShapeRenderer2 handler) {
        this.shape = shape;
        this.handler = handler;
    }

    @Override
    public final void dispatch(ElementVisitor visitor) {
        this.handler.setShapeResult(this.shape, visitor);
    }

    public final BoundsF getBounds() {
        IShapeFrame frame = this.shape.getFrame();
        return new BoundsF(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
    }
}
