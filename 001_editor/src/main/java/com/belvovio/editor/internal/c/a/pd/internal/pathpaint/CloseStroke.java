/*
 * Handles the "s" operator. If the context holds a path, this operator calls the renderer's
 * closePath and sets the text state's pathPainted flag. It then calls finishPaint in every case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathpaint;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathStroke;

public class CloseStroke extends OperatorBase {
    public CloseStroke() {
        super("s", false);
    }

    @Override
    protected void apply(PageRenderer context) {
        // The renderer is called and the flag is set only for a non-empty path.
        if (context.getPath().hasPath()) {
            context.getRenderer().closePath();
            context.getTextState().setPathPainted(true);
        }
        // Placed after the check so that the paint step is finished even when there is no path.
        context.getRenderer().finishPaint();
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new ClosePathStroke(operatorsCount, this);
    }
}
