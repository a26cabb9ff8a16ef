package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * A text tab stop.<br/><br/>
 */
public class TabStopStyle extends TextElementBase {
    /**
     * The {@code text:style-name} attribute.<br/><br/>
     */
    private String styleName;

    /**
     * The {@code style:leader-char} attribute specifies a leader character which shall be used for filling the unused
     * space in a tab stop.<br/><br/>
     */
    private char leaderChar;

    /**
     * The {@code style:type} attribute specifies the type of positioning for a tab stop.<br/><br/>
     */
    private int type;

    /**
     * The {@code style:position} attribute specifies the tab stop position.<br/><br/>
     */
    private String position;

    /**
     * The order of names must match switch cases 0 to 3 in the attribute handler.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "text:style-name",
        "style:leader-char",
        "style:type",
        "style:position");

    /**
     * Initializes a new instance of the {@link TabStopStyle} class.
     */
    public TabStopStyle() {
        resetDefaults();
    }

    /**
     * Initializes new instance of the {@link TabStopStyle} class.
     *
     * @param reader Input reader.
     */
    public TabStopStyle(XmlReader2 reader) {
        // Defaults are applied first so that missing attributes leave leaderChar and type at 0.
        resetDefaults();
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (attributeNames.indexOf(name)) {
                        case 0: {
                            styleName = value;
                            return true;
                        }
                        case 1: {
                            // The attribute holds a single character.
                            leaderChar = XmlConvert.parseChar(value);
                            return true;
                        }
                        case 2: {
                            type = HorizontalDirection.parse(value);
                            return true;
                        }
                        case 3: {
                            position = value;
                            return true;
                        }
                    }

                    return false;
                }
            });

        skipElement(reader);
    }

    private void resetDefaults() {
        // A leaderChar of 0 means no leader, and the writer then omits the attribute.
        this.leaderChar = 0;
        this.type = 0;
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
        // The style name is written only when one was read or set.
        if (styleName != null) writer.writeAttributeUri("text:style-name", styleName);

        // Character 0 is treated as not set.
        if (leaderChar != 0)
            writer.writeAttributeUri("style:leader-char", XmlConvert.format(leaderChar));

        // type and position are always written. position is passed through as the string that was
        // read, with no unit conversion.
        writer.writeAttributeUri("style:type", HorizontalDirection.format(type));
        writer.writeAttributeUri("style:position", position);
        writer.endElement();
    }
}
