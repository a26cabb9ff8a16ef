package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

/**
 * A parser that keeps the PostScript numbers it has read on a stack (LineParser, PrivateDictParser).
 * TokenParser.begin takes a counted child's byte limit from the number on top of its parent's stack.
 */
interface OperandStack {
    ObjectStack<Double> getValues();

    void setValues(ObjectStack<Double> value);
}
