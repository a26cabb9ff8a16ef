package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/*
 * Specifies the tab stop position.
 */
public class TabPosition extends TextElementBase {

    /**
     * All three fields start at 0 and are always written, so an attribute absent on read is
     * written with the format of value 0.
     */
    private int alignment;

    private int relativeTo;

    private int leader;

    /**
     * The case labels in the constructor follow this order: alignment 0, relativeTo 1, leader 2.
     */
    private static final NameIndex attributeNames = new NameIndex("w_Alignment",
            "w_RelativeTo",
            "w_Leader"); // 3 items

    /*
     * Initializes a new instance of the TabPosition class.
     *
     * @param reader
     * The OOXML reader.
     */
    public TabPosition(XmlReader2 reader) {
        this.reset();
        this.readAttributes(reader,
                new AttributeHandler() {
                    @Override
                    public boolean handle(String name, String value) {
                        switch (attributeNames.indexOf(name)) {
                            case 0: { // w_Alignment
                                // Each attribute has its own map: alignment uses
                                // HorizontalAlignment4, relativeTo uses IndentType, and leader
                                // uses UnderlineStyle. The same maps format the values back in
                                // writeElement.
                                alignment = HorizontalAlignment4.parse(value);
                                return true;
                            }
                            case 1: { // w_RelativeTo
                                relativeTo = IndentType.parse(value);
                                return true;
                            }
                            case 2: { // w_Leader
                                leader = UnderlineStyle.fromName(value);
                                return true;
                            }
                        }
                        return false;
                    }
                });
        // Only attributes are read; the element's content is skipped so the reader is positioned
        // after it.
        skipElement(reader);
    }

    /*
     * Initializes a new instance of the TabPosition class.
     */
    public TabPosition() {
        this.reset();
    }

    private void reset() {
        alignment = 0;
        relativeTo = 0;
        leader = 0;
    }

    /*
     * Writes the WordprocessingML representation of the TabPosition object.
     *
     * @param prefix
     * A prefix representing the namespace to associate with the element. For example, "w".
     *
     * @param writer
     * An OoxmlUriWriter instance used to linearly write an OOXML format file.
     *
     * @param name
     * A string containing the XML element name's local part. For example, "tab".
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Output attribute order is fixed as alignment, relativeTo, leader.
        writer.writeAttributeValue(prefix, name, null);
        // write 'w:alignment' attribute
        writer.writeAttributeUri("w:alignment", HorizontalAlignment4.format(alignment));
        // write 'w:relativeTo' attribute
        writer.writeAttributeUri("w:relativeTo", IndentType.format(relativeTo));
        // write 'w:leader' attribute
        writer.writeAttributeUri("w:leader", UnderlineStyle.toName(leader));
        writer.writeEndElement();
    }
}
