/*
 * Holds one spreadsheet data validation rule read from a dataValidation element and writes it
 * back. Both constructors first fill every enumerated and boolean field with defaults. The reader
 * constructor then overwrites fields from attributes and from the formula1 and formula2 children,
 * looking both up in one shared name index. writeElement emits only attributes that differ from
 * those defaults, then the formula children, so a value equal to its default is dropped on a
 * read-write round trip.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Data Validation Settings.
 */
public class DataValidation extends TextElementBase
{
	/**
	 * Enumerated settings are stored as the ints their parse helpers return, and are compared
	 * against the DEFAULT_ constants when writing.
	 */
	private int type;
	private int errorStyle;
	private int imeMode;
	private int operator;
	private boolean allowBlank;
	private boolean showDropDown;
	private boolean showInputMessage;
	private boolean showErrorMessage;
	/**
	 * String fields stay null unless the matching attribute is read, and a null string is not
	 * written.
	 */
	private String errorTitle;
	private String error;
	private String promptTitle;
	private String prompt;
	private String sqref;
	/**
	 * Formula texts stay null until the matching child element is read, and a null formula is not
	 * written.
	 */
	private String formula1;
	private String formula2;

	/**
	 * Each default comes from the same parse method used for the attribute. An attribute spelled
	 * like the default, such as errorStyle="stop", therefore parses to the same int and is omitted
	 * again on write.
	 */
	public static final int DEFAULT_TYPE = NumberFormatCodes.parseNumberFormat("none");
	public static final int DEFAULT_ERROR_STYLE = NotificationType.parse("stop");
	public static final int DEFAULT_IME_MODE = ImeModeValues.parseImeMode("noControl");
	public static final int DEFAULT_OPERATOR = ConditionOperatorMap.parseOperator("between");

	/**
	 * Initializes the {@code <dataValidation>} element.
	 *
	 * @param reader Element reader.
	 */
	public DataValidation(final XmlReader2 reader)
	{
		// Defaults must be set before attributes are read so that attributes absent from the
		// element keep them.
		this.initDefaults();

		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(final String name, final String value)
			{
				// Attribute names occupy indexes 0 to 12 of the shared index. A name outside that
				// range, including formula1 or formula2, falls through and the handler reports it
				// as unhandled.
				switch (attributeNames.indexOf(name))
				{
				case 0: // type
					DataValidation.this.type = NumberFormatCodes.parseNumberFormat(value);
					return true;

				case 1: // errorStyle
					DataValidation.this.errorStyle = NotificationType.parse(value);
					return true;

				case 2: // imeMode
					DataValidation.this.imeMode = ImeModeValues.parseImeMode(value);
					return true;

				case 3: // operator
					DataValidation.this.operator = ConditionOperatorMap.parseOperator(value);
					return true;

				case 4: // allowBlank
					DataValidation.this.allowBlank = XmlConvert.parseBoolean(value);
					return true;

				case 5: // showDropDown
					DataValidation.this.showDropDown = XmlConvert.parseBoolean(value);
					return true;

				case 6: // showInputMessage
					DataValidation.this.showInputMessage = XmlConvert.parseBoolean(value);
					return true;

				case 7: // showErrorMessage
					DataValidation.this.showErrorMessage = XmlConvert.parseBoolean(value);
					return true;

				case 8: // errorTitle
					DataValidation.this.errorTitle = value;
					return true;

				case 9: // error
					DataValidation.this.error = value;
					return true;

				case 10: // promptTitle
					DataValidation.this.promptTitle = value;
					return true;

				case 11: // prompt
					DataValidation.this.prompt = value;
					return true;

				case 12: // sqref
					DataValidation.this.sqref = value;
					return true;
				}

				return false;
			}
		});

		this.readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(final XmlReader2 node)
			{
				// The child's local name is looked up in the same index, so only indexes 13 and 14
				// are accepted here.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
				case 13: // formula1
					// Starts the formula with the text read at the current position. If the
					// element has further content, the loop below appends the text of each
					// following node until the reader sits on an end element.
					DataValidation.this.formula1 = reader.readString();
					if (reader.isEmptyElement())
						return true; // empty element

					// 15 is the end element node type
					while (reader.getNodeType() != 15)
					{
						reader.read();
						DataValidation.this.formula1 = StringHelper.concat(DataValidation.this.formula1, reader.readString());
					}

					return true;

				case 14: // formula2
					DataValidation.this.formula2 = reader.readString();
					if (reader.isEmptyElement())
						return true; // empty element

					while (reader.getNodeType() != 15)
					{
						reader.read();
						DataValidation.this.formula2 = StringHelper.concat(DataValidation.this.formula2, reader.readString());
					}

					return true;
				}

				return false;
			}
		});
	}

	/**
	 * Initializes a new instance of the {@link DataValidation DataValidation} class.
	 */
	public DataValidation()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		this.type = DataValidation.DEFAULT_TYPE;
		this.errorStyle = DataValidation.DEFAULT_ERROR_STYLE;
		this.imeMode = DataValidation.DEFAULT_IME_MODE;
		this.operator = DataValidation.DEFAULT_OPERATOR;
		this.allowBlank = false;
		this.showDropDown = false;
		this.showInputMessage = false;
		this.showErrorMessage = false;
	}

	/**
	 * Writes the current object using element name.
	 *
	 * @param prefix    The namespace prefix.
	 * @param writer    URI writer.
	 * @param localName Element name.
	 */
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		// Opens the element, and every attribute below must be written before any child element.
		writer.writeAttributeValue(prefix, localName, null);

		if (this.type != DataValidation.DEFAULT_TYPE)
			writer.writeAttributeUri("type", NumberFormatCodes.formatNumberFormat(this.type));
		if (this.errorStyle != DataValidation.DEFAULT_ERROR_STYLE)
			writer.writeAttributeUri("errorStyle", NotificationType.format(this.errorStyle));
		if (this.imeMode != DataValidation.DEFAULT_IME_MODE)
			writer.writeAttributeUri("imeMode", ImeModeValues.formatImeMode(this.imeMode));
		if (this.operator != DataValidation.DEFAULT_OPERATOR)
			writer.writeAttributeUri("operator", ConditionOperatorMap.formatOperator(this.operator));
		// Flags are written only when true, so the value is always 1; false is the default and is
		// left out.
		if (this.allowBlank)
			writer.writeAttributeUri("allowBlank", this.allowBlank ? "1" : "0");
		if (this.showDropDown)
			writer.writeAttributeUri("showDropDown", this.showDropDown ? "1" : "0");
		if (this.showInputMessage)
			writer.writeAttributeUri("showInputMessage", this.showInputMessage ? "1" : "0");
		if (this.showErrorMessage)
			writer.writeAttributeUri("showErrorMessage", this.showErrorMessage ? "1" : "0");
		if (this.errorTitle != null)
			writer.writeAttributeUri("errorTitle", this.errorTitle);
		if (this.error != null)
			writer.writeAttributeUri("error", this.error);
		if (this.promptTitle != null)
			writer.writeAttributeUri("promptTitle", this.promptTitle);
		if (this.prompt != null)
			writer.writeAttributeUri("prompt", this.prompt);
		// sqref is written whether or not it was set, unlike the other string attributes.
		writer.writeAttributeUri("sqref", this.sqref);

		// Formula text is passed with noEscape set to true, so it is written as stored.
		if (this.formula1 != null)
			writeTextElement(
					"ssml", // Namespace prefix
					writer, // Writer
					"formula1", // Element name
					this.formula1, // Content
					true); // noEscape

		if (this.formula2 != null)
			writeTextElement(
					"ssml", // Namespace prefix
					writer, // Writer
					"formula2", // Element name
					this.formula2, // Content
					true); // noEscape

		writer.writeEndElement();
	}

	/**
	 * Switch cases use positions in this list: attributes are at 0 to 12 and child elements at 13
	 * and 14, so the order must stay in step with both switches.
	 */
	private static final NameIndex attributeNames = new NameIndex(// attributes
		"type", "errorStyle", "imeMode", "operator", "allowBlank", "showDropDown", "showInputMessage", "showErrorMessage",
		"errorTitle", "error", "promptTitle", "prompt", "sqref",

		// child elements
		"formula1", "formula2"
	);
}
