/*
 * Applies a J operator that sets the line cap style in the renderer's graphics state. The
 * constructor stores the style as an integer operand named cap. execute reads operand zero back
 * and passes its integer value on unchanged, with no range check made here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineCap;

public class SetLineCapOperator extends OperatorBase
{
	public SetLineCapOperator()
	{
		super("J", false);
	}
	public SetLineCapOperator(int cap)
	{
		this();
		this.addOperand(new NamedProperty("cap", PdfObjectFactory.createInteger(cap)));
	}

	@Override
	protected boolean checkOperands()
	{
		// Valid only with exactly one operand, the one execute reads.
		return getOperandCount() == 1;
	}

	@Override
	protected void execute(PageRenderer renderer)
	{
		GlyphProperty cap = (GlyphProperty) getOperand(0).getValue();
		renderer.getRenderer().getGraphicsState().setLineCap(cap.intValue());
	}

	@Override
	public Operator createOperator(int command)
	{
		return new SetLineCap(command, this);
	}
}
