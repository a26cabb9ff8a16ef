/*
 * Applies an M operator that sets the miter limit in the renderer's graphics state. The
 * constructor stores the limit as a real operand named limit. execute reads operand zero, converts
 * it with toFloat and passes it on, with no range check made here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetMiterLimit;

public class SetMiterLimitOperator extends OperatorBase
{
	public SetMiterLimitOperator()
	{
		super("M", false);
	}

	public SetMiterLimitOperator(double limit)
	{
		this();
		this.addOperand(new NamedProperty("limit", PdfObjectFactory.createReal(limit)));
	}

	@Override
	protected boolean checkOperands()
	{
		// Valid only with exactly one operand, the limit that execute reads by position.
		return this.getOperandCount() == 1;
	}

	@Override
	protected void execute(PageRenderer renderer)
	{
		GlyphProperty limit = (GlyphProperty) this.getOperand(0).getValue();
		renderer.getRenderer().getGraphicsState().setMiterLimit(limit.toFloat());
	}

	@Override
	public Operator createOperator(int command)
	{
		return new SetMiterLimit(command, this);
	}
}
