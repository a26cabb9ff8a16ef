package com.belvovio.editor.internal.c.a.pd.internal.conditional;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code ifelse}: runs the first procedure when the boolean under both is true, the
 * second (top of the stack) otherwise.
 */
public class IfElseOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsOperation proc2 = PsObject.asTypedObject(context.pop());
        PsOperation proc1 = PsObject.asTypedObject(context.pop());
        if (PsObject.asBool(context.pop()))
            proc1.execute(context);
        else
            proc2.execute(context);
    }

}
