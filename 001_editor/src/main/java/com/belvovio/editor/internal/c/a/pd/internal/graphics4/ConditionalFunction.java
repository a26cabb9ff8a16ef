/*
 * Emits a PostScript if-else that picks one of two functions from the two stacked inputs, with a
 * null function yielding a 256 256 256 placeholder result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ConditionalFunction implements PostScriptFunction
{
	private PostScriptFunction firstFunction;
	private PostScriptFunction secondFunction;

	public ConditionalFunction(PostScriptFunction firstFunction, PostScriptFunction secondFunction)
	{
		this.firstFunction = firstFunction;
		this.secondFunction = secondFunction;
	}

	@Override
	public String toPostScript()
	{
		// For inputs a b, the sequence 2 copy exch neg 1 add leaves a b b (1 - a), so ge tests a +
		// b >= 1. For example, 0.3 and 0.8 give 0.8 >= 0.7 and take the first branch.
		return StringUtil.concat
				(new String[]
				{
						" 2 copy exch neg 1 add ge { ",
						firstFunction == null ? " pop pop 256 256 256 " : firstFunction.toPostScript(),
						" } { ",
						secondFunction == null ? " pop pop 256 256 256 " : secondFunction.toPostScript(),
						" } ifelse "
				});
	}
}
