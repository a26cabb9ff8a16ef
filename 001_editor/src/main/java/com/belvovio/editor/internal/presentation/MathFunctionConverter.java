/*
 * Converts a math function between its markup element and its presentation object, in both
 * directions. readFunction converts the function name and the expression through
 * MathElementConverter3, then copies control character formatting when the markup has function
 * properties. writeFunction reverses those steps. It creates the function properties element only
 * when there is formatting to write, and leaves creation of the control-properties element to a
 * delegate that the format binder may run later.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.elements.CT_FuncPrElementData;
import com.belvovio.editor.internal.markup.elements.RunElement;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;

class MathFunctionConverter
{
	public static MathFunction readFunction(
			final com.belvovio.editor.internal.markup.elements.MathFunction functionData,
			PresentationContext3 context)
	{
		IMathElement name = MathElementConverter3.toMathElement(functionData.getFunctionName(), context);

		IMathElement base = MathElementConverter3.toMathElement(functionData.getExpression(), context);

		MathFunction result = new MathFunction(name, base);

		// Function properties are optional in the markup; when they are absent, bindPortionFormat
		// is not called and the new function keeps its own control character properties.
		if (functionData.getFuncProperties() != null)
			FormatBinder.bindPortionFormat(
					result.controlCharacterProperties,
					functionData.getFuncProperties().getControlProperties(),
					context);

		return result;
	}

	public static com.belvovio.editor.internal.markup.elements.MathFunction writeFunction(MathFunction function, PptxMediaContext mediaContext)
	{
		com.belvovio.editor.internal.markup.elements.MathFunction result = new com.belvovio.editor.internal.markup.elements.MathFunction();

		MathElementConverter3.appendMathElement(result.getFunctionName(), function.getName(),
				mediaContext);

		MathElementConverter3.appendMathElement(result.getExpression(), function.getBase(),
				mediaContext);

		// Empty formatting adds no function properties element to the written markup.
		if (!function.controlCharacterProperties.isEmpty())
		{
			final CT_FuncPrElementData controlProperties = result.addFuncProperties();

			FormatBinder.bindPortionFormatLazy(
					function.controlCharacterProperties,
					new NoArgDelegate()
					{
						// The id joins the identity hash of this controlProperties element with a
						// fixed text, so delegates built for different property elements normally
						// get different ids.
						@Override
						public String getDelegateId()
						{
							/**
							 Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FuncPrElementData.AddCtrlPr()
							 */
							return System.identityHashCode(controlProperties)
									+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FuncPrElementData.AddCtrlPr()";
						}

						public RunElement createControlProperties()
						{
							return controlProperties.createControlProperties();
						}

						@Override
						public Object invoke()
						{
							return createControlProperties();
						}
					},
					mediaContext);
		}

		return result;
	}
}
