/*
 * A PostScript operator that pushes one boolean onto the given PsStack.
 */
package com.belvovio.editor.internal.c.a.pd.internal.relational;

import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsOperation;
import com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc.PsStack;

/**
 * PostScript {@code false}: pushes the boolean value false.
 */
public class FalseOperator extends PsOperation {

    @Override
    public void execute(PsStack context) {
        // Nothing is popped, so no operands are needed and the stack grows by one entry.
        context.push(PsObject.valueOf(false));
    }

}
