/*
 * Models the text-positioning operator Td, which takes two numeric operands. The two-argument
 * constructor stores x and then y as real-number properties, and checkOperandCount accepts exactly
 * two. apply reads the operands back by position as floats and moves the renderer by that offset.
 * createOperator wraps this instance in a MoveTextPosition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textoperators;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTextPosition;

public class MoveTextOperator extends OperatorBase
{
	public MoveTextOperator()
	{
		super("Td", false);
	}

	public MoveTextOperator(double x, double y)
	{
		this();
		addProperty(new NamedProperty("x", PdfObjectFactory.createReal(x)));
		addProperty(new NamedProperty("y", PdfObjectFactory.createReal(y)));
	}

	@Override
	protected boolean checkOperandCount()
	{
		return getOperandCount() == 2;
	}

	@Override
	protected void apply(PageRenderer renderer)
	{
		float[] operands = new float[getOperandCount()];

		for (int i = 0; i < getOperandCount(); i++)
		{
			// Operands are read by index, so their order must match the x, y order used when the
			// properties were added.
			operands[i] = ((GlyphProperty) getProperty(i).getValue()).floatValue();
		}

		//translates current point
		renderer.getRenderer().translate(operands[0], operands[1]);
	}

	@Override
	public Operator createOperator(int operandCount)
	{
		return new MoveTextPosition(operandCount, this);
	}
}
