package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with an optional fixed flag and text content collected from its character data.
 */
public class TextFixed2 extends TextElementBase {
    /**
     * -1 means the attribute was not read. writeElement writes "true" only for 1 and "false" for
     * any other value.
     */
    private byte fixed;
    private String content;

    /**
    * {@code NameIndex} object for class attributes.
    */
    private static final NameIndex elementNames = new NameIndex(
        // 0
        "text:fixed");

    /**
    * Creates a class from the source format.
    *
    * @param reader The reader used to read the class from the source format.
    */
    public TextFixed2(final XmlReader2 reader) {
        initialize();
        // init attributes
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (elementNames.indexOf(name)) {
                    case 0:
                        fixed = parseBoolean(value);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // skip content if element is self-closed
        if (reader.isEmptyElement())
            return;
        // init content, reading until the matching end element
        String endName = reader.getName();
        // Set after reader.skip(), which already leaves the reader on the next node. Without it
        // the next read() would pass over that node.
        boolean canRead = false;
        while (((canRead && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equal(reader.getName(), endName))) {
            canRead = false;
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getName())) {
                    default:
                        // skip unknown element
                        reader.skip();
                        canRead = true;
                        continue;
                }
            }
            // Only these three node kinds are kept as text. Comments and other nodes are ignored.
            if ((reader.getNodeType() != 3) && (reader.getNodeType() != 13) && (reader.getNodeType() != 14)) {
                continue;
            }
            // collect character data
            content = StringHelper.concat(content, reader.getValue());
        }
    }

    /**
    * Creates a class.
    */
    public TextFixed2() {
        initialize();
    }

    /**
    * Initializes internal content.
    */
    private void initialize() {
        // Keeps text:fixed out of the output unless it was read or set.
        this.fixed = -1;
    }

    /**
    * Writes the class's content.
    *
    * @param ns The namespace prefix associated with the element's namespace.
    * @param writer The writer used to write the class's content.
    * @param name The node name.
    */
    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
        // element name
        writer.writeAttributeValue(ns, name, null);
        // element attributes
        if (fixed != -1) {
            // Any value other than 1 is written as "false".
            writer.writeAttributeUri("text:fixed", (fixed == 1) ? "true" : "false");
        }
        // element elements
        if (content != null) {
            // Stays null when no character data was read, so nothing is written for empty content.
            writer.writeString(content);
        }
        // terminate element writing
        writer.writeEndElement();
    }

}
