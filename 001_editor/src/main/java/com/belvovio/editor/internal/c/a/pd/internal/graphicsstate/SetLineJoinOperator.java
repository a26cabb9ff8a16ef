/*
 * Applies a j operator that sets the line join style in the renderer's graphics state. The
 * constructor stores the style as an integer operand named join. execute reads operand zero back
 * and passes its integer value on unchanged, with no range check made here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineJoin;

public class SetLineJoinOperator extends OperatorBase
{
	public SetLineJoinOperator()
	{
		super("j", false);
	}
	public SetLineJoinOperator(int join)
	{
		this();
		this.addOperand(new NamedProperty("join", PdfObjectFactory.createInteger(join)));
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
		GlyphProperty join = (GlyphProperty)getOperand(0).getValue();
		renderer.getRenderer().getGraphicsState().setLineJoin(join.intValue());
	}

	@Override
	public Operator createOperator(int command)
	{
		return new SetLineJoin(command, this);
	}
}
