/*
 * Represents a text run with optional run properties and a text string, read from the rPr and t
 * children. When reading t, the constructor gathers the text of the following nodes into one
 * string. writeElement writes rPr only when it is present, then always writes the t element
 * through writeTextElement and closes the run.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Text run
/// </summary>
public class SsmlRun extends TextElementBase {
    /**
     * Properties
     */
    private RunProperties3 runProperties;

    /**
     * Text
     */
    private String text;

    public SsmlRun(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (elementKeys.indexOf(reader.getLocalName())) {
                    case 0: {
                        runProperties = new RunProperties3(reader);
                        break;
                    }
                    case 1: {
                        // readString supplies the first part of the text, and an empty t element
                        // stops here with that value.
                        text = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }

                        // concatenate the text of the following nodes
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            text = StringHelper.concat(text, reader.readString());
                        }
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public SsmlRun() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (runProperties != null) {
            runProperties.writeElement("ssml", writer, "rPr");
        }

        writeTextElement("ssml", writer, "t", text, true);
        writer.writeEndElement();
    }

    private static final NameIndex elementKeys = new NameIndex("rPr", "t");

    /**
     * Text
     */
    public final String getText() {
        // Returns the joined text from the t child, or null when no t child was read.
        return text;
    }
}
