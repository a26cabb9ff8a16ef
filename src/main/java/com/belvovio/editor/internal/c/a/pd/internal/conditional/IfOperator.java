package com.belvovio.editor.internal.c.a.pd.internal.conditional;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code if}: runs the procedure on top of the stack when the boolean under it is true.
 */
public class IfOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsOperation proc = PsObject.asTypedObject(context.pop());
        if (PsObject.asBool(context.pop()))
            proc.execute(context);
    }

}
