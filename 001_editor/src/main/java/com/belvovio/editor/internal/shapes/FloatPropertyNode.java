/*
 * Pivot value node that returns the float fixed at construction, handing the node to its base.
 */
package com.belvovio.editor.internal.shapes;

class FloatPropertyNode extends PivotValueBase {
    private float value;

    @Override
    float getValue() {
        return this.value;
    }

    FloatPropertyNode(ShapePathGeometry node, float value) {
        super(node);
        this.value = value;
    }
}
