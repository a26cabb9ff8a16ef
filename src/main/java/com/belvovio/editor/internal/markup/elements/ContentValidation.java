package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Validation message with a title, a display flag, a message type and a list of paragraphs kept in
 * document order.
 */
public class ContentValidation extends TextElementBase
{
	// region Attributes
	private String title;

	private boolean display;

	private int messageType;
	// endregion

	// region Children
	private List<Paragraph2> paragraphs;
	// endregion

	// region ValueConstants
	/**
	 Value of the "stop" message type.
	 */
	public static final int STOP = MessageSeverity.parseSeverity("stop");
	// endregion

	// region AttributeNames
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
	"table:title",
	"table:display",
	"table:message-type",
	"p");
	// endregion

	// region Constructors
	/**
	 Initializes a new instance of the {@link ContentValidation} class.
	 */
	public ContentValidation(XmlReader2 xmlReader)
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
					// region table:title
					case 0:
					{
						title = value;

						return true;
					}
					// endregion

					// region table:display
					case 1:
					{
						display = XmlConvert.parseBoolean(value);

						return true;
					}
					// endregion

					// region table:message-type
					case 2:
					{
						messageType = MessageSeverity.parseSeverity(value);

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
					// region p
					case 3:
					{
						Paragraph2 item = new Paragraph2(xmlReader);

						// Paragraphs are appended in the order read, duplicates included. On write
						// they come back in the same order.
						paragraphs.addItem(item);

						return true;
					}
					// endregion

					default: return false;
				}
			}
		});
	}

	/**
	 Initializes a new instance of the {@link ContentValidation} class.
	 */
	public ContentValidation()
	{
		// default initialization

		initDefaults();
	}
	// endregion

	// region Defaults
	private void initDefaults()
	{
		display = false;

		messageType = com.belvovio.editor.internal.markup.elements.ContentValidation.STOP;

		// The list is created here because both constructors call initDefaults first. addItem
		// while reading and the write loop therefore never see a null list.
		paragraphs = new List<Paragraph2>();
	}
	// endregion

	// region Methods
	@Override
	public void writeElement(String namespace, OoxmlUriWriter xmlWriter, String elementName)
	{
		xmlWriter.writeAttributeValue(namespace, elementName, /*in*/(String) null);

		if (title != null) xmlWriter.writeAttributeUri("table:title", title);

		// display defaults to false, so only true is written. The ternary always yields "true"
		// here.
		if (display)
		xmlWriter.writeAttributeUri("table:display", display ? "true" : "false");

		// STOP is the default, so a "stop" message type is omitted on write and any other severity
		// is written.
		if (messageType != STOP)
		xmlWriter.writeAttributeUri("table:message-type", MessageSeverity.formatSeverity(messageType));

		Iterator iterator = paragraphs.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((Paragraph2) iterator.next()).writeElement("text", xmlWriter, "p");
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

		xmlWriter.writeEndElement();
	}
	// endregion
}
