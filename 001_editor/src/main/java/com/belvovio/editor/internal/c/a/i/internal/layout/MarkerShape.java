/*
 * Square marker whose bounds span size by size from its location, handed to visitors through
 * visitMarker when visible; the filled flag does not affect bounds.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class MarkerShape extends BaseShape {
    private boolean filled;
    private float size;

    public MarkerShape(PointF2 location, String name, float size) {
        super(location, name);
        this.size = size;
    }

    /**
     * Leaves size at 0, giving zero-size bounds until setSize is called.
     */
    public MarkerShape() {
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        if (isVisible()) {
            visitor.visitMarker(this);
        }
    }

    @Override
    public RectangleF2 getBounds() {
        // The location is the rectangle's origin, not its centre: location (5,5) and size 4 give a
        // square from (5,5) to (9,9).
        return new RectangleF2(getLocation(), new SizeF2(this.size, this.size));
    }

    public boolean isFilled() {
        return this.filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public float getSize() {
        return this.size;
    }

    public void setSize(float size) {
        this.size = size;
    }
}
