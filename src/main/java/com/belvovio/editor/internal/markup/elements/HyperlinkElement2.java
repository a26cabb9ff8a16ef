/*
 * Holds the attributes of an element with draw, svg and xlink qualified names: five are kept as
 * strings and three as integer codes from lookup classes. Reading fills the fields from matching
 * attributes and skips the rest. Writing always emits draw:name and xlink:href, and adds the
 * others only when they are set or differ from their defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HyperlinkElement2 extends TextElementBase {
    private String name;
    private String displayName;
    private String width;
    private String height;
    private String href;
    private int linkType;
    private int show;
    private int actuate;
    /**
     * Computed once at class load from the name "simple"; it is both the reset value of linkType
     * and the value that keeps xlink:type out of the output on write.
     */
    public static final int defaultLinkType = PropertyTypeLookup.parse("simple");
    /**
     * The attribute names are matched with their prefixes as written; for example "xlink:href" is
     * index 4 and fills href.
     */
    private static final NameIndex attributeNames = new NameIndex("draw:name", "draw:display-name", "svg:width", "svg:height", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate");

    public HyperlinkElement2(XmlReader2 reader) {
        reset();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        HyperlinkElement2.this.name = value;
                        return true;
                    }
                    case 1: {
                        HyperlinkElement2.this.displayName = value;
                        return true;
                    }
                    case 2: {
                        HyperlinkElement2.this.width = value;
                        return true;
                    }
                    case 3: {
                        HyperlinkElement2.this.height = value;
                        return true;
                    }
                    case 4: {
                        HyperlinkElement2.this.href = value;
                        return true;
                    }
                    case 5: {
                        HyperlinkElement2.this.linkType = PropertyTypeLookup.parse(value);
                        return true;
                    }
                    case 6: {
                        // show uses EmbedTypeMap and actuate uses EventTriggerMapper; when
                        // writing, each is turned back into text by the same class.
                        HyperlinkElement2.this.show = EmbedTypeMap.parseType(value);
                        return true;
                    }
                    case 7: {
                        HyperlinkElement2.this.actuate = EventTriggerMapper.parseEvent(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        skipElement(reader);
    }

    public HyperlinkElement2() {
        reset();
    }

    private void reset() {
        // A missing xlink:type therefore reads as the default, and show and actuate start at 0,
        // which writeElement treats as absent.
        this.linkType = defaultLinkType;
        this.show = 0;
        this.actuate = 0;
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(nsPrefix, localName, null);
        // draw:name and xlink:href are written whether or not they were set, unlike the optional
        // attributes below.
        writer.writeAttributeUri("draw:name", this.name);
        if (this.displayName != null) {
            writer.writeAttributeUri("draw:display-name", this.displayName);
        }
        if (this.width != null) {
            writer.writeAttributeUri("svg:width", this.width);
        }
        if (this.height != null) {
            writer.writeAttributeUri("svg:height", this.height);
        }
        writer.writeAttributeUri("xlink:href", this.href);
        // A type parsed from "simple" equals the default and is omitted, so an explicit simple
        // type is not written back.
        if (this.linkType != defaultLinkType) {
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(this.linkType));
        }
        if (this.show != 0) {
            writer.writeAttributeUri("xlink:show", EmbedTypeMap.formatType(this.show));
        }
        if (this.actuate != 0) {
            writer.writeAttributeUri("xlink:actuate", EventTriggerMapper.eventName(this.actuate));
        }
        writer.endElement();
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Stores value as the name unchanged; nothing is parsed.
     */
    public final void parseLong(String value) {
        this.name = value;
    }

    public final String getHref() {
        return this.href;
    }

    public final void setHref(String value) {
        this.href = value;
    }
}
