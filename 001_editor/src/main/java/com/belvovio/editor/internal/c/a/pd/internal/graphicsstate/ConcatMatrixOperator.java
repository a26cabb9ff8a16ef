/*
 * Applies a cm operator that concatenates a six-number matrix onto the renderer's current
 * transform. The six-argument constructor stores the values as real operands named a to f, in that
 * order. execute reads the numeric operands back in the same order into a fixed six-slot array and
 * hands them to the renderer. createOperator wraps this operator in a ConcatenateMatrix for the
 * given command number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotation.PropertyEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;

import java.util.Iterator;

public class ConcatMatrixOperator extends OperatorBase
{
	public ConcatMatrixOperator()
	{
		super("cm", false);
	}

	public ConcatMatrixOperator(double a, double b, double c, double d, double e, double f)
	{
		this();
		this.addOperand(new NamedProperty("a", PdfObjectFactory.createReal(a)));
		this.addOperand(new NamedProperty("b", PdfObjectFactory.createReal(b)));
		this.addOperand(new NamedProperty("c", PdfObjectFactory.createReal(c)));
		this.addOperand(new NamedProperty("d", PdfObjectFactory.createReal(d)));
		this.addOperand(new NamedProperty("e", PdfObjectFactory.createReal(e)));
		this.addOperand(new NamedProperty("f", PdfObjectFactory.createReal(f)));
	}

	@Override
	protected boolean checkOperands()
	{
		// Valid only with exactly six operands, one per matrix entry, which execute reads by
		// position.
		return getOperandCount() == 6;
	}

	@Override
	protected void execute(PageRenderer renderer)
	{
		// Non-numeric operands are skipped, so any slot left unfilled keeps Java's default of
		// zero; operands 1 0 0 1 10 20 fill the array as [1, 0, 0, 1, 10, 20].
		float[] values = new float[6];
		int index = 0;
		Iterator iterator = iterator();
		{
			// only numeric operands are taken as matrix entries
			while (iterator.hasNext())
			{
				PropertyEntry i = (PropertyEntry)iterator.next();
				if (((PdfObject)i.getValue()).isNumber())
				{
					GlyphProperty nv = (GlyphProperty)i.getValue();
					values[index++] = nv.toFloat();
				}
			}
		}

		renderer.getRenderer().concatenateMatrix(values[0], values[1], values[2], values[3], values[4], values[5]);
	}

	@Override
	public Operator createOperator(int command)
	{
		return new ConcatenateMatrix(command, this);
	}
}
