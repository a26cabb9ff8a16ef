/*
 * Reports kind 1 and divides an operand by 100 while adding two decimal places, so 25 with 0
 * places becomes 0.25 with 2.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeDrawingItem extends TabNode {
    
    
    @Override
    final int getKind() {
        return 1;
    }
    
    @Override
    protected final ResultValue createDrawing(NumericFieldValue operand) {
        return NumericFieldValue.create(operand, operand.doubleValue() * 0.01, operand.getDecimalPlaces() + 2);
    }
}
