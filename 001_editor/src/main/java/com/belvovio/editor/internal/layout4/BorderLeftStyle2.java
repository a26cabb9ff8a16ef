/*
 * A FormulaFunctionBase registered under the name "border-left-style", adding no behaviour of its
 * own.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Handles the border-left-style property.
 */
final class BorderLeftStyle2 extends FormulaFunctionBase {
    BorderLeftStyle2() {
        super("border-left-style");
    }
}
