/*
 * Holds the attributes of a script event link: event name, language, macro name, link target, link
 * type and actuate mode, with no child content. The reader constructor stores the attributes,
 * converting type and actuate to ints through PropertyTypeLookup and ActionEventType, and then
 * passes over the element body. writeElement turns the ints back into names and leaves out any
 * optional attribute that still holds its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class Hyperlink2 extends TextElementBase {	
    private String eventName;
    private String language;
    private String macroName;
    private String href;
    private int type;
    private int actuate;
    
	/**
	 * The default link type; writeElement leaves xlink:type out whenever type equals this value.
	 */
	public static final int TYPE_SIMPLE = PropertyTypeLookup.parse("simple");

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
	        "script:event-name",
	        "script:language",
	        "script:macro-name",
	        "xlink:href",
	        "xlink:type",
	        "xlink:actuate");
	
	public Hyperlink2(final XmlReader2 reader)
	{
	    initFields();

	    readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name))
		        {
		        case 0:
		            eventName = value;
		            return true;
		        case 1:
		            language = value;
		            return true;
		        case 2:
		            macroName = value;
		            return true;
		        case 3:
		            href = value;
		            return true;
		        case 4:
		            type = PropertyTypeLookup.parse(value);
		            return true;
		        case 5:
		            actuate = ActionEventType.parseValue(value);
		            return true;
		        default:
		            return false;
		        }
			}
		});

	    // Any child content of the element is passed over rather than parsed.
	    skipElement(reader);
	}
	
    public Hyperlink2() {
        initFields();
    }
    
    private void initFields() {
        // Both constructors start from these defaults. An element without xlink:type or
        // xlink:actuate therefore reads back to these values, and those attributes are not
        // written.
        type = TYPE_SIMPLE;
        actuate = 0;
    }
    
    /**
     * Writes the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
    	writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("script:event-name", eventName);
        writer.writeAttributeUri("script:language", language);

        if (macroName != null)
        {
            writer.writeAttributeUri("script:macro-name", macroName);
        }

        if (href != null)
        {
            writer.writeAttributeUri("xlink:href", href);
        }

        // For example, reading xlink:type="simple" sets type to TYPE_SIMPLE, so the attribute is
        // not written back.
        if (type != TYPE_SIMPLE)
        {
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
        }

        if (actuate != 0)
        {
            writer.writeAttributeUri("xlink:actuate", ActionEventType.formatValue(actuate));
        }

        writer.writeEndElement();
    }	
}
