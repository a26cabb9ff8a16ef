/*
 * Models one slide-master entry with a name, a numeric id, a slide list and optional extensions.
 * These are read from attributes and from sldLst and extLst children, and written back under the p
 * prefix. Attribute and child names share one names table, with indices 0 and 1 for attributes and
 * 2 and 3 for elements.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SlideMasterInfo extends TextElementBase {
    private String name;
    private long slideId;
    private SlideList slideList;
    private ExtensionList4 extensions;

    public SlideMasterInfo(final XmlReader2 reader) {

        readAttributes(reader, new AttributeHandler() {
        @Override
        public boolean handle(String attrName, String attrValue) {
            switch (names.indexOf(attrName)) {
                case 0: {
                    name = attrValue;
                    return true;
                }
                case 1: {
                    // Stays 0 if no id attribute is read.
                    slideId = parseUnsignedLong(attrValue);
                    return true;
                }
                default: {
                    return false;
                }
            }
        }});

        readChildren(reader, new NodeFilter2() {
        @Override
        public boolean accept(XmlReader2 reader1) {
            switch (names.indexOf(reader.getName())) {
                case 2: {
                    // A repeated sldLst or extLst child replaces the one read before it.
                    slideList = new SlideList(reader);
                    break;
                }
                case 3: {
                    extensions = new ExtensionList4(reader);
                    break;
                }
                default: {
                    return false;
                }
            }

            return true;
        }});
    }

    /**
     * Creates an empty slide list because writeElement writes the slide list without a null check.
     * name stays null and slideId stays 0.
     */
    public SlideMasterInfo() {

        slideList = new SlideList();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {

        writer.writeAttributeValue(prefix, elementName, null);

        // Attributes
        writer.writeAttributeUri("name", this.name);
        // Like name above, id is written unconditionally, so a fresh instance passes a null name
        // and an id of 0 to the writer.
        writer.writeAttributeUri("id", XmlConvert.toString(this.slideId));

        // Elements
        this.slideList.writeElement("p", writer, "sldLst");
        // Extensions are optional and are written only when present, after the slide list.
        if (this.extensions != null) {
            this.extensions.writeElement("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    private static final NameIndex names = new NameIndex(
            "name",
            "id",
            "sldLst",
            "extLst"
    );

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final long getSlideId() {
        return this.slideId;
    }

    public final void setSlideId(long value) {
        this.slideId = value;
    }

    public final SlideList getSlideList() {
        return this.slideList;
    }
}
