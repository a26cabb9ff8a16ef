package com.belvovio.editor.internal.c.a.pd.operators;

import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Color operator whose operands may include a pattern name as well as numeric components.
 */
public abstract class BasicSetColorAndPatternOperator extends BasicSetColorOperator
{
	protected String patternName;

	/**
	 *  Gets the pattern name.
	 */
	public String getPatternName()
	{
		return patternName;
	}

	BasicSetColorAndPatternOperator(int position, OperatorBase2 command)
    {
		super(position, command);
    }

	/**
	 * Populates internal representation from the specified operator command.
	 * 
	 * @param command
	 *            The operator command.
	 */
	@Override
	protected void fromCommand(OperatorBase2 command)
	{
		// The first pass counts only GlyphProperty operands to size the components array. Name
		// operands are not counted.
		int count = 0;
		for (int i = 0; i < command.getCount(); i++)
		{
			if (TypeHelper.isInstance(command.getOperand(i).getValue(),
					GlyphProperty.class))
			{
				count++;
			}
		}

		components = new double[count];
		for (int i = 0; i < command.getCount(); i++)
		{
			if (TypeHelper.isInstance(command.getOperand(i).getValue(),
					GlyphProperty.class))
			{
				components[i] = command.getOperand(i).toDouble();
			} else if (TypeHelper.isInstance(command.getOperand(i).getValue(),
					PdfName.class))
			{
				// If several name operands occur, the last one read becomes the pattern name.
				patternName = command.getOperand(i).toString();
			}
		}
	}
}
