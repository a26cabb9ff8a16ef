/*
 * Models a math paragraph: optional paragraph properties plus an ordered list of equations. The
 * reader constructor stores an oMathParaPr child in mathParaPr and appends each oMath child to
 * maths in document order. addMath appends empty equations for callers to fill. writeElement emits
 * the properties first and then every equation in list order, all under the m prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class OMathParagraph extends TextElementBase
{
	/**
	 * Properties of the Equation coded within Paragraph Element
	 */
	private Justification mathParaPr;
	/**
	 * Equations coded within Paragraph Element
	 */
	private List<MathElement2> maths;

	private static final NameIndex attributeNames = new NameIndex(
		"oMathParaPr",
		"oMath"
	);

	public OMathParagraph(XmlReader2 reader)
	{
		initMaths();

		// A second oMathParaPr child replaces the first. Any other child makes the filter return
		// false.
		readChildren(
			reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(XmlReader2 element)
				{
					switch (attributeNames.indexOf(reader.getLocalName()))
					{
						case 0:
							mathParaPr = new Justification(reader);
							break;

						case 1:
							MathElement2 mathElement = new MathElement2(reader);
							maths.addItem(mathElement);
							break;

						default:
							return false;
					}

					return true;
				}
			}
		);
	}

	public OMathParagraph()
	{
		initMaths();
	}

	private void initMaths()
	{
		maths = new List<MathElement2>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// The properties are optional. The equation list may also be empty, in which case nothing
		// is written between the element's start and end.
		if (mathParaPr != null)
		{
			mathParaPr.writeElement("m", writer, "oMathParaPr");
		}

		Iterator iterator = maths.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((MathElement2) iterator.next()).writeElement("m", writer, "oMath");
			}
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		writer.endElement();
	}

	public final void setMathParaPr(Justification mathParaPr)
	{
		this.mathParaPr = mathParaPr;
	}

	/**
	 * The returned element is already in maths, so changes made to it appear on the next write.
	 */
	public final MathElement2 addMath()
	{
		MathElement2 newEntry = new MathElement2();
		maths.addItem(newEntry);
		return newEntry;
	}

	public final Justification getMathParaPr()
	{
		return mathParaPr;
	}

	public final MathElement2[] getMaths()
	{
		return maths.toArray(new MathElement2[0]);
	}
}
