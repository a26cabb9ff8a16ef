/*
 * Reads the followColorScheme attribute and an optional extLst child from an XML reader, and
 * writes both back out as one element. The attribute is parsed and formatted by
 * BackgroundDisplayMode. NONE comes from that same parser and is both the default and the value
 * left unwritten. One NameIndex holds the attribute name at index 0 and the child name at index 1,
 * so each switch matches only its own entry.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ColorSchemeReference extends TextElementBase
{
	// region Attributes
	private int followColorScheme;
	// endregion

	// region Children
	private ExtensionList4 extLst;
	// endregion

	// region ValueConstants
	public static final int NONE = com.belvovio.editor.internal.markup.elements.BackgroundDisplayMode.parseValue("none");
	// endregion

	// region AttributeNames
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
	"followColorScheme",
	"extLst");
	// endregion

	// region Constructors
	public ColorSchemeReference(XmlReader2 xmlReader)
	{
		// default initialization

		initDefaults();

		// attribute initialization
		readAttributes(xmlReader,

		new AttributeHandler()
		{
			@Override
			public boolean handle(String attributeName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attributeName))
				{
					// region followColorScheme
					case 0:
					{
						followColorScheme = BackgroundDisplayMode.parseValue(value);

						return true;
					}
					// endregion

					default: return false;
				}
			}
		});

		// child elements initialization
		readChildren(xmlReader,

		new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 xmlReader)
			{
				switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName()))
				{
					// region extLst
					case 1:
					{
						extLst = new ExtensionList4(xmlReader);

						return true;
					}
					// endregion

					default: return false;
				}
			}
		});
	}

	public ColorSchemeReference()
	{
		// default initialization

		initDefaults();
	}
	// endregion

	// region Defaults
	private void initDefaults()
	{
		// The default is set before readAttributes runs, so a reader without followColorScheme
		// leaves the field at NONE, which writeElement then omits.
		followColorScheme = com.belvovio.editor.internal.markup.elements.ColorSchemeReference.NONE;
	}
	// endregion

	// region Methods
	@Override
	public void writeElement(String namespace, OoxmlUriWriter xmlWriter, String elementName)
	{
		xmlWriter.writeAttributeValue(namespace, elementName, /*in*/(String) null);

		// Only a value that differs from the default is written, so reading and rewriting an
		// element without this attribute adds none.
		if (followColorScheme != NONE)
		xmlWriter.writeAttributeUri(
		"followColorScheme",
		com.belvovio.editor.internal.markup.elements.BackgroundDisplayMode.formatValue(followColorScheme));

		if (extLst != null)
		{
			// The child is always written under the "p" prefix, whatever namespace this element
			// itself used.
			extLst.writeElement("p", xmlWriter, "extLst");
		}

		xmlWriter.writeEndElement();
	}
	// endregion
}
