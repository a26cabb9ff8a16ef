/*
 * Holds the attributes of a link to an item in another application: a name, a conversion mode, the
 * application, topic and item strings, and an automatic-update flag. Reading starts from the
 * defaults, overrides them with each known "office:" attribute and then skips the element. On
 * write, the name, mode and flag appear only when they differ from their defaults, while
 * application, topic and item are written every time.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Link to a Dynamic Data Exchange item.
 */
public class DdeLinkElement extends TextElementBase {
	private String officeName;
	private int conversionMode;
	private String ddeApplication;
	private String ddeTopic;
	private String ddeItem;
	private boolean automaticUpdate;

	/**
	 * The default is the code StyleOptionCodes gives for this option name, and comparing against
	 * it decides whether the mode attribute is written.
	 */
	public static final int defaultConversionMode = StyleOptionCodes.parseOption("into-default-style-data-style");
	private static final NameIndex attributeNames = new NameIndex("office:name", "office:conversion-mode",
			"office:dde-application", "office:dde-topic", "office:dde-item", "office:automatic-update");

	public DdeLinkElement(XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attributeNames.indexOf(name))
				{
					case 0:
						officeName = value;
						return true;
					case 1:
						// The mode is kept as the parsed option code, and formatOption turns it
						// back into text on write.
						conversionMode = StyleOptionCodes.parseOption(value);
						return true;
					case 2:
						ddeApplication = value;
						return true;
					case 3:
						ddeTopic = value;
						return true;
					case 4:
						ddeItem = value;
						return true;
					case 5:
						automaticUpdate = XmlConvert.toBoolean(value);
						return true;
				}
				return false;
			}
		});
		skipElement(reader);
	}

	public DdeLinkElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		conversionMode = defaultConversionMode;
		// Automatic update defaults to true, so an element without the attribute reads as updating
		// automatically.
		automaticUpdate = true;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (officeName != null)
			writer.writeAttributeUri("office:name", officeName);
		if (conversionMode != defaultConversionMode)
			writer.writeAttributeUri("office:conversion-mode", StyleOptionCodes.formatOption(conversionMode));
		writer.writeAttributeUri("office:dde-application", ddeApplication);
		writer.writeAttributeUri("office:dde-topic", ddeTopic);
		writer.writeAttributeUri("office:dde-item", ddeItem);
		// Only a false flag is written, because true matches the default.
		if (!automaticUpdate)
			writer.writeAttributeUri("office:automatic-update", automaticUpdate ? "true" : "false");
		writer.endElement();
	}
}
