package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Hyperlink element with a {@code draw:frame-name} attribute and XLink attributes.<br/><br/>
 */
public class FrameHyperlink extends TextElementBase {
    /**
     * The {@code draw:frame-name} attribute specifies the name of the target frame.
     */
    private String frameName;

    /**
     * The {@code xlink:href} attribute specifies the destination of the link.<br/><br/>
     */
    private String href;

    /**
     * The {@code xlink:type} attribute. The default value is {@code simple}.<br/><br/>
     */
    private int type;

    /**
     * The {@code xlink:show} attribute.<br/><br/>
     */
    private int show;

    /**
     * The {@code xlink:actuate} attribute.<br/><br/>
     */
    private int actuate;

    /**
     * The {@code xlink:type} value {@code simple}, used as the default.
     */
    public static final int simpleType = PropertyTypeLookup.parse("simple");

    /**
     * The order of names must match switch cases 0 to 4 in the attribute handler.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "draw:frame-name",
        "xlink:href", "xlink:type", "xlink:show", "xlink:actuate");

    /**
     * Initializes a new instance of the {@link FrameHyperlink} class.
     *
     * @param reader Input reader.
     */
    public FrameHyperlink(XmlReader2 reader) {
        // Defaults are applied first so that a missing xlink:type keeps simpleType.
        resetDefaults();

        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (attributeNames.indexOf(name)) {
                        case 0: {
                            frameName = value;
                            return true;
                        }
                        case 1: {
                            href = value;
                            return true;
                        }
                        case 2: {
                            type = PropertyTypeLookup.parse(value);
                            return true;
                        }
                        case 3: {
                            show = EmbedTypeMap.parseType(value);
                            return true;
                        }
                        case 4: {
                            actuate = EventTriggerMapper.parseEvent(value);
                            return true;
                        }
                    }

                    return false;
                }
            });

        // This element keeps no children, so its content is skipped and the reader ends past the
        // element.
        skipElement(reader);
    }

    /**
     * Initializes a new instance of the {@link FrameHyperlink} class.
     */
    public FrameHyperlink() {
        resetDefaults();
    }

    private void resetDefaults() {
        // The writer treats 0 for show and actuate as not set.
        this.type = simpleType;
        this.show = 0;
        this.actuate = 0;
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
        if (frameName != null)
            writer.writeAttributeUri("draw:frame-name", frameName);

        // href is written unconditionally, while the other attributes are written only when
        // present or not default.
        writer.writeAttributeUri("xlink:href", href);

        // xlink:type is omitted when it equals simpleType, and reading the output back restores
        // simpleType through resetDefaults.
        if (type != simpleType)
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));

        // 0 means not set, and nothing is written for it.
        if (show != 0)
            writer.writeAttributeUri("xlink:show", EmbedTypeMap.formatType(show));

        if (actuate != 0)
            writer.writeAttributeUri("xlink:actuate", EventTriggerMapper.eventName(actuate));

        writer.endElement();
    }
}
