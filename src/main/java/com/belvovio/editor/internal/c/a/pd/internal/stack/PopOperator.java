package com.belvovio.editor.internal.c.a.pd.internal.stack;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code pop}: discards the top of the stack.
 */
public class PopOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        context.pop();
    }

}
