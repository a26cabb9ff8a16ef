package com.belvovio.editor.internal.layout4;

/**
 * Describes the border-top-style property.
 */
final class BorderTopStyleProperty extends FormulaFunctionBase {
    /**
     * Initializes a new instance of the {@link BorderTopStyleProperty} class.
     */
    BorderTopStyleProperty() {
        // The property name this class stands for is fixed in the base class.
        super("border-top-style");
    }
}
