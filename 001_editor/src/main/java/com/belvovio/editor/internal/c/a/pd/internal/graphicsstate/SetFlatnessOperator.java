/*
 * Applies an i operator that sets the flatness value in the renderer's graphics state. The
 * one-argument constructor stores the value as a single real operand named Flatness. execute casts
 * that operand back and passes it on through getFlatness rather than a plain float conversion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetFlat;

public class SetFlatnessOperator extends OperatorBase
{
	public SetFlatnessOperator()
	{
		super("i", false);
	}
	public SetFlatnessOperator(double flatness)
	{
		this();
		this.addOperand(new NamedProperty("Flatness", PdfObjectFactory.createReal(flatness)));
	}

	@Override
	protected boolean checkOperands()
	{
		// The single operand is read by position, so exactly one is required.
		return getOperandCount() == 1;
	}

	@Override
	protected void execute(PageRenderer renderer)
	{
		GlyphProperty flatness = (GlyphProperty)getOperand(0).getValue();
		renderer.getRenderer().getGraphicsState().setFlatness(flatness.getFlatness());
	}

	@Override
	public Operator createOperator(int command)
	{
		return new SetFlat(command, this);
	}
}
