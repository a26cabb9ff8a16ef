/*
 * Handles the "f*" operator. If a path exists, the renderer runs its eoFill and the text state
 * records that a path was painted. finishPaint is always called, with or without a path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathpaint;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.EOFill;

public class EOFill2 extends OperatorBase {
    public EOFill2() {
        super("f*", false);
    }

    @Override
    protected void apply(PageRenderer context) {
        // With no current path, neither the fill nor the flag change happens.
        if (context.getPath().hasPath()) {
            context.getRenderer().eoFill();
            context.getTextState().setPathPainted(true);
        }

        // Ends the paint step on every call, not only after an actual fill.
        context.getRenderer().finishPaint();
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new EOFill(operatorsCount, this);
    }
}
