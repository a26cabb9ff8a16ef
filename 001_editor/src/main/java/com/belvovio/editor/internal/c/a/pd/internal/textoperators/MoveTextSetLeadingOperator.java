/*
 * Models the TD text operator. Like a plain move it takes x and y, but it also sets the text
 * leading from y before moving. Operands are stored as real properties in x, y order and read back
 * by index as floats. createOperator wraps this instance in a MoveTextPositionSetLeading.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textoperators;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTextPositionSetLeading;

public class MoveTextSetLeadingOperator extends OperatorBase
{
	public MoveTextSetLeadingOperator()
	{
		super("TD", false);
	}

	public MoveTextSetLeadingOperator(double x, double y)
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
			operands[i] = ((GlyphProperty) getProperty(i).getValue()).floatValue();
		}

		float x = operands[0];
		float y = operands[1];

		// Leading is the negated y offset, so a downward move of y = -14 gives leading 14. It is
		// set before the translation, and the translation still uses the raw x and y.
		renderer.getRenderer().getTextState().setLeading(-y);
		renderer.getRenderer().translate(x, y);
	}

	@Override
	public Operator createOperator(int operandCount)
	{
		return new MoveTextPositionSetLeading(operandCount, this);
	}
}
