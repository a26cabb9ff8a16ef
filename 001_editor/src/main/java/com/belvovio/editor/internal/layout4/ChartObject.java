/*
 * Adds a property container to the shape geometry base; it is created on first request and that
 * same instance is returned on every later call.
 */
package com.belvovio.editor.internal.layout4;

class ChartObject extends ShapeGeometry2 {
    private PropertyContainer propertyContainer;

    public final PropertyContainer getPropertyContainer() {
        if (propertyContainer != null)
            return propertyContainer;

        return propertyContainer = new PropertyContainer();
    }
}
