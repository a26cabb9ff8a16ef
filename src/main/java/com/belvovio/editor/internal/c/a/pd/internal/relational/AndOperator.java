package com.belvovio.editor.internal.c.a.pd.internal.relational;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code and}: bitwise for integer operands, logical otherwise.
 */
public class AndOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        // Operands pop in reverse, so second is the top of the stack.
        PsObject second = context.pop();
        PsObject first = context.pop();
        // type 0: integer operands
        if (first.getType() == 0) {
            int value = PsObject.asInt(first) & PsObject.asInt(second);
            context.push(PsObject.valueOf(value));
        } else {
            boolean b1 = PsObject.asBool(first);
            boolean b2 = PsObject.asBool(second);
            context.push(PsObject.valueOf(b1 && b2));
        }
    }

}
