/*
 * Parses and serialises a hyperlinked drawing area: link, type, show mode and frame attributes,
 * SVG-style geometry strings, and optional title, desc and event-listeners children. Both
 * constructors call resetDefaults. writeElement skips each enumerated attribute whose value still
 * equals its default, so defaults are not written out. String attributes and children are kept as
 * read and written only when non-null, except viewBox and points, which are passed to the writer
 * on every call.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Hyperlinked drawing area
 */
public class HyperlinkDrawing extends TextElementBase {
    private String hyperlinkRef;
    private int linkType;
    private String targetFrame;
    private int showMode;
    private String name;
    private int noHref;
    private String x;
    private String y;
    private String width;
    private String height;
    private String viewBox;
    private String points;
    /* <title> element */
    private String title;
    /* <desc> element */
    private String description;
    private EventListeners eventListeners;

    /**
     * Computed once from "simple". It serves both as the value resetDefaults assigns and as the
     * value writeElement compares against.
     */
    public static final int defaultType = PropertyTypeLookup.parse("simple");

    /**
     * Indices 0-11 are matched against qualified attribute names including their prefixes, and
     * 12-14 against child local names. The attribute handler stops at 11, so title, desc and
     * event-listeners are not accepted as attributes.
     */
    private static final NameIndex attributeNames = new NameIndex("xlink:href", "xlink:type", "office:target-frame-name",
                                                  "xlink:show", "office:name", "draw:nohref",
                                                  "svg:x", "svg:y", "svg:width", "svg:height",
                                                  "svg:viewBox", "draw:points",
                                                  "title", "desc", "event-listeners");

    public HyperlinkDrawing(XmlReader2 reader) {
        super();
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                case 0:
                    hyperlinkRef = value;
                    return true;
                case 1:
                    linkType = PropertyTypeLookup.parse(value);
                    return true;
                case 2:
                    targetFrame = value;
                    return true;
                case 3:
                    showMode = ReplaceMode.parseMode(value);
                    return true;
                case 4:
                    // The handler's name parameter shadows the field, so the outer instance must
                    // be named explicitly. A plain name = value would only reassign the parameter.
                    HyperlinkDrawing.this.name = value;
                    return true;
                case 5:
                    noHref = ImageMapHrefValues.parse(value);
                    return true;
                case 6:
                    x = value;
                    return true;
                case 7:
                    y = value;
                    return true;
                case 8:
                    width = value;
                    return true;
                case 9:
                    height = value;
                    return true;
                case 10:
                    viewBox = value;
                    return true;
                case 11:
                    points = value;
                    return true;
                }
                return false;
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 12:
                    // readString supplies the first text piece. When the element is not empty, the
                    // loop keeps advancing and appending further pieces until the node type is 15,
                    // so text split across several nodes becomes one string.
                    title = reader.readString();
                    if (!reader.isEmptyElement()) {
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            title = StringHelper.concat(title, reader.readString());
                        }
                    }
                    break;
                case 13:
                    // Collected the same way as title, into a single concatenated string.
                    description = reader.readString();
                    if (!reader.isEmptyElement()) {
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            description = StringHelper.concat(description, reader.readString());
                        }
                    }
                    break;
                case 14:
                    // A repeated event-listeners child replaces the earlier one.
                    eventListeners = new EventListeners(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public HyperlinkDrawing() {
        super();
        resetDefaults();
    }

    /**
     * linkType starts at the value parsed from "simple", and showMode and noHref start at 0. These
     * are exactly the values writeElement treats as unset.
     */
    private void resetDefaults() {
        linkType = defaultType;
        showMode = 0;
        noHref = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        if (hyperlinkRef != null) {
            writer.writeAttributeUri("xlink:href", hyperlinkRef);
        }
        // An attribute equal to its default is dropped. An explicit xlink:type="simple" in the
        // input is therefore not written back, since it parses to defaultType.
        if (linkType != defaultType) {
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(linkType));
        }
        if (targetFrame != null) {
            writer.writeAttributeUri("office:target-frame-name", targetFrame);
        }
        if (showMode != 0) {
            writer.writeAttributeUri("xlink:show", ReplaceMode.formatMode(showMode));
        }
        if (name != null) {
            writer.writeAttributeUri("office:name", name);
        }
        if (noHref != 0) {
            writer.writeAttributeUri("draw:nohref", ImageMapHrefValues.format(noHref));
        }
        if (x != null) {
            writer.writeAttributeUri("svg:x", x);
        }
        if (y != null) {
            writer.writeAttributeUri("svg:y", y);
        }
        if (width != null) {
            writer.writeAttributeUri("svg:width", width);
        }
        if (height != null) {
            writer.writeAttributeUri("svg:height", height);
        }
        writer.writeAttributeUri("svg:viewBox", viewBox);
        writer.writeAttributeUri("draw:points", points);

        // Children go out in the order title, desc, event-listeners. title and desc use the svg
        // prefix and the listeners use office.
        if (title != null) {
            writeTextElement("svg", writer, "title", title, false);
        }
        if (description != null) {
            writeTextElement("svg", writer, "desc", description, false);
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        writer.endElement();
    }
}
