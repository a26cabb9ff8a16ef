/*
 * Combines functions into one PostScript procedure: each runs on a copy of the two inputs, and
 * when its result has 256 on top, the three values are popped so the next function is tried.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ChainedFunction implements PostScriptFunction
{
	private final PostScriptFunction[] functions;

	public ChainedFunction(PostScriptFunction[] functions)
	{
		this.functions = functions;
	}

	@Override
	public String toPostScript()
	{
		return toPostScriptFrom(0);
	}

	/**
	 * Each later function is nested inside the previous one's 256 test. Index 0 is always read, so
	 * the array must not be empty.
	 */
	private String toPostScriptFrom(int index)
	{
		if (index < functions.length - 1)
		{
			return StringUtil.concat
					(new String[]
					{
							" 2 copy ",
							functions[index].toPostScript(),
							" dup 256 eq { pop pop pop ",
							toPostScriptFrom(index + 1),
							" } if "
					});
		}

		// The last function.
		return StringUtil.concat
				(new String[]
				{
						functions[index].toPostScript(),
						" dup 256 eq { pop pop pop 256 0 256 } if"
				});
	}
}
