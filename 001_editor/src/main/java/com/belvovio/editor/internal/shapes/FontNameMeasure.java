/*
 * Supplies its value by asking the owning path geometry to evaluate the stored operand name.
 */
package com.belvovio.editor.internal.shapes;

class FontNameMeasure extends PivotValueBase {
    private String name;

    FontNameMeasure(ShapePathGeometry owner, String name) {
        super(owner);
        this.name = name;
    }

    @Override
    float getValue() {
        return getOwner().evaluateOperand(name);
    }
}
