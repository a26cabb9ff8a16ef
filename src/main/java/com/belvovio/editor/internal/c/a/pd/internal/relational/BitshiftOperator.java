package com.belvovio.editor.internal.c.a.pd.internal.relational;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code bitshift}: shifts int1 left by shift bits, or right (zero fill) when shift is
 * negative.
 */
public class BitshiftOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        int shift = PsObject.asInt(context.pop());
        int value = PsObject.asInt(context.pop());
        context.push(PsObject.valueOf(shift >= 0 ? value << shift : value >>> -shift));
    }

}
