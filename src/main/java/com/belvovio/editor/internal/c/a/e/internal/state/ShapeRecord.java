/*
 * Pairs an int shape type with a PathObject geometry held by reference, so getGeometry returns the
 * same object passed to setGeometry.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class ShapeRecord extends ModelElement {
    private int shapeType;
    private PathObject geometry;

    public final PathObject getGeometry() {
        return geometry;
    }

    public final void setGeometry(PathObject geometry) {
        this.geometry = geometry;
    }

    public final void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }
}
