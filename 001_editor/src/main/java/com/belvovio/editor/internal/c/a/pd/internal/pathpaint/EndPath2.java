/*
 * Handles the "n" operator by calling the renderer's endPath and nothing else. Unlike the painting
 * operators here, it performs no hasPath check, leaves the pathPainted flag alone and does not
 * call finishPaint.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathpaint;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.EndPath;

public class EndPath2 extends OperatorBase {
    public EndPath2() {
        super("n", false);
    }

    @Override
    protected void apply(PageRenderer context) {
        // Called even when there is no path, because no guard is placed around it.
        context.getRenderer().endPath();
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new EndPath(operatorsCount, this);
    }
}
