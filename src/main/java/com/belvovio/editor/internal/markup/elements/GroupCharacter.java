/*
 * Reads and writes a math group-character object: an optional property child groupChrPr and a base
 * child e, both under the "m" prefix. The reading constructor fills whichever of the two children
 * appear. The no-argument constructor creates only the base and leaves the properties null.
 * writeElement skips groupChrPr when it is null but always writes the base.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Grouping Character Objects
 */
public class GroupCharacter extends TextElementBase {
    private MathPropertiesElement groupChrPr;
    private AccentElement base;

    private static final NameIndex elementNames = new NameIndex("groupChrPr", "e");

    public GroupCharacter(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        groupChrPr = new MathPropertiesElement(reader);
                        break;
                    case 1:
                        base = new AccentElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public GroupCharacter() {
        // Only the base is created, because writeElement dereferences it without a null check.
        base = new AccentElement();
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(namespaceUri, localName, null);
        if (groupChrPr != null) {
            groupChrPr.writeElement("m", writer, "groupChrPr");
        }
        base.writeElement("m", writer, "e");
        writer.writeEndElement();
    }

    /**
     * Passing null removes the properties child from the written output.
     */
    public final void setGroupChrPr(MathPropertiesElement value) {
        groupChrPr = value;
    }

    public final MathPropertiesElement getGroupChrPr() {
        return groupChrPr;
    }

    public final AccentElement getBase() {
        return base;
    }
}
