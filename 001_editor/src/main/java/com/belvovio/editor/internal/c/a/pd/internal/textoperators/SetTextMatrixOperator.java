/*
 * Models the Tm text operator, which replaces the text matrix with six numbers. The six-argument
 * constructor stores them as real properties named a to f in that order, and checkOperandCount
 * accepts exactly six. apply converts each operand to float and passes them by position to the
 * renderer. createOperator wraps this instance in a SetTextMatrix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textoperators;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextMatrix;

public class SetTextMatrixOperator extends OperatorBase
{
	public SetTextMatrixOperator()
	{
		super("Tm", false);
	}

	public SetTextMatrixOperator(double a, double b, double c, double d, double e, double f)
	{
		this();

		addProperty(new NamedProperty("a", PdfObjectFactory.createReal(a)));
		addProperty(new NamedProperty("b", PdfObjectFactory.createReal(b)));
		addProperty(new NamedProperty("c", PdfObjectFactory.createReal(c)));
		addProperty(new NamedProperty("d", PdfObjectFactory.createReal(d)));
		addProperty(new NamedProperty("e", PdfObjectFactory.createReal(e)));
		addProperty(new NamedProperty("f", PdfObjectFactory.createReal(f)));
	}

	@Override
	protected boolean checkOperandCount()
	{
		return getOperandCount() == 6;
	}

	@Override
	protected void apply(PageRenderer renderer)
	{
		float[] operands = new float[getOperandCount()];

		for (int i = 0; i < getOperandCount(); i++)
		{
			operands[i] = ((GlyphProperty) getProperty(i).getValue()).floatValue();
		}

		// Arguments follow the a b c d e f order of a PDF matrix, where e and f are the
		// translation. For example, 1 0 0 1 72 720 places text at (72, 720) without scaling or
		// rotation.
		renderer.getRenderer().setTextMatrix(operands[0], operands[1], operands[2], operands[3], operands[4], operands[5]);
	}

	@Override
	public Operator createOperator(int operandCount)
	{
		return new SetTextMatrix(operandCount, this);
	}

}
