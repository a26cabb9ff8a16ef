/*
 * Wraps one shape object in either a choice slot or a fallback slot and writes it back out. The
 * reading constructor puts the parsed shape in the choice slot when the VML namespace is known and
 * the element's prefix is v; otherwise it goes in the fallback slot. writeElement emits an
 * mc:AlternateContent block when a choice exists and otherwise writes the fallback alone. When
 * neither slot is filled, nothing is written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.imaging.util.KnownNamespaces;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * OLE Object Container
 */
public class OleObjectContainer extends TextElementBase
{
	private OleObjectShape fallbackOleObject;

	private OleObjectShape choiceOleObject;

	OleObjectContainer(XmlReader2 reader)
	{
		if (KnownNamespaces.knownNamespaces.containsName("urn:schemas-microsoft-com:vml") && "v".equals(reader.getPrefix()))
		{
			choiceOleObject = new OleObjectShape(reader);
		}
		else
		{
			fallbackOleObject = new OleObjectShape(reader);
		}
	}

	OleObjectContainer()
	{}

	@Override
	public void writeElement(String pfx, OoxmlUriWriter writer, String element)
	{
		if (choiceOleObject != null)
		{
			// The choice is written with prefix p and the fallback with pfx, both under the fixed
			// element name oleObj, whatever element is passed in.
			writer.writeAttributeValue("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");

			if (choiceOleObject != null)
			{
				writer.writeAttributeValue("mc", "Choice", null);
				// Declaring xmlns:v on the Choice element lets its Requires="v" attribute refer to
				// that prefix.
				writer.writeNamespacedAttribute("xmlns", "v", null, "urn:schemas-microsoft-com:vml");
				writer.writeAttributeUri("Requires", "v");

				choiceOleObject.writeElement("p", writer, "oleObj");

				writer.writeEndElement();
			}

			if (fallbackOleObject != null)
			{
				writer.writeAttributeValue("mc", "Fallback", null);

				fallbackOleObject.writeElement(pfx, writer, "oleObj");

				writer.writeEndElement();
			}

			writer.writeEndElement();
		}
		else if (fallbackOleObject != null)
		{
			fallbackOleObject.writeElement(pfx, writer, "oleObj");
		}
	}

	/**
	 * Only one <oleObj> element can be added.
	 */
	public final OleObjectShape addFallbackOleObject()
	{
		// Each slot can be filled once; a second call throws instead of replacing the existing
		// shape, whether that shape came from parsing or from an earlier add.
		if (fallbackOleObject != null)
		{
			throw new Exception("Only one <oleObj> element can be added.");
		}

		fallbackOleObject = new OleObjectShape();
		return fallbackOleObject;
	}

	/**
	 * Only one <oleObj> element can be added.
	 */
	public final OleObjectShape addChoiceOleObject()
	{
		if (choiceOleObject != null)
		{
			throw new Exception("Only one <oleObj> element can be added.");
		}

		choiceOleObject = new OleObjectShape();
		return choiceOleObject;
	}

	public final OleObjectShape getFallbackOleObject()
	{
		return fallbackOleObject;
	}

	public final OleObjectShape getChoiceOleObject()
	{
		return choiceOleObject;
	}
}
