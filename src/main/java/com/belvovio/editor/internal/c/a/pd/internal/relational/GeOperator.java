package com.belvovio.editor.internal.c.a.pd.internal.relational;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code ge}: true when the first number is greater than or equal to the second.
 */
public class GeOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject second = context.pop();
        PsObject first = context.pop();
        context.push(PsObject.valueOf(PsObject.asReal(first) >= PsObject.asReal(second)));
    }

}
