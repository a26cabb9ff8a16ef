package com.belvovio.editor.internal.c.a.pd.internal.postscriptcalc;

/**
 A brace group of a PostScriptCalc program, kept as its text (braces included) and parsed when it
 runs.
*/
public class PsProcedure extends PsOperation
{
	private final String body;

	public PsProcedure(String body)
	{
		this.body = body;
	}

	public String getBody()
	{
		return body;
	}

	/**
	 Runs the procedure's commands on the given stack.
	*/
	@Override
	public void execute(PsStack stack)
	{
		PsFunctionParser.execute(PsFunctionParser.parse(body), stack);
	}
}
