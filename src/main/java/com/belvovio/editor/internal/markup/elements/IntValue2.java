package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with an integer {@code w:val} attribute.
 */
public class IntValue2 extends TextElementBase {
    /**
     * Value of the {@code w:val} attribute.
     */
    private int value;

    /**
     * The single name is index 0 in the attribute handler.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "w_Val");

    /**
     * Constructs an instance of the {@link IntValue2} class.
     */
    public IntValue2() {}

    /**
     * Constructs an instance of the {@link IntValue2} class.
     *
     * @param reader Input data reader.
     */
    public IntValue2(XmlReader2 reader) {
        // The field keeps 0 when no matching attribute is read.
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (attributeNames.indexOf(name)) {
                        case 0: {
                            // The field is qualified with IntValue2.this because the handler's
                            // value parameter shadows it.
                            IntValue2.this.value = XmlConvert.parseInt(value);
                            return true;

                        }
                    }
                    return false;
                }
            });

        // Child content is skipped so the reader ends past the element.
        skipElement(reader);
    }

    /**
     * Writes an element into XML writer.
     *
     * @param prefix       Namespace prefix.
     * @param writer       Destination data writer.
     * @param localName Local name of the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // w:val is always written, so an element read without it is written back with "0".
        writer.writeAttributeUri("w:val", XmlConvert.format(this.value));
        writer.endElement();
    }
}
