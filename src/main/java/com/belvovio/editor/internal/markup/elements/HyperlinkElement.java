/*
 * Holds a link element's xlink and office attributes plus one frame child. The static block builds
 * the name table and the default type once, before any instance exists. resetDefaults puts type,
 * actuate, show and serverMap at their omitted values, and the reader constructor then overwrites
 * them from the attributes and reads the frame child. writeElement writes href, then each optional
 * attribute only when it differs from its default, and finally the frame.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HyperlinkElement extends TextElementBase {
    private String href;
    private int type;
    private int actuate;
    private String targetFrameName;
    private int show;
    private String name;
    private String title;
    private boolean serverMap;
    private DrawShape8 frame;
    /**
     * This is the code for the type value "simple". A type equal to it is not written, so "simple"
     * and an absent type both end up as this value.
     */
    public static final int defaultType;
    private static final NameIndex attributeNames;

    public HyperlinkElement(XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Indices 0 to 7 are attributes. Index 8 is the frame child name, so an attribute
                // with that name returns false.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        href = value;
                        return true;
                    case 1:
                        type = PropertyTypeLookup.parse(value);
                        return true;
                    case 2:
                        actuate = ActionEventType.parseValue(value);
                        return true;
                    case 3:
                        targetFrameName = value;
                        return true;
                    case 4:
                        show = ReplaceMode.parseMode(value);
                        return true;
                    case 5:
                        HyperlinkElement.this.name = value;
                        return true;
                    case 6:
                        title = value;
                        return true;
                    case 7:
                        serverMap = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Only a child whose local name is frame is taken, and a second one replaces the
                // first.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 8:
                        frame = new DrawShape8(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * A new link gets an empty frame, which writeElement writes even when nothing else is set.
     */
    public HyperlinkElement() {
        resetDefaults();
        frame = new DrawShape8();
    }

    private void resetDefaults() {
        type = defaultType;
        // 0 means no actuate or show value, and then those attributes are left out.
        actuate = 0;
        show = 0;
        serverMap = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("xlink:href", href);
        if (type != defaultType) {
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
        }
        if (actuate != 0) {
            writer.writeAttributeUri("xlink:actuate", ActionEventType.formatValue(actuate));
        }
        if (targetFrameName != null) {
            writer.writeAttributeUri("office:target-frame-name", targetFrameName);
        }
        if (show != 0) {
            writer.writeAttributeUri("xlink:show", ReplaceMode.formatMode(show));
        }
        if (this.name != null) {
            writer.writeAttributeUri("office:name", this.name);
        }
        if (title != null) {
            writer.writeAttributeUri("office:title", title);
        }
        // serverMap is written only when true, so false and an absent attribute look the same in
        // the output.
        if (serverMap) {
            writer.writeAttributeUri("office:server-map", serverMap ? "true" : "false");
        }
        frame.writeElement("draw", writer, "frame");
        writer.writeEndElement();
    }

    static {
        // Runs once at class initialisation, so every instance and resetDefaults share the same
        // defaultType.
        defaultType = PropertyTypeLookup.parse("simple");
        attributeNames = new NameIndex(new String[]{"xlink:href", "xlink:type", "xlink:actuate", "office:target-frame-name", "xlink:show", "office:name", "office:title", "office:server-map", "frame"});
    }
}
