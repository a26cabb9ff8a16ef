package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;

/**
 * A parse node that keeps the numbers read so far on a stack; a counting child (ParseCounter)
 * takes its byte limit from the number on top.
 */
interface NumberStackProvider {
    Stack<Double> getNumbers();

    void setNumbers(Stack<Double> numbers);
}
