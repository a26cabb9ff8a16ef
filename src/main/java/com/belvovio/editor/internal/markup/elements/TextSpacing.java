/*
 * Reads and writes an element with two unsigned numeric attributes, 'sb' and 'eb', and a 't' child
 * holding text; all three are written on output as required parts. Parsing builds the text by
 * concatenating every string piece found inside the 't' child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/*
 * Element with 'sb' and 'eb' attributes and a 't' text child element.
 */
public class TextSpacing extends TextElementBase {
    /**
     * Both offsets default to 0 when the attribute is missing, since no reset runs, and that 0 is
     * written back out.
     */
    private long spaceBefore;

    private long spaceAfter;

    /**
     * Stays null when no 't' child was read.
     */
    private String text;

    private static final NameIndex attributeNames = new NameIndex("sb",
            "eb",
            "t"); // 3 items

    public TextSpacing(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: { // sb
                        spaceBefore = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 1: { // eb
                        spaceAfter = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Only index 2 is handled here; a child whose name matches an attribute entry
                // returns false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2: { // t
                        // read element text
                        text = reader.readString();
                        // For a non-empty 't', reading continues node by node, appending each
                        // readString result, until the reader lands on the end tag, so text split
                        // across several nodes is joined, e.g. pieces "ab" and "cd" give "abcd".
                        if (!reader.isEmptyElement()) {
                            // 15: end element node type
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                text = StringHelper.concat(text, reader.readString());
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /*
     * Initializes a new instance of the TextSpacing class.
     */
    public TextSpacing() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // write required 'sb' attribute
        writer.writeAttributeUri("sb", XmlConvert.formatLong(spaceBefore));
        // write required 'eb' attribute
        writer.writeAttributeUri("eb", XmlConvert.formatLong(spaceAfter));
        // write required 't' element
        writeTextElement("ssml", writer, "t", text, true);
        writer.writeEndElement();
    }
}
