/*
 * Handles the "B" operator. When a path exists, the renderer's fillAndStroke runs and the text
 * state records that a path was painted. finishPaint is called afterwards in every case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathpaint;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.FillStroke;

public class FillStroke2 extends OperatorBase {
    public FillStroke2() {
        super("B", false);
    }

    @Override
    protected void apply(PageRenderer context) {
        // Without a current path, no painting happens and the flag is not touched.
        if (context.getPath().hasPath()) {
            context.getRenderer().fillAndStroke();
            context.getTextState().setPathPainted(true);
        }

        // Outside the check, so each call finishes the paint step, even with no path.
        context.getRenderer().finishPaint();
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new FillStroke(operatorsCount, this);
    }
}
