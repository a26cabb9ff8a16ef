package com.belvovio.editor.internal.c.a.pd.internal.compatibility;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.operators.BX;

/**
 * Marks the start of a PDF compatibility section; executing it changes nothing in the renderer.
 */
public class BeginCompatibilityOperator extends OperatorBase {
    public BeginCompatibilityOperator() {
        super("BX", false);
    }

    @Override
    protected void execute(PageRenderer renderer) {
        // Begin Compatibility Section is used to handle keywords and operators that may not be supported by a conforming PDF processor.
    }

    @Override
    public Operator create(int operatorIndex) {
        // Wraps this definition in a BX operator that records the given index.
        return new BX(operatorIndex, this);
    }
}
