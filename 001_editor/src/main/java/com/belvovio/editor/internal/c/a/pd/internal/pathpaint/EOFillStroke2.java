/*
 * Handles the "B*" operator. For a present path, the renderer's eoFillAndStroke runs and the text
 * state is marked as path-painted. finishPaint follows in every case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathpaint;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.EOFillStroke;

public class EOFillStroke2 extends OperatorBase {
    public EOFillStroke2() {
        super("B*", false);
    }

    @Override
    protected void apply(PageRenderer context) {
        // An empty path skips both the painting call and the flag update.
        if (context.getPath().hasPath()) {
            context.getRenderer().eoFillAndStroke();
            context.getTextState().setPathPainted(true);
        }
        // Runs outside the check, so the paint step is finished on every call.
        context.getRenderer().finishPaint();
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new EOFillStroke(operatorsCount, this);
    }
}
