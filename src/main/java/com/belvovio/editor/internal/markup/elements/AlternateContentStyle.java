/*
 * Holds a style value that is either a c14 choice or a plain fallback. The reader constructor
 * picks one from the element's prefix. writeElement wraps a choice in a markup-compatibility
 * AlternateContent block with an optional Fallback, and otherwise writes the fallback alone.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.imaging.util.KnownNamespaces;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AlternateContentStyle extends TextElementBase
{
	private UnsignedByteValueElement fallbackStyle;
	private ChartByteValue choiceStyle;

	AlternateContentStyle(XmlReader2 reader)
	{
		// The choice branch is taken only when the c14 chart namespace is registered in
		// KnownNamespaces and the element itself carries the c14 prefix; every other style element
		// is read as the fallback.
		if (KnownNamespaces.knownNamespaces.containsName("http://schemas.microsoft.com/office/drawing/2007/8/2/chart") &&
		    "c14".equals(reader.getPrefix()))
		{
			this.choiceStyle = new ChartByteValue(reader);
		}
		else
		{
			this.fallbackStyle = new UnsignedByteValueElement(reader);
		}
	}

	AlternateContentStyle()
	{
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// A choice forces the AlternateContent wrapper; with neither child set, nothing at all is
		// written.
		if (this.choiceStyle != null)
		{
			writer.writeAttributeValue("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");

			if (this.choiceStyle != null)
			{
				writer.writeAttributeValue("mc", "Choice", null);
				writer.writeNamespacedAttribute("xmlns", "c14", null, "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
				// Requires names the c14 prefix declared on the line above, tying this Choice to
				// that namespace.
				writer.writeAttributeUri("Requires", "c14");
				this.choiceStyle.writeElement("cht14", writer, "style");
				writer.writeEndElement();
			}
			if (this.fallbackStyle != null)
			{
				writer.writeAttributeValue("mc", "Fallback", null);
				this.fallbackStyle.writeElement(prefix, writer, "style");
				writer.writeEndElement();
			}

			writer.writeEndElement();
		}
		else if (this.fallbackStyle != null)
		{
			this.fallbackStyle.writeElement(prefix, writer, "style");
		}
	}

	/**
	 * Each add method throws if its slot is already filled; filling both slots is what yields the
	 * Choice plus Fallback pair on output.
	 */
	public final UnsignedByteValueElement addFallbackStyle()
	{
		if (fallbackStyle != null)
			throw new Exception("Only one <style> element can be added.");

		fallbackStyle = new UnsignedByteValueElement();
		return fallbackStyle;
	}

	public final ChartByteValue addChoiceStyle()
	{
		if (choiceStyle != null)
			throw new Exception("Only one <style> element can be added.");

		choiceStyle = new ChartByteValue();
		return choiceStyle;
	}

	public final UnsignedByteValueElement getFallbackStyle()
	{
		return fallbackStyle;
	}

	public final ChartByteValue getChoiceStyle()
	{
		return choiceStyle;
	}
}
