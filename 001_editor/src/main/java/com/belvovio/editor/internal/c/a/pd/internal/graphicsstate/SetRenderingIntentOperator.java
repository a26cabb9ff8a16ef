/*
 * Applies an ri operator that sets the rendering intent in the renderer's graphics state as an
 * integer code. The operand may be a number, as the integer constructor builds it, which is passed
 * on unchanged. It may also be a name, which is looked up in a fixed keyword table whose positions
 * serve as the codes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorRenderingIntent;

public class SetRenderingIntentOperator extends OperatorBase
{
	/**
	 * Order matters: each name's position is its intent code, from AbsoluteColorimetric at 0 to
	 * Perceptual at 3.
	 */
	private static final KeywordTable RENDERING_INTENTS = new KeywordTable("AbsoluteColorimetric", "RelativeColorimetric", "Saturation", "Perceptual");

	public SetRenderingIntentOperator()
	{
		super("ri", false);
	}

	public SetRenderingIntentOperator(int intent)
	{
		this();
		this.addOperand(new NamedProperty("Intent", PdfObjectFactory.createInteger(intent)));
	}

	@Override
	protected boolean checkOperands()
	{
		return getOperandCount() == 1;
	}

	@Override
	protected void execute(PageRenderer renderer)
	{

		// A numeric operand skips the name lookup, so numeric codes take effect without any check
		// against the table's range.
		if (getOperand(0).getValue() instanceof GlyphProperty)
		{
			GlyphProperty intent = (GlyphProperty)getOperand(0).getValue();
			renderer.getRenderer().getGraphicsState().setRenderingIntent(intent.intValue());
		}
		else
		{
			PdfName intent = (PdfName)getOperand(0).getValue();
			// unknown intent names fall back to relative colorimetric
			switch (RENDERING_INTENTS.indexOf(intent.getName()))
			{
				// A name of Saturation, for example, finds position 2 and sets intent 2.
				case 0:
					renderer.getRenderer().getGraphicsState().setRenderingIntent(0);
					break;
				case 1:
					renderer.getRenderer().getGraphicsState().setRenderingIntent(1);
					break;
				case 2:
					renderer.getRenderer().getGraphicsState().setRenderingIntent(2);
					break;
				case 3:
					renderer.getRenderer().getGraphicsState().setRenderingIntent(3);
					break;
				default:
					renderer.getRenderer().getGraphicsState().setRenderingIntent(1);
					break;
			}
		}
	}

	@Override
	public Operator createOperator(int command)
	{
		return new SetColorRenderingIntent(command, this);
	}
}
