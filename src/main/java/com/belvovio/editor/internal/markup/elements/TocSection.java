/*
 * Reads a table-of-contents section element: four attributes plus a source-settings child and a
 * body child, then writes them back. One name table serves both passes: positions 0–3 are
 * attributes and positions 4–5 are child elements. writeElement writes text:name, the source child
 * and the body child without null checks. The no-arg constructor creates both children for that
 * reason. The reading constructor sets them only if they appear in the input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TocSection extends TextElementBase {

    private String styleName;
    private String name;
    /**
     * Tri-state: -1 means unset and is not written, 1 is written as "true", and anything else as
     * "false".
     */
    private byte protectedFlag;
    private String protectionKey;
    private IndexSettings tocSource;
    private ChildElementList indexBody;

    private static final NameIndex attributeNames = new NameIndex(new String[] {
        "text:style-name", "text:name", "text:protected", "text:protection-key",
        "table-of-content-source", "index-body"
    });

    public TocSection(XmlReader2 reader) {
        initFields();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                    case 1:
                        // Qualified with TocSection.this because the handler's own parameter is
                        // also called name.
                        TocSection.this.name = value;
                        return true;
                    case 2:
                        protectedFlag = parseBoolean(value);
                        return true;
                    case 3:
                        protectionKey = value;
                        return true;
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only positions 4 and 5 build children. Attribute names at positions 0–3 and
                // unknown names return false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 4:
                        TocSection.this.tocSource = new IndexSettings(reader);
                        break;
                    case 5:
                        TocSection.this.indexBody = new ChildElementList(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Both children are created here so writeElement, which calls them unconditionally, has
     * objects to write.
     */
    public TocSection() {
        initFields();
        tocSource = new IndexSettings();
        indexBody = new ChildElementList();
    }

    private void initFields() {
        // Shared by both constructors so an absent text:protected attribute is not written back.
        protectedFlag = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (styleName != null) writer.writeAttributeString("text:style-name", styleName);
        // Written even when no text:name attribute was read.
        writer.writeAttributeString("text:name", name);
        if (protectedFlag != -1) writer.writeAttributeString("text:protected", protectedFlag == 1 ? "true" : "false");
        if (protectionKey != null) writer.writeAttributeString("text:protection-key", protectionKey);
        // Both children are written with prefix "text", source settings first and then the body,
        // after all attributes.
        tocSource.writeElement("text", writer, "table-of-content-source");
        indexBody.writeElement("text", writer, "index-body");
        writer.writeEndElement();
    }
}
