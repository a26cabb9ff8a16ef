package com.belvovio.editor.internal.c.a.pd.internal.stack;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code exch}: swaps the two top items of the stack.
 */
public class ExchOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject second = context.pop();
        PsObject first = context.pop();
        context.push(second);
        context.push(first);
    }

}
