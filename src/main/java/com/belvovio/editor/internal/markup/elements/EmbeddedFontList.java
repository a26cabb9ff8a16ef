/*
 * Models an embedded font entry: one font descriptor plus optional relationship references for the
 * regular, bold, italic and bold-italic faces. The reader constructor fills whichever children
 * appear, and the add methods create each face once on a new list. writeElement emits the font
 * first and then each present face in a fixed order under prefix p, whatever the input order was.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EmbeddedFontList extends TextElementBase {
    /**
     * Set by the no-argument constructor or by a font child; writeElement writes it first, with no
     * null check.
     */
    private FontDescriptor font;
    private RelationshipIdElement3 regular;
    private RelationshipIdElement3 bold;
    private RelationshipIdElement3 italic;
    private RelationshipIdElement3 boldItalic;
    private static final NameIndex fontKeys = new NameIndex(
        "font", "regular", "bold", "italic", "boldItalic"
    );

    public EmbeddedFontList(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Each recognized child assigns its own field, so a repeated child, such as two
                // bold elements, keeps only the last.
                switch (fontKeys.indexOf(reader.getName())) {
                    case 0: {
                        font = new FontDescriptor(reader);
                        break;
                    }
                    case 1: {
                        regular = new RelationshipIdElement3(reader);
                        break;
                    }
                    case 2: {
                        bold = new RelationshipIdElement3(reader);
                        break;
                    }
                    case 3: {
                        italic = new RelationshipIdElement3(reader);
                        break;
                    }
                    case 4: {
                        boldItalic = new RelationshipIdElement3(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Only the font is created here; the face references stay null until an add method is called.
     */
    public EmbeddedFontList() {
        font = new FontDescriptor();
    }

    @Override
    public void writeElement(String p, OoxmlUriWriter w, String lname) {
        w.writeAttributeValue(p, lname, null);
        font.writeElement("p", w, "font");
        // Absent faces are omitted, so a list where only addBold was called writes font and then
        // bold.
        if (regular != null) {
            regular.writeElement("p", w, "regular");
        }
        if (bold != null) {
            bold.writeElement("p", w, "bold");
        }
        if (italic != null) {
            italic.writeElement("p", w, "italic");
        }
        if (boldItalic != null) {
            boldItalic.writeElement("p", w, "boldItalic");
        }
        w.writeEndElement();
    }

    /**
     * Each add method allows one face of its style: the first call creates and returns an empty
     * reference for the caller to fill, and a second call throws instead of replacing it.
     */
    public final RelationshipIdElement3 addRegular() {
        if (regular != null) {
            throw new Exception("Only one <regular> element can be added.");
        }
        regular = new RelationshipIdElement3();
        return regular;
    }

    public final RelationshipIdElement3 addBold() {
        if (bold != null) {
            throw new Exception("Only one <bold> element can be added.");
        }
        bold = new RelationshipIdElement3();
        return bold;
    }

    public final RelationshipIdElement3 addItalic() {
        if (italic != null) {
            throw new Exception("Only one <italic> element can be added.");
        }
        italic = new RelationshipIdElement3();
        return italic;
    }

    public final RelationshipIdElement3 addBoldItalic() {
        if (boldItalic != null) {
            throw new Exception("Only one <boldItalic> element can be added.");
        }
        boldItalic = new RelationshipIdElement3();
        return boldItalic;
    }

    public final FontDescriptor getFont() {
        return font;
    }

    public final RelationshipIdElement3 getRegular() {
        return regular;
    }

    public final RelationshipIdElement3 getBold() {
        return bold;
    }

    public final RelationshipIdElement3 getItalic() {
        return italic;
    }

    public final RelationshipIdElement3 getBoldItalic() {
        return boldItalic;
    }
}
