/*
 * Represents a sequence declaration with five attributes. Four are kept as strings, and the
 * letter-sync flag is kept as a byte in which -1 means unset. Reading handles the attributes
 * first, then walks to the element's own end tag, skipping child elements and concatenating the
 * values of text nodes. writeElement writes name unconditionally, each other attribute only when
 * it is set, and the collected text raw at the end.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SequenceDecl extends TextElementBase {
    private String name;
    private String formula;
    private String numFormat;
    /**
     * This three-state flag is reset to -1 by both constructors before any attribute is read.
     */
    private byte letterSync;
    private String refName;
    private String textContent;

    public SequenceDecl(XmlReader2 reader) {
        resetLetterSync();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        // The handler's parameter named name shadows this field, so the field has
                        // to be reached through SequenceDecl.this.
                        SequenceDecl.this.name = value;
                        return true;
                    }
                    case 1: {
                        SequenceDecl.this.formula = value;
                        return true;
                    }
                    case 2: {
                        SequenceDecl.this.numFormat = value;
                        return true;
                    }
                    case 3: {
                        SequenceDecl.this.letterSync = parseBoolean(value);
                        return true;
                    }
                    case 4: {
                        SequenceDecl.this.refName = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        if (reader.isEmptyElement())
            return;
        // Remembered so that only an end tag with this same name stops the walk.
        String outerName = reader.getName();
        // child elements are skipped; text content is collected until the matching end element
        boolean needRead = false;
        // needRead lets the node reached by skip() be tested without another read(). A false
        // result from read() also ends the walk.
        while ((needRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), outerName))) {
            needRead = false;
            if (reader.getNodeType() == 1) {
                String localName = reader.getName();
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    default:
                        reader.skip();
                        needRead = true;
                        continue;
                }
            }
            // getValue reads the current node, so each text node adds its value during its own
            // pass of the loop.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                this.textContent = StringHelper.concat(this.textContent, reader.getValue());
        }
    }

    public SequenceDecl() {
        resetLetterSync();
    }

    private void resetLetterSync() {
        letterSync = -1;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("text:name", "text:formula", "style:num-format", "style:num-letter-sync", "text:ref-name");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        writer.writeAttributeUri("text:name", name);
        if (formula != null) {
            writer.writeAttributeUri("text:formula", formula);
        }
        if (numFormat != null) {
            writer.writeAttributeUri("style:num-format", numFormat);
        }
        // Skipped while unset. Otherwise a value of 1 writes "true" and any other value writes
        // "false".
        if (letterSync != -1) {
            writer.writeAttributeUri("style:num-letter-sync", letterSync == 1 ? "true" : "false");
        }
        if (refName != null) {
            writer.writeAttributeUri("text:ref-name", refName);
        }
        if (textContent != null) {
            // The text is written with writeRaw after all attributes, just before the end tag.
            writer.writeRaw(textContent);
        }
        writer.writeEndElement();
    }
}
