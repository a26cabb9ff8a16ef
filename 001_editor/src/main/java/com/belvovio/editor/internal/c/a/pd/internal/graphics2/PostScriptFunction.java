/*
 * A type 4 (PostScript calculator) function. The stored program text is wrapped in braces and set
 * as the stream content each time the function is written, and the base class then writes the
 * function.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

public class PostScriptFunction extends FunctionBase
{
	private String program;

	public String getProgram()
	{
		return program;
	}

	public void setProgram(String value)
	{
		this.program = value;
	}

	public PostScriptFunction(PdfWriteContext context, int inputCount, int outputCount, float[] domain, float[] range)
	{
		super(context, inputCount, outputCount, domain, range);
		// Default program, used unless setProgram replaces it before write.
		program = " abs exch abs 2 copy lt { exch } if pop 2 mul 0 0 ";
	}

	@Override
	public void write(PdfWriter writer)
	{
		// The content is rebuilt on every write, so any setProgram call made before writing takes
		// effect.
		setContent(StringUtil.concat(new String[] { "{ ", program, " }" }));
		super.write(writer);
	}

	@Override
	protected int getFunctionType()
	{
		return 4;
	}
}
