/*
 * Represents one custom filter condition, an operator code plus a comparison value, read from an
 * element's attributes and written back as an empty element. The operator defaults to the equal
 * code and is written only when it differs, so a filter using equal is saved without an operator
 * attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CustomFilter extends TextElementBase
{
    /**
     * Computed once from the name equal; it is both the default operator and the marker for
     * leaving the operator attribute out.
     */
    public static final int equalOperator = ComparisonOperator3.parseComparison("equal");

    private int operatorCode;

    private String value;

    private static final NameIndex attributeNames = new NameIndex(
        "operator", 
        "val");

    public CustomFilter(final XmlReader2 reader)
    {
        this.initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attributeName, String value) {
                switch (attributeNames.indexOf(attributeName)) {
                    case 0: // operator
                        operatorCode = ComparisonOperator3.parseComparison(value);
                        return true;
                    case 1: // val
                        CustomFilter.this.value = value;
                        return true;
                }
                return false;
            }
        });

        // Content after the attributes is not read; skipElement passes over it.
        skipElement(reader);
    }

    public CustomFilter()
    {
        this.initDefaults();
    }

    private void initDefaults()
    {
        operatorCode = equalOperator;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        if (operatorCode != equalOperator) {
            writer.writeAttributeUri("operator", ComparisonOperator3.formatComparison(operatorCode));
        }
        // A null value, the state when no val attribute was read, leaves the attribute out.
        if (value != null) {
            writer.writeAttributeUri("val", value);
        }

        writer.writeEndElement();
    }
}
