/*
 * Turns the reader's current node into markup by moving the reader forward through it. writeNode
 * handles the starting node, and writeCurrent writes each descendant, recursing into child
 * elements while the reader's position stays deeper than the node it started on. Writing uses up
 * the nodes it writes, and any read that returns false stops all output at once.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.io2.StringWriter2;

/**
 * Writes what XmlReader2.readInnerXml returns: on an attribute, its value; on an element, its
 * content as markup, leaving the reader past the element's end tag.
 */
class XmlNodeWriter {

    /**
     * Receives every string in document order; nothing is buffered here.
     */
    private final StringWriter2 writer;

    XmlNodeWriter(StringWriter2 writer) {
        this.writer = writer;
    }

    /**
     * defaultAttributes: whether attributes a schema supplies by default are written too; this
     * package's readers supply none, so all attributes are written either way.
     */
    void writeNode(XmlReader2 reader, boolean defaultAttributes) {
        // On an attribute only the escaped value is written, and the reader does not move.
        if (reader.getNodeType() == 2) {
            this.writer.writeString(escape(reader.getValue(), true));
            return;
        }
        if (reader.getNodeType() != 1) {
            return;
        }
        // An empty element has no content, so nothing is written and one read moves past it.
        if (reader.isEmptyElement()) {
            reader.read();
            return;
        }
        // Worked example: on <a x="1">t<b/></a>, a is at position 0; the text and b come at
        // position 1 and are written as t<b />; the end tag of a returns to position 0, which ends
        // the loop.
        int depth = reader.getPosition();
        if (!reader.read()) {
            return;
        }
        while (reader.getPosition() > depth) {
            // A false result means the input ended, so the output stops where it is.
            if (!writeCurrent(reader)) {
                return;
            }
        }
        // The loop normally stops on this element's end tag, which is read past so the caller
        // continues after the element.
        if (reader.getNodeType() == 15) {
            reader.read();
        }
    }

    /**
     * Writes the current node, with its whole content when it is an element, and reads past it.
     */
    private boolean writeCurrent(XmlReader2 reader) {
        switch (reader.getNodeType()) {
            case 1: {
                int depth = reader.getPosition();
                boolean empty = reader.isEmptyElement();
                this.writer.writeString("<" + reader.getName());
                // Namespace declarations are listed among the reader's attributes, so they are
                // written back here as ordinary attributes.
                if (reader.moveToFirstAttribute()) {
                    do {
                        this.writer.writeString(" " + reader.getName() + "=\"" + escape(reader.getValue(), true) + "\"");
                    } while (reader.moveToNextAttribute());
                    // Returns to the element so that isEmptyElement and read act on the element,
                    // not on its last attribute.
                    reader.moveToElement();
                }
                if (empty) {
                    this.writer.writeString(" />");
                    // An empty element has no end node of its own, so one read moves past it.
                    return reader.read();
                }
                this.writer.writeString(">");
                if (!reader.read()) {
                    return false;
                }
                // Child nodes stand deeper than this element; the first node back at its depth is
                // its end element.
                while (reader.getPosition() > depth) {
                    if (!writeCurrent(reader)) {
                        return false;
                    }
                }
                // The reader now stands on the end element, and its name closes the tag.
                this.writer.writeString("</" + reader.getName() + ">");
                return reader.read();
            }
            case 3:
            case 13:
            case 14:
                // Text and whitespace are escaped with quotes left as they are.
                this.writer.writeString(escape(reader.getValue(), false));
                break;
            case 4:
                // The CDATA value is written raw between the section delimiters.
                this.writer.writeString("<![CDATA[" + reader.getValue() + "]]>");
                break;
            case 7:
                // Example: target t with value a=1 gives <?t a=1?>, and an empty value gives <?t?>
                // with no space.
                this.writer.writeString("<?" + reader.getName() + (reader.getValue().length() > 0 ? " " + reader.getValue() : "") + "?>");
                break;
            case 8:
                this.writer.writeString("<!--" + reader.getValue() + "-->");
                break;
            // Other node types write nothing but are still read past below.
            default:
                break;
        }
        return reader.read();
    }

    /**
     * Example: a<"b" gives a&lt;&quot;b&quot; for an attribute and a&lt;"b" for text.
     */
    private static String escape(String text, boolean attribute) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    result.append("&amp;");
                    break;
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                case '"':
                    result.append(attribute ? "&quot;" : "\"");
                    break;
                default:
                    result.append(c);
                    break;
            }
        }
        return result.toString();
    }
}
