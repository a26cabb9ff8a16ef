/*
 * Handles the "b*" painting operator. When a current path exists, it asks the renderer to close
 * the path, fill it and stroke it. It then marks the text state as having painted a path. The
 * renderer's paint-finish step runs in every case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathpaint;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathEOFillStroke;

public class ClosePathEOFillStroke2 extends OperatorBase {
    public ClosePathEOFillStroke2() {
        super("b*", false);
    }

    @Override
    protected void apply(PageRenderer context) {
        // Without a path, painting and the pathPainted flag are skipped.
        if (context.getPath().hasPath()) {
            context.getRenderer().closePathEoFillAndStroke();
            context.getTextState().setPathPainted(true);
        }
        // Runs even when there was no path, so the paint step is finished on every call.
        context.getRenderer().finishPaint();
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new ClosePathEOFillStroke(operatorsCount, this);
    }
}
