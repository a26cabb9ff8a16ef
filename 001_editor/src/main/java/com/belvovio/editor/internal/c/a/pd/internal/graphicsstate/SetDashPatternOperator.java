/*
 * Applies a d operator that sets the dash pattern in the renderer's graphics state. Operands come
 * either as a dash array plus a phase, as the three-argument constructor builds them, or as more
 * than two loose numbers. execute flattens both forms into one float array of dash lengths with
 * the phase last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.operators.SetDash;

public class SetDashPatternOperator extends OperatorBase
{
	public SetDashPatternOperator()
	{
		super("d", false);
	}

	public SetDashPatternOperator(double[] dashArray, double dashPhase, DocumentContext context)
	{
		this();
		this.addOperand(new NamedProperty("DashArray", PdfObjectFactory.createRealArray(context, dashArray)));
		this.addOperand(new NamedProperty("DashPhase", PdfObjectFactory.createReal(dashPhase)));
	}

	@Override
	protected boolean checkOperands()
	{
		// Any operand count is accepted, so execute picks the layout from the count alone.
		return true;
	}

	@Override
	protected void execute(PageRenderer renderer)
	{
		float[] data;
		if (getOperandCount() > 2)
		{
			// dash lengths and phase given as separate operands
			data = new float[getOperandCount()];
			// Each operand is copied as a number in order, so the last one lands in the phase
			// position.
			for (int i = 0; i < getOperandCount(); i++)
			{
				data[i] = ((PdfObject) getOperand(i).getValue()).getNumber().floatValue();
			}
		}
		else
		{
			PdfArray2 a = (PdfArray2) getOperand(0).getValue();
			GlyphProperty phase = (GlyphProperty)getOperand(1).getValue();

			GenericList<Float> dash = new GenericList <Float>();
			for (PdfObject item : a)
			{
				dash.addItem(item.getNumber().floatValue());
			}
			// a single length is used for both dash and gap
			if (dash.size() == 1)
				dash.addItem(dash.get_Item(0));

			// dash lengths followed by the phase
			data = new float[dash.size()+1];
			// For dash [3] and phase 0 the result is [3, 3, 0], for [2 1] and phase 5 it is [2, 1,
			// 5], and an empty array yields just [phase].
			for (int i = 0; i < dash.size(); i++)
				data[i] = dash.get_Item(i);
			data[data.length-1] = phase.toFloat();
		}

		renderer.getRenderer().getGraphicsState().setDashPattern(data);
	}

	@Override
	public Operator createOperator(int command)
	{
		return new SetDash(command, this);
	}
}
