/*
 * Handles a colour operator for the fill colour in two stages. If the current fill state is tagged
 * "Pattern", the last operand names a shading resource in the current resources. A shading pattern
 * sets both fill and stroke, a tiling pattern sets only the fill, and the updated state is written
 * back to the shared ColorState. Next, if the resources' XObjects map holds an entry under the
 * same tag, that entry is treated as a colour space. Its type chooses a colour-setting operator,
 * which gets the same writer and operands and works on the same ColorState.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PatternFactory;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.CalGrayColorSpace;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.CalRgbColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.CmykColorSpace;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpace2;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.DeviceNColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.GrayColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.IndexedColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.LabColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.PatternColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.RgbColorSpace;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.SeparationColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.patterns.PdfPattern;
import com.belvovio.editor.internal.c.a.s.internal.patterns.ShadingPattern;
import com.belvovio.editor.internal.c.a.s.internal.patterns.TilingPattern;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfObject;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.graphicsstate.MatrixUtils;
import com.belvovio.editor.internal.graphicsstate.ValueSource;
import com.belvovio.editor.internal.pdf.resources.PdfResources;

public class PatternOperatorHandler implements Operator2
{
	private final ColorState pageContext;
	/**
	 * The top of this stack holds the current resources. It must not be empty when process runs,
	 * because peek reads it without a check.
	 */
	private final Stack<PdfResources> stateStack;
	/**
	 * Supplies the value from which the horizontal scale for shading matrices is derived.
	 */
	private final ValueSource resourceFactory;
	
	public PatternOperatorHandler(ColorState context
			, Stack<PdfResources> stateStack
			, ValueSource resourceFactory)
	{
		pageContext = context;
		this.stateStack = stateStack;
		this.resourceFactory = resourceFactory;
	}
	
	/**
	 * Applies a pattern fill for "Pattern" colours and passes the operands on
	 * to the handler of the named colour space, if there is one.
	 *
	 * @param xamlWriter Output writer.
	 * @param operands   operands for operator
	 */
	@Override
	public final void process(XamlWriter xamlWriter
			, List<PdfObject> operands)
	{
		// The fill state is read, changed and then stored back with setFillColor, so the changes
		// take effect only through that final call.
		GraphicsState state = this.pageContext.getFillColor();
		PdfResources resources = this.stateStack.peek();
		String name;
		if ("Pattern".equals(state.getTag()))
		{
			// the last operand names the pattern resource
			if (TypeHelper.isInstance2(operands.get_Item(operands.size() - 1),PdfName.class))
			{
				name = ((PdfName) operands.get_Item(operands.size() - 1)).getName();
				// The lookup result is cast to PdfPattern. Patterns that are neither shading nor
				// tiling are ignored.
				PdfPattern shading = (PdfPattern) resources.getShadings().get_Item(name);
				if (TypeHelper.isInstance2(shading,ShadingPattern.class))
				{
					applyGraphicsState(state, TypeHelper.asType(shading, ShadingPattern.class));
				}
				else if (TypeHelper.isInstance2(shading,TilingPattern.class))
				{
					state.setFill(PatternFactory.createTilingPattern(TypeHelper.asType(shading, TilingPattern.class)));
				}
			}
			// apply the change
			this.pageContext.setFillColor(state);
		}

		// The tag is looked up whether or not the pattern branch ran, so a "Pattern" tag can also
		// reach the dispatch below.
		if (resources.getXObjects() != null && resources.getXObjects().containsKey(state.getTag()))
		{
			ColorSpace2 cs = (ColorSpace2) resources.getXObjects().get_Item(state.getTag());
			if (cs != null)
			{
				Operator2 operatorHandler = null;
				// Pattern, Separation, DeviceN, Lab, CalRGB and CalGray colour spaces get no
				// handler, so the operands are not forwarded for them.
				if (TypeHelper.isInstance2(cs,PatternColorSpace.class))
				{
					// No handler for this colour space.
				}
				else if (TypeHelper.isInstance2(cs,CmykColorSpace.class))
				{
					operatorHandler = new SetColorOperator2(pageContext);
				}
				else if (TypeHelper.isInstance2(cs,GrayColorSpace.class))
				{
					operatorHandler = new SetGrayColorOperator2(pageContext);
				}
				else if (TypeHelper.isInstance2(cs,SeparationColorSpace.class)
						|| TypeHelper.isInstance2(cs,DeviceNColorSpace.class))
				{
					// Pass through
				}
				else if (TypeHelper.isInstance2(cs,RgbColorSpace.class))
				{
					operatorHandler = new SetFillRgbOperator(pageContext);
				}
				else if (TypeHelper.isInstance2(cs,IndexedColorSpace.class))
				{
					operatorHandler = new ShowTextOperator(pageContext, this.stateStack);
				}
				else if (TypeHelper.isInstance2(cs,LabColorSpace.class)
						|| TypeHelper.isInstance2(cs,CalRgbColorSpace.class)
						|| TypeHelper.isInstance2(cs,CalGrayColorSpace.class))
				{
					// Pass through
				}
				// the handler stays null for colour spaces without one
				if (operatorHandler != null)
				{
					// The chosen handler receives the original operand list, including any pattern
					// name.
					operatorHandler.process(xamlWriter, operands);
				}
			}
		}
	}
	
	private void applyGraphicsState(GraphicsState state
			, ShadingPattern shading)
	{
		// The pen is converted to a matrix and combined with the horizontal scale taken from
		// resourceFactory and a factor of 1. The same matrix is used to build both the shading
		// fill and the shading stroke.
		Matrix2 pen = state.getPen().toMatrix();
		pen.multiply(MatrixUtils.getScaleX(resourceFactory.getValue()), 1);
		state.setFill(PatternFactory.createShadingFill(shading, pen));
		state.setStroke(PatternFactory.createShadingStroke(shading, pen));
	}
}
