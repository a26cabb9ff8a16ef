package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element that carries only attributes. Any child content is skipped.
 */
public class PostalAddress2 extends TextElementBase {
    private String countryRegion;
    private String adminDistrict1;
    private String adminDistrict2;
    private String postalCode;
    private int entityType;

    /**
     * {@code NameIndex} object for class attributes.
     */
    private static final NameIndex elementNames = new NameIndex(
            // 0
            "countryRegion",
            // 1
            "adminDistrict1",
            // 2
            "adminDistrict2",
            // 3
            "postalCode",
            // 4
            "entityType");

    /**
     * Creates a class from the source format.
     *
     * @param reader The reader used to read the class from the source format.
     */
    public PostalAddress2(final XmlReader2 reader) {
        initialize();
        // init attributes
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (elementNames.indexOf(name)) {
                    case 0:
                        countryRegion = value;
                        break;
                    case 1:
                        adminDistrict1 = value;
                        break;
                    case 2:
                        adminDistrict2 = value;
                        break;
                    case 3:
                        postalCode = value;
                        break;
                    case 4:
                        // Converted through LocationKind. Stays 0 when the attribute is absent.
                        entityType = LocationKind.parseLocationKind(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // Moves the reader past this element's content so the caller continues after it.
        skipElement(reader);
    }

    /**
     * Creates a class.
     */
    public PostalAddress2() {
        initialize();
    }

    /**
     * Initializes internal content.
     */
    private void initialize() {
        // Used when entityType is not present in the source.
        entityType = 0;
    }

    /**
     * Writes the class's content.
     *
     * @param ns     The namespace prefix associated with the element's namespace.
     * @param writer The writer used to write the class's content.
     * @param name   The node name.
     */
    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        // element name
        writer.writeAttributeValue(ns, name, null);
        // element attributes
        if (countryRegion != null) {
            writer.writeAttributeUri("countryRegion", countryRegion);
        }
        if (adminDistrict1 != null) {
            writer.writeAttributeUri("adminDistrict1", adminDistrict1);
        }
        if (adminDistrict2 != null) {
            writer.writeAttributeUri("adminDistrict2", adminDistrict2);
        }
        if (postalCode != null) {
            writer.writeAttributeUri("postalCode", postalCode);
        }
        // Always written, even at the default. The string attributes are written only when not
        // null.
        writer.writeAttributeUri("entityType", LocationKind.formatLocationKind(entityType));
        // terminate element writing
        writer.writeEndElement();
    }

}
