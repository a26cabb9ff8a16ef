/*
 * Converts fractions between the markup FractionElement and the MathFraction model. Numerator and
 * denominator go through MathElementConverter3, and the fraction type and control character
 * formatting travel in the optional fPr properties.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.AccentElement;
import com.belvovio.editor.internal.markup.elements.FractionElement;

class MathFractionConverter
{
	public static MathFraction fromFractionElement(FractionElement fractionElement, PresentationContext3 context)
	{
		AccentElement numerator = fractionElement.getNum();
		AccentElement denominator = fractionElement.getDen();
		MathFraction result = new MathFraction(MathElementConverter3.toMathElement(numerator, context), MathElementConverter3.toMathElement(denominator, context));
		// Without fPr the result keeps MathFraction's default type and formatting. A present fPr
		// with no type still binds its control properties.
		if (fractionElement.getFPr() != null)
		{
			if (fractionElement.getFPr().getType() != null) {
				result.setFractionType(ValueCodeMapper.zeroToOne(fractionElement.getFPr().getType().getValue()));
			}
			FormatBinder.bindPortionFormat(result.controlCharacterProperties, fractionElement.getFPr().getControlProperties(), context);
		}
		return result;
	}

	public static FractionElement toFractionElement(MathFraction fractionMathElement, PptxMediaContext context)
	{
		FractionElement processedFrac = new FractionElement();

		MathElementConverter3.appendMathElement(processedFrac.getNum(), fractionMathElement.getNumerator(), context);
		MathElementConverter3.appendMathElement(processedFrac.getDen(), fractionMathElement.getDenominator(), context);

		// Standard fractions are written without fPr, so neither their type nor their control
		// character properties are emitted.
		if (!fractionMathElement.isStandard())
		{
			final com.belvovio.editor.internal.markup.elements.MathElement fPr = new com.belvovio.editor.internal.markup.elements.MathElement();
			com.belvovio.editor.internal.markup.elements.MathValue typeValue = new com.belvovio.editor.internal.markup.elements.MathValue();
			typeValue.setValue(ValueCodeMapper.fromFractionType(fractionMathElement.getFractionType()));
			fPr.setType(typeValue);
			// The control properties run is created through fPr.addControlProperties only when the
			// binder invokes this delegate. The delegate id is built from fPr's identity hash plus
			// a fixed suffix, which ties it to this fPr instance.
			FormatBinder.bindPortionFormatLazy(fractionMathElement.controlCharacterProperties, new NoArgDelegate()
			{
				@Override
				public String getDelegateId()
				{
					return System.identityHashCode(fPr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FPrElementData.AddCtrlPr()";
				}

				@Override
				public Object invoke()
				{
					return addControlPropertiesRun();
				}

				public com.belvovio.editor.internal.markup.elements.RunElement addControlPropertiesRun()
				{
					return fPr.addControlProperties();
				}
			} 
			, context);
			processedFrac.setFPr(fPr);
		}
		return processedFrac;
	}
}
