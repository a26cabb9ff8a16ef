/*
 * Converts delimiter math between the markup element form and the MathDelimiter model, in both
 * directions. Reading converts each child through MathElementConverter3 and then copies whichever
 * delimiter properties are present. Writing always attaches a property block, fills it only for a
 * non-default delimiter, and then converts the arguments back. Control-character formatting goes
 * through FormatBinder both ways: eagerly when reading and lazily when writing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.AccentElement;
import com.belvovio.editor.internal.presentation.internal.markup.DelimiterElement;
import com.belvovio.editor.internal.markup.elements.DelimiterProperties;
import com.belvovio.editor.internal.markup.elements.MathCharValue;
import com.belvovio.editor.internal.markup.elements.MathValElement;
import com.belvovio.editor.internal.markup.elements.RunElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class MathDelimiterConverter
{
	public static MathDelimiter toMathDelimiter(DelimiterElement ommlDelimiter, PresentationContext3 presentationContext)
	{
		// Arguments keep the markup's child order, and a delimiter element with no children yields
		// a delimiter with no arguments.
		List arguments = new List<>();
		for (AccentElement accentElement : ommlDelimiter.getElements())
		{
			arguments.addItem(MathElementConverter3.toMathElement(accentElement, presentationContext));
		}

		MathDelimiter mathDelimiter = new MathDelimiter(arguments, null);

		// Without a property block the delimiter keeps the characters, grow flag and shape set by
		// the MathDelimiter constructor. Each property below is likewise copied only when it is
		// present.
		if (ommlDelimiter.getProperties() != null)
		{
			DelimiterProperties properties = ommlDelimiter.getProperties();
			if (properties.getBegChar() != null)
			{
				mathDelimiter.setBeginningCharacter(properties.getBegChar().getValue());
			}

			if (properties.getSepChar() != null)
			{
				mathDelimiter.setSeparatorCharacter(properties.getSepChar().getValue());
			}

			if (properties.getEndChar() != null)
			{
				mathDelimiter.setEndingCharacter(properties.getEndChar().getValue());
			}

			if (properties.getGrow() != null)
			{
				// Grow values 0 and 1 both give true, and any other value gives false, so a stored
				// 2 turns growing off.
				mathDelimiter.setGrowToMatchOperandHeight(properties.getGrow().getValue() == 0 || properties.getGrow().getValue() == 1);
			}

			if (properties.getShape() != null)
			{
				mathDelimiter.setDelimiterShape(BarStateMapper.toSingleBar(properties.getShape().getValue()));
			}

			// This runs for every property block, even when getCtrlProps returns null, so that
			// case is left to FormatBinder.
			FormatBinder.bindPortionFormat(mathDelimiter.controlCharacterProperties, properties.getCtrlProps(), presentationContext);
		}

		return mathDelimiter;
	}

	public static DelimiterElement toOmmlDelimiter(MathDelimiter mathDelimiter, PptxMediaContext mediaContext)
	{
		DelimiterElement ommlDelimiter = new DelimiterElement();

		final DelimiterProperties properties = new DelimiterProperties();
		// For a null or default delimiter the property block stays empty, but it is still attached
		// below, so the output always carries one.
		if (mathDelimiter != null && !mathDelimiter.isDefaultDelimiter())
		{
			MathCharValue charValue = new MathCharValue();
			charValue.setValue(mathDelimiter.getBeginningCharacter());
			properties.setBegChar(charValue);

			charValue = new MathCharValue();
			charValue.setValue(mathDelimiter.getSeparatorCharacter());
			properties.setSepChar(charValue);

			charValue = new MathCharValue();
			charValue.setValue(mathDelimiter.getEndingCharacter());
			properties.setEndChar(charValue);

			properties.setGrow(TriStateFlags.fromBoolean(mathDelimiter.getGrowToMatchOperandHeight()));
			MathValElement mathValElement = new MathValElement();
			mathValElement.setValue(BarStateMapper.toDoubleBar(mathDelimiter.getDelimiterShape()));
			properties.setShape(mathValElement);

			// The control-properties run is not created here; addCtrlProps is called on this
			// property block only when FormatBinder invokes the delegate.
			FormatBinder.bindPortionFormatLazy(mathDelimiter.controlCharacterProperties, new NoArgDelegate()
			{
				@Override
				public Object invoke()
				{
					return this.createRunElement();
				}

				@Override
				public String getDelegateId()
				{
					// The id combines the identity hash of this property block with a fixed
					// suffix, which ties the delegate to this particular block object.
					return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_DPrElementData.AddCtrlPr()";
				}

				public RunElement createRunElement()
				{
					return properties.addCtrlProps();
				}
			}, mediaContext);
		}

		ommlDelimiter.setProperties(properties);

		if (mathDelimiter != null && mathDelimiter.getArguments() != null)
		{
			// Each argument is cast to IMathElement, and the iterator is released in finally even
			// if a conversion throws.
			Iterator iterator = mathDelimiter.getArguments().iterator();
			try
			{
				while (iterator.hasNext())
				{
					ommlDelimiter.addElement(MathElementConverter3.fromMathElement((IMathElement)iterator.next(), mediaContext));
				}
			}
			finally
			{
				// Release the enumerator when it holds resources.
				if (TypeHelper.isInstance(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}

		return ommlDelimiter;
	}
}
