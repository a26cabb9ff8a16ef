package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * An ellipse inscribed in the rectangle of its location and size. The size is held in its own SizeF2 and filled by copying, as the location is.
 */
@SerializableAttribute
public class EllipseShape2 extends BaseShape {
    private final SizeF2 size = SizeF2.getEmpty();

    public EllipseShape2(PointF2 location, SizeF2 size, String name) {
        super(location, name);
        size.copyTo(this.size);
    }

    public EllipseShape2() {
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        if (isVisible()) {
            visitor.visitEllipse(this);
        }
    }

    @Override
    public RectangleF2 getBounds() {
        return new RectangleF2(getLocation(), this.size);
    }

    public SizeF2 getSize() {
        return this.size;
    }

    /**
     * Copies the values, so the caller can reuse its size.
     */
    public void setSize(SizeF2 size) {
        size.copyTo(this.size);
    }
}
