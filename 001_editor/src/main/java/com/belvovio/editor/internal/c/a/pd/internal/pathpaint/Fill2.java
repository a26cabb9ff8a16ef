/*
 * Handles the "f" fill operator. For a present path, it passes the context's ignore-errors setting
 * to the renderer's fill and marks the text state as path-painted. finishPaint then runs in every
 * case. A protected constructor lets subclasses reuse this behavior under another operator name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathpaint;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.Fill;

public class Fill2 extends OperatorBase {
    public Fill2() {
        super("f", false);
    }

    /**
     * Lets subclasses register a different operator name with the same fill behavior.
     */
    protected  Fill2(String name) {
        super(name, false);
    }

    @Override
    protected void apply(PageRenderer context) {
        if (context.getPath().hasPath()) {
            // The flag is read per call, so a change to the context setting affects the next fill.
            boolean ignoreErrors = context.isIgnoreErrors();
            context.getRenderer().fill(ignoreErrors);
            context.getTextState().setPathPainted(true);
        }
        // Ends the paint step even when there was no path to fill.
        context.getRenderer().finishPaint();
    }


    @Override
    public Operator createOperator(int operatorsCount) {
        return new Fill(operatorsCount, this);
    }
}
