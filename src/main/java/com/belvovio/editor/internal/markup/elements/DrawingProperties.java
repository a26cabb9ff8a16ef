/*
 * Models a drawing-object properties element with draw:name, draw:protected and draw:display
 * attributes and svg title and desc text children, reading them from an XmlReader2 and writing
 * them back. Text children are collected by reading node values up to the closing node.
 * writeElement omits each value left at its default: null for the strings, false for protected and
 * ALWAYS for display.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class DrawingProperties extends TextElementBase {
    // ShowModeValues
    public static final int ALWAYS = ShowMode.parse("always");
    // Attributes
    private String name;            // draw.name, optional
    private boolean drawProtected;        // draw.protected, optional
    /**
     * Holds a ShowMode code defaulting to ALWAYS; an element read without draw:display keeps that
     * value and is written without the attribute.
     */
    private int display;                 // draw.display, optional
    // Child elements
    private String title;           // svg.title, optional
    private String description;     // svg.desc, optional

    /**
     * The table holds attribute keys with their draw prefix and the child names title and desc
     * without one, at positions 3 and 4.
     */
    private static final NameIndex attributeNames =
            new NameIndex("draw:name", "draw:protected", "draw:display", "title", "desc");

    public DrawingProperties(final XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String key, final String val) {
                switch (attributeNames.indexOf(key)) {
                    case 0:
                        name = val;
                        return true;
                    case 1:
                        drawProtected = XmlConvert.toBoolean(val);
                        return true;
                    case 2:
                        display = ShowMode.parse(val);
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 childReader) {
                switch (attributeNames.indexOf(reader.getName())) {
                    case 3:
                        // The start node's value begins the text, and an empty element stops
                        // there. Otherwise each following node's value, including that of the
                        // closing node of type 15, is appended before the loop ends.
                        title = reader.getValue();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        // concatenate the values of all nodes up to the end element
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            title = StringHelper.concat(title, reader.getValue());
                        }
                        break;
                    case 4:
                        description = reader.getValue();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            description = StringHelper.concat(description, reader.getValue());
                        }
                        break;
                    default:
                        // Unknown children return false, while both text cases break out of the
                        // switch to the shared return true.
                        return false;
                }
                return true;
            }
        });
    }

    public DrawingProperties() {
        resetDefaults();
    }

    /**
     * name, title and description are not reset here and stay null until read, which is what
     * writeElement tests to omit them.
     */
    private void resetDefaults() {
        this.drawProtected = false;
        this.display = ALWAYS;
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (null != this.name) {
            writer.writeAttributeUri("draw:name", this.name);
        }
        if (this.drawProtected) {
            writer.writeAttributeUri("draw:protected", this.drawProtected ? "true" : "false");
        }
        if (this.display != ALWAYS) {
            writer.writeAttributeUri("draw:display", ShowMode.format(this.display));
        }
        if (null != this.title) {
            // Title and description are written as svg-prefixed text elements after all
            // attributes.
            writeTextElement("svg", writer, "title", this.title, false);
        }
        if (null != this.description) {
            writeTextElement("svg", writer, "desc", this.description, false);
        }
        writer.writeEndElement();
    }

    // Attributes
    public final String getName() {
        return this.name;
    }

    public final int getDisplay() {
        return this.display;
    }
}
