package com.belvovio.editor.internal.c.a.pd.internal.relational;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code not}: bitwise complement for an integer operand, logical negation otherwise.
 */
public class NotOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject operand = context.pop();
        // type 0: integer operand
        if (operand.getType() == 0)
            context.push(PsObject.valueOf(~PsObject.asInt(operand)));
        else
            context.push(PsObject.valueOf(!PsObject.asBool(operand)));
    }

}
