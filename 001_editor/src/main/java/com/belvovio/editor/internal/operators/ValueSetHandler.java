/*
 * Sets the horizontal offset of the text matrix from an operand. The last operand, if it is a
 * number, replaces Dx in a copy of the fill state's transform. The result is stored as the text
 * matrix, and the state is written back to the shared ColorState.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfObject;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.rendering.TransformMatrix;

public class ValueSetHandler implements Operator2
{
	private final ColorState context;
	
	public ValueSetHandler(ColorState context)
	{
		this.context = context;
	}
	
	@Override
	public final void process(XamlWriter xamlWriter
			, List<PdfObject> operands)
	{
		// Null or empty operands, or a last operand that is not a number, leave the state
		// untouched.
		if (operands != null && operands.size() > 0)
		{
			PdfObject val = operands.get_Item(operands.size() - 1);
			if (TypeHelper.isInstance2(val,PdfNumber.class))
			{
				PdfNumber indent = TypeHelper.asType(val, PdfNumber.class);
				GraphicsState state = this.context.getFillColor();
				TransformMatrix matrix = state.getTransform().copy();
				matrix.setDx(indent.getFloat());
				state.setTextMatrix(matrix.copy());
				this.context.setFillColor(state);
			}
		}
	}
}
