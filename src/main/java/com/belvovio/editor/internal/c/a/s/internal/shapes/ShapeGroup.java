package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents a grouped object in the geometry.
 */
abstract class ShapeGroup extends GeometryBase {

    /**
     * Created once in the constructor and never replaced, so it is never null.
     */
    private final List<GeometryBase> children;

    /**
     * Gets a collection of sub-elements of the current geometry container.
     */
    public GeometryBase[] getChildren() {
        List<GeometryBase> children = this.children;
        // Builds a new array from the list on each call.
        return children.toArray(new GeometryBase[0]);
    }

    protected int getChildCount() {
        List<GeometryBase> children = this.children;
        return children.size();
    }

    /**
     * Initializes a new instance of the class {@link ShapeGroup}.
     */
    protected ShapeGroup() {
        children = new List<GeometryBase>();
    }

    /**
     * Adds a sub-element to the collection of elements of the current container.
     */
    protected void addChild(GeometryBase geometry) {
        // No null or duplicate check is made here.
        children.addItem(geometry);
    }

}
