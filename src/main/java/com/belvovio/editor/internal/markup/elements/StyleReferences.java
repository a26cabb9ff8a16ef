/*
 * Holds four style reference children, parsed from XML or created empty: line, fill and effect
 * references of one type and a font reference of another. writeElement writes all four in a fixed
 * order under the a prefix. There are no setters, so each getter hands out the live child for
 * editing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class StyleReferences extends TextElementBase {
    private ColorChoice3 lnRef;
    private ColorChoice3 fillRef;
    private ColorChoice3 effectRef;
    private ColorChoice6 fontRef;

    private static final NameIndex childKeys = new NameIndex(
            "lnRef",
            "fillRef",
            "effectRef",
            "fontRef");

    public StyleReferences(final XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                // A repeated child replaces the earlier one; unknown names are left unhandled for
                // readChildren.
                switch (childKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        lnRef = new ColorChoice3(reader);
                        break;
                    case 1:
                        fillRef = new ColorChoice3(reader);
                        break;
                    case 2:
                        effectRef = new ColorChoice3(reader);
                        break;
                    case 3:
                        fontRef = new ColorChoice6(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public StyleReferences() {
        // All four are created because writeElement writes each one unconditionally.
        this.lnRef = new ColorChoice3();
        this.fillRef = new ColorChoice3();
        this.effectRef = new ColorChoice3();
        this.fontRef = new ColorChoice6();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // No null checks: an instance read from XML that lacks any of the four children has that
        // field null at this point.
        lnRef.writeElement("a", writer, "lnRef");
        fillRef.writeElement("a", writer, "fillRef");
        effectRef.writeElement("a", writer, "effectRef");
        fontRef.writeElement("a", writer, "fontRef");
        writer.writeEndElement();
    }

    public final ColorChoice3 getLnRef() {
        return lnRef;
    }

    public final ColorChoice3 getFillRef() {
        return fillRef;
    }

    public final ColorChoice3 getEffectRef() {
        return effectRef;
    }

    public final ColorChoice6 getFontRef() {
        return fontRef;
    }
}
