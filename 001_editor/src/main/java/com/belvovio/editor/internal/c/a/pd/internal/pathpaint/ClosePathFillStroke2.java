/*
 * Handles the "b" painting operator. If a path is present, it has the renderer close, fill and
 * stroke it, and records in the text state that a path was painted. It always calls finishPaint
 * afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathpaint;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathFillStroke;

public class ClosePathFillStroke2 extends OperatorBase {
     public ClosePathFillStroke2() {
        super("b", false);
     }

     @Override
     protected void apply(PageRenderer context) {
        // An empty path skips the renderer call and leaves the pathPainted flag unchanged.
        if (context.getPath().hasPath()) {
            context.getRenderer().closePathFillAndStroke();
            context.getTextState().setPathPainted(true);
        }
        // Outside the check, so the paint step ends whether or not anything was drawn.
        context.getRenderer().finishPaint();
     }

     @Override
     public Operator createOperator(int operatorsCount) {
        return new ClosePathFillStroke(operatorsCount, this);
     }
}
