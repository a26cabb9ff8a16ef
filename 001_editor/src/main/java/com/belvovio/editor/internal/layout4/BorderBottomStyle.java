/*
 * Formula function whose only own step is passing the name "border-bottom-style" to its base.
 */
package com.belvovio.editor.internal.layout4;

final class BorderBottomStyle extends FormulaFunctionBase
{
    BorderBottomStyle()
    {
        super("border-bottom-style");
    }
}
