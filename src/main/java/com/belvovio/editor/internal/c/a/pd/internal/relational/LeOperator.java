package com.belvovio.editor.internal.c.a.pd.internal.relational;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code le}: true when the first number is less than or equal to the second.
 */
public class LeOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject second = context.pop();
        PsObject first = context.pop();
        context.push(PsObject.valueOf(PsObject.asReal(first) <= PsObject.asReal(second)));
    }

}
