package com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc;

/**
 The program step for a brace group: as in PostScript, reaching a procedure pushes it onto the
 stack as an operand (for if/ifelse to take), it does not run it.
*/
class PsProcedureCommand implements PsCommand
{
	private final PsProcedure procedure;

	public PsProcedureCommand(PsProcedure procedure)
	{
		this.procedure = procedure;
	}

	@Override
	public void execute(PsStack stack)
	{
		stack.push(new PsObject(procedure));
	}
}
