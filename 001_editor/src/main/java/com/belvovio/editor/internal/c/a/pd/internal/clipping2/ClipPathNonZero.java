/*
 * Handles the W operator: applying it makes the page renderer clip with the nonzero rule, and
 * createOperator wraps it in a Clip at the given stream offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping2;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.Clip;

public class ClipPathNonZero extends OperatorBase {
    public ClipPathNonZero() {
        super("W", false);
    }

    @Override
    public Operator createOperator(int offset) {
        return new Clip(offset, this);
    }

    @Override
    protected void apply(PageRenderer processor) {
        // No operands are read; the renderer clips with the path it holds at this point, and only
        // the rule differs from the even-odd operator.
        processor.getRenderer().clipNonZero();
    }
}
