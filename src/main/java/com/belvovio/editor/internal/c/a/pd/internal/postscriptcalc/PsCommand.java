package com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc;

/**
 One step of a parsed PostScriptCalc program: it works on the operand stack.
*/
public interface PsCommand
{
	void execute(PsStack stack);
}
