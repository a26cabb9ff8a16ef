package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
* Creation time text field (text:creation-time) with an optional fixed flag, data style and time value.
*/
public class CreationTimeField extends TextElementBase {
	/**
	 * -1 means the attribute was absent. writeElement emits text:fixed only when the flag is not
	 * -1, and writes "true" only for 1.
	 */
	private byte fixedFlag;
	private String dataStyleName;
	private DateTimeValue timeValue = new DateTimeValue();
	private String extraText;
	
	/**
	 * Shared default. initDefaults copies it into each instance, and text:time-value is written
	 * only while timeValue differs from it.
	 */
	public static final DateTimeValue defaultTime = DateTimeValue.EMPTY.copy();
	
	private static final NameIndex attributeNames = new NameIndex("text:fixed", "style:data-style-name", "text:time-value");
	
	public CreationTimeField(XmlReader2 reader)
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
						fixedFlag = parseBoolean(value);
						return true;
					case 1:
						dataStyleName = value;
						return true;
					case 2:
						DateTimeValue.parse(value, BindingContext.current(), 16).copyTo(timeValue);
						return true;
				}
				return false;
			}
		});
		
		// An empty element has no content and no end node, so the text loop must not run.
		if (reader.isEmptyElement())
			return; // This is an empty element.
		
		String startName = reader.getLocalName();
		// Collect the text content up to the matching end node, skipping child elements.
		for (boolean skipping = false; skipping && !reader.isEof() || reader.read();)
		{
			// 15: end of the element that was started
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName))
				break;
			
			skipping = false;
			// 1: child element
			if (reader.getNodeType() == 1)
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					// Every child element is skipped whole, so only text directly inside this
					// element reaches extraText.
					default:
						reader.skip();
						skipping = true;
				}
			// 3, 13, 14: node types whose value is kept as text
			else if (reader.getNodeType() == 3 || reader.getNodeType() == 13
					|| reader.getNodeType() == 14)
				extraText = StringHelper.concat(extraText, reader.getValue());
		}
	}
	
	public CreationTimeField()
	{
		initDefaults();
	}
	
	private void initDefaults()
	{
		fixedFlag = -1;
		defaultTime.copyTo(timeValue);
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);
		if (fixedFlag != -1)
			writer.writeAttributeUri("text:fixed", fixedFlag == 1 ? "true" : "false");
		
		if (dataStyleName != null)
			writer.writeAttributeUri("style:data-style-name", dataStyleName);
		
		// Written with seven fractional second digits and the zone designator.
		if (DateTimeValue.notEqual(timeValue, defaultTime))
			writer.writeAttributeUri("text:time-value", XmlConvert.toString(timeValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		
		// Collected text is written raw after the attributes.
		if (extraText != null)
			writer.writeRaw(extraText);
		
		writer.endElement();
	}
}
