/*
 * Applies a w operator that sets the stroke line width in the renderer's graphics state. The
 * constructor stores the width as a real operand named width. execute reads operand zero, converts
 * it with toFloat and passes it on, with no range check made here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineWidth;

public class SetLineWidthOperator extends OperatorBase
{
	public SetLineWidthOperator()
	{
		super("w", false);
	}

	public SetLineWidthOperator(double width)
	{
		this();
		this.addOperand(new NamedProperty("width", PdfObjectFactory.createReal(width)));
	}

	@Override
	protected boolean checkOperands()
	{
		// Valid only with exactly one operand, the width that execute reads by position.
		return getOperandCount() == 1;
	}

	@Override
	protected void execute(PageRenderer renderer)
	{
		GlyphProperty width = (GlyphProperty) getOperand(0).getValue();
		renderer.getRenderer().getGraphicsState().setLineWidth(width.toFloat());
	}

	@Override
	public Operator createOperator(int command)
	{
		return new SetLineWidth(command, this);
	}
}
