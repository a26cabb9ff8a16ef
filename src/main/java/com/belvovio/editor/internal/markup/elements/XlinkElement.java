/*
 * Holds link attributes (href, type and show) plus a section name and a filter name for an
 * element. It reads them from attributes and writes back only those that differ from their
 * defaults. type and show are stored as integer codes through PropertyTypeLookup and EmbedTypeMap,
 * and the strings stay null when absent. Defaults are set before attribute parsing, so a missing
 * attribute keeps its default and is left out on output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Represents different elements including xlink:type and xlink:href optional attributes.
 */
public class XlinkElement extends TextElementBase {
    private String href;
    private int type;
    private int show;
    private String sectionName;
    private String filterName;

    /**
     * This is the code PropertyTypeLookup gives for "simple". It is used both as the default type
     * and as the value that is not written.
     */
    public static final int SIMPLE_TYPE = PropertyTypeLookup.parse("simple");

    private static final NameIndex attributeNames = new NameIndex("xlink:href", "xlink:type",
            "xlink:show", "text:section-name", "text:filter-name");

    public XlinkElement(XmlReader2 reader) {

        // This must come before readAttributes; otherwise an element without xlink:type would keep
        // the field's Java default rather than SIMPLE_TYPE.
        applyDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Names are matched with the prefixes written in attributeNames, for example
                // "xlink:href".
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        href = value;
                        return true;
                    }
                    case 1: {
                        type = PropertyTypeLookup.parse(value);
                        return true;
                    }
                    case 2: {
                        // show holds EmbedTypeMap's code, and a code of 0 is indistinguishable
                        // from an absent attribute when writing.
                        show = EmbedTypeMap.parseType(value);
                        return true;
                    }
                    case 3: {
                        sectionName = value;
                        return true;
                    }
                    case 4: {
                        filterName = value;
                    }
                    return true;
                }
                return false;
            }
        });

        // Moves the reader past any content so that parsing resumes after this element.
        skipElement(reader);
    }

    public XlinkElement() {
        applyDefaults();
    }

    private void applyDefaults() {
        type = SIMPLE_TYPE;
        // 0 marks show as unset, and writeElement emits xlink:show only for other codes.
        show = 0;
    }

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
        if (href != null) {
            writer.writeAttributeUri("xlink:href", href);
        }
        // An explicit xlink:type="simple" is dropped on output, because it equals the default.
        if (type != SIMPLE_TYPE) {
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
        }

        if (show != 0) {
            writer.writeAttributeUri("xlink:show", EmbedTypeMap.formatType(show));
        }
        // Each string attribute is written only when it is not null, so an empty string is still
        // written.
        if (sectionName != null) {
            writer.writeAttributeUri("text:section-name", sectionName);
        }
        if (filterName != null) {
            writer.writeAttributeUri("text:filter-name", filterName);
        }

        writer.writeEndElement();
    }
}
