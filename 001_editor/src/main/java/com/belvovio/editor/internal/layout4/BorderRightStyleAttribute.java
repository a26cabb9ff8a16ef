/*
 * Binds the fixed name "border-right-style" to a FormulaFunctionBase through its constructor.
 */
package com.belvovio.editor.internal.layout4;

final class BorderRightStyleAttribute extends FormulaFunctionBase {
    
    BorderRightStyleAttribute() {
        super("border-right-style");
    }
}
