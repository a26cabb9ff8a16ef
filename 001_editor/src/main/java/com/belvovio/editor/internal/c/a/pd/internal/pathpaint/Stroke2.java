/*
 * Handles the "S" operator. For a present path, it calls the renderer's stroke and sets the text
 * state's pathPainted flag. finishPaint is then called in every case, with or without a path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathpaint;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.Stroke;

public class Stroke2 extends OperatorBase {
    public Stroke2() {
        super("S", false);
    }

    @Override
    protected void apply(PageRenderer context) {
        // An empty path skips both the stroke and the flag update.
        if (context.getPath().hasPath()) {
            context.getRenderer().stroke();
            context.getTextState().setPathPainted(true);
        }
        // Ends the paint step on every call, including calls with no path.
        context.getRenderer().finishPaint();
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new Stroke(operatorsCount, this);
    }
}
