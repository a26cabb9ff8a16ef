/*
 * Stores a chart type as an integer index that ChartTypeNames converts to and from the val
 * attribute text. Both constructors start from the index of "pie", so an element without val, or a
 * new instance, keeps that index.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PieTypeValue
        extends TextElementBase {
    private int value;

    private static final NameIndex attrKeys = new NameIndex(
            "val"); // 0

    public PieTypeValue(final XmlReader2 reader) {
        // The default is set before attributes are read, so a val attribute overrides it.
        initDefault();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String attributeName, final String attributeValue) {
                switch (attrKeys.indexOf(attributeName)) {
                    case 0: // val
                        PieTypeValue.this.value = ChartTypeNames.toIndex(attributeValue);
                        return true;
                }

                return false;
            }
        });
        this.skipElement(reader);
    }

    public PieTypeValue() {
        initDefault();
    }

    private void initDefault() {
        this.value = ChartTypeNames.toIndex("pie");
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // write start element tag with its attributes
        writer.writeStartElement(prefix, localName, null);
        // setValue accepts any int, so the text written here is whatever ChartTypeNames.toName
        // returns for the stored index.
        writer.writeAttributeUri("val", ChartTypeNames.toName(this.value)); // 0

        // end element tag
        writer.writeEndElement();
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(final int value) {
        this.value = value;
    }
}
