/*
 * Converts math limit objects to and from their markup form. MathElementConverter3 handles the
 * base and limit parts, and FormatBinder handles the control character properties.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.CtrlPropContainer;
import com.belvovio.editor.internal.markup.elements.LimitFunction;
import com.belvovio.editor.internal.markup.elements.RunElement;

class MathLimitConverter2
{
	public static MathLimit readMathLimit(LimitFunction limit, PresentationContext3 context)
	{
		MathLimit portion = new MathLimit(MathElementConverter3.toMathElement(limit.getE(), context), MathElementConverter3.toMathElement(limit.getLim(), context), false);
		// Formatting is bound only when the markup carries limit-low properties; otherwise the
		// portion keeps the control character properties it was constructed with.
		if (limit.getLimLowPr() != null)
		{
			FormatBinder.bindPortionFormat(portion.controlCharacterProperties, limit.getLimLowPr().getCtrlPr(), context);
		}
		return portion;
	}

	public static LimitFunction writeMathLimit(MathLimit portion, DescriptionField descriptionField)
	{
		LimitFunction limit = new LimitFunction();

		MathElementConverter3.appendMathElement(limit.getE(), portion.getBase(), descriptionField);
		MathElementConverter3.appendMathElement(limit.getLim(), portion.getLimit(), descriptionField);

		// Empty control character properties produce no limLowPr element at all.
		if (!portion.controlCharacterProperties.isEmpty())
		{
			final CtrlPropContainer ctrlPr = limit.createLimLowPr();
			// The delegate creates the ctrlPr child only when the binder invokes it, and its id
			// pairs the container's identity hash with fixed text, so the id varies per container.
			FormatBinder.bindPortionFormatLazy(portion.controlCharacterProperties, new NoArgDelegate<RunElement>()
			{public String getDelegateId()
				{
					return (System.identityHashCode(ctrlPr)) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_LimLowPrElementData.AddCtrlPr()"; }

				public RunElement invoke()
				{
					return ctrlPr.addCtrlPr();
				}
			}, descriptionField);
		}

		return limit;
	}
}
