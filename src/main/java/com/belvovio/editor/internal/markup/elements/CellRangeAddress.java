package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with a {@code table:cell-range-address} attribute.<br/><br/>
 */
public class CellRangeAddress extends TextElementBase {
    /**
     * Value of the {@code table:cell-range-address} attribute.
     */
    private String cellRangeAddress;

    /**
     * The single name is index 0 in the attribute handler.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "table:cell-range-address");

    /**
     * Constructs new instance of the {@link CellRangeAddress} class.
     */
    public CellRangeAddress() {}

    /**
     * Constructs new instance of the {@link CellRangeAddress} class.
     *
     * @param reader Input data reader.
     */
    public CellRangeAddress(XmlReader2 reader) {
        // cellRangeAddress stays null when the attribute is absent, as it does with the default
        // constructor.
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (attributeNames.indexOf(name)) {
                        case 0: {
                            cellRangeAddress = value;
                            return true;
                        }
                    }

                    return false;
                }
            });

        // Any child content is skipped so the element is fully consumed.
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
        // A null address produces the element with no attribute.
        if (cellRangeAddress != null) writer.writeAttributeUri("table:cell-range-address", cellRangeAddress);
        writer.endElement();
    }
}
