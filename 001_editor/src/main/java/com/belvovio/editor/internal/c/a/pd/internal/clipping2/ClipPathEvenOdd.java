/*
 * Handles the W* operator: applying it makes the page renderer clip with the even-odd rule, and
 * createOperator wraps it in an EOClip at the given stream offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping2;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.EOClip;

public class ClipPathEvenOdd extends OperatorBase {
    public ClipPathEvenOdd() {
        super("W*", false);
    }

    @Override
    public Operator createOperator(int offset) {
        return new EOClip(offset, this);
    }

    @Override
    protected void apply(PageRenderer processor) {
        // Only the clip rule is chosen here; this class takes no operands and supplies no path, so
        // the clip uses whatever path the renderer already holds.
        processor.getRenderer().clipEvenOdd();
    }
}
