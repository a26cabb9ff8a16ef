package com.belvovio.editor.internal.c.a.pd.internal.relational;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code eq}: true when the two operands are equal; numbers compare by value, so an
 * integer equals the real of the same value.
 */
public class EqOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        PsObject second = context.pop();
        PsObject first = context.pop();
        context.push(PsObject.valueOf(equal(first, second)));
    }

    static boolean equal(PsObject first, PsObject second) {
        // type 0 and 1: integer and real
        if (first.getType() <= 1 && second.getType() <= 1)
            return PsObject.asReal(first) == PsObject.asReal(second);
        return first.sameAs(second);
    }

}
