package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents an element with a double {@code val} attribute.
 */
public final class DoubleValue2 extends TextElementBase {
    /**
     * Stays NaN until a val attribute is parsed. writeElement writes val unconditionally, so an
     * unparsed element is written with whatever XmlConvert gives for NaN.
     */
    private double value = Double.NaN;

    public DoubleValue2(XmlReader2 reader) {
        this();

        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped so they are not matched as attributes.
            if ("xmlns".equals(reader.getName())) {
                continue;
            }

            // Matching uses the prefix-resolved name. Any attribute other than val is ignored.
            String value = resolvePrefixedName(reader);
            switch (attributeNames.indexOf(value)) {
                case 0: {
                    this.value = parseDouble(reader.getValue());
                }
                continue;
            }
        }

        // Moves the reader from the last attribute back to the element node, so that skipElement
        // starts from the element and not from an attribute.
        reader.moveToElement();

        skipElement(reader);
    }

    public DoubleValue2() {
    }

    private static final NameIndex attributeNames = new NameIndex("val");

    /**
     * Writes this element to the specified writer.
     *
     * @param prefix    the prefix of the XSD namespace.
     * @param writer    the writer to write in.
     * @param localName the local name of this element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("val", XmlConvert.toString(value));

        writer.writeEndElement();
    }

    /**
     * Gets the value.
     */
    public final double getValue() {
        return value;
    }

    /**
     * Sets the value.
     */
    public final void setValue(double value) {
        this.value = value;
    }
}
