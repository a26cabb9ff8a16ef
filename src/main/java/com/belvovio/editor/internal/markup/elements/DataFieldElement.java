/*
 * Holds the four table: attributes of one element: the reader constructor reads them and skips the
 * element's content, and writeElement writes them back. All four attributes are written on every
 * call, whether or not they were present in the input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an element with table:enabled, table:data-field, table:member-count and
 * table:display-member-mode attributes.
 */
public class DataFieldElement extends TextElementBase
{
    /**
     * Attributes missing from the input leave enabled false, memberCount 0 and dataField null.
     */
    private boolean enabled;
    private String dataField;
    private long memberCount;
    private int displayMode;

    private static final NameIndex attributeNames = new NameIndex("table:enabled", "table:data-field",
            "table:member-count", "table:display-member-mode");

    /**
     * Initializes a new instance of the DataFieldElement class.
     *
     * @param reader The reader.
     */
    public DataFieldElement(XmlReader2 reader)
    {
        // Defaults are set before the attributes are read, so an input without display-member-mode
        // keeps 0.
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            public boolean handle(String attrName, String attrValue)
            {
                switch (attributeNames.indexOf(attrName))
                {
                    case 0:
                        enabled = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 1:
                        dataField = attrValue;
                        return true;
                    case 2:
                        // memberCount is held in a long and is written back through
                        // XmlConvert.toString.
                        memberCount = parseUnsignedLong(attrValue);
                        return true;
                    case 3:
                        // The mode is parsed here and formatted back through
                        // ScrollDirection2.format on write, so the two must accept the same
                        // values.
                        displayMode = ScrollDirection2.parse(attrValue);
                        return true;
                }
                return false;
            }
        });

        // Moves the reader past the rest of the element once its attributes are taken.
        skipElement(reader);
    }

    /**
     * Initializes a new instance of the DataFieldElement class from scratch. It can be written using the
     * {@link #writeElement(String, OoxmlUriWriter, String)} method.
     */
    public DataFieldElement()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        displayMode = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        writer.writeAttributeUri("table:enabled", enabled ? "true" : "false");

        writer.writeAttributeUri("table:data-field", dataField);

        writer.writeAttributeUri("table:member-count", XmlConvert.toString(memberCount));

        writer.writeAttributeUri("table:display-member-mode", ScrollDirection2.format(displayMode));

        writer.writeEndElement();
    }
}
