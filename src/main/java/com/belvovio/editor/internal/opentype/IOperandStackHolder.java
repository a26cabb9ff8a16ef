/*
 * Exposes a stack of double operands; Type1FontParser implements it and pushes parsed numbers onto
 * it.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;

public interface IOperandStackHolder
{
	Stack<Double> getOperandStack();
}
