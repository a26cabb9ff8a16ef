package com.belvovio.editor.internal.c.a.pd.internal.stack;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code dup}: pushes the top of the stack again.
 */
public class DupOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        // PsObject has no setters, so the same instance can stand twice.
        context.push(context.peek());
    }

}
