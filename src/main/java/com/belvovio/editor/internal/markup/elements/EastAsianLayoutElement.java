/*
 * Holds five East Asian layout settings, an integer id and four enumerated or boolean flags, all
 * stored as ints. The reading constructor resets every field to 0, parses the recognised
 * attributes through XmlConvert, BooleanParser and ShapeOutlineKind, and skips child content.
 * writeElement emits each attribute only when its field is nonzero.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class EastAsianLayoutElement extends TextElementBase {
    public EastAsianLayoutElement(XmlReader2 reader) {
        initialize();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        id = XmlConvert.toInt(value);
                        return true;
                    case 1:
                        // Booleans are kept as the int returned by BooleanParser, and writeElement
                        // treats 0 as absent.
                        combine = BooleanParser.parseBoolean(value);
                        return true;
                    case 2:
                        combineBrackets = ShapeOutlineKind.parseKind(value);
                        return true;
                    case 3:
                        vert = BooleanParser.parseBoolean(value);
                        return true;
                    case 4:
                        vertCompress = BooleanParser.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public EastAsianLayoutElement() {
        initialize();
    }

    /**
     * Every field uses 0 as its absent marker. An explicit id of 0 therefore cannot be told apart
     * from no id, and it is never written.
     */
    private void initialize() {
        id = 0;
        combine = 0;
        combineBrackets = 0;
        vert = 0;
        vertCompress = 0;
    }

    private int id;
    private int combine;
    private int combineBrackets;
    private int vert;
    private int vertCompress;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("w_Id", "w_Combine", "w_CombineBrackets", "w_Vert", "w_VertCompress");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        if (id != 0) {
            // An id of 5, for example, is written as the text 5 through XmlConvert.
            writer.writeAttributeUri("w:id", XmlConvert.toString(id));
        }
        if (combine != 0) {
            writer.writeAttributeUri("w:combine", BooleanParser.formatBoolean(combine));
        }

        if (combineBrackets != 0) {
            // The bracket kind is turned back into a name by formatKind, paired with the parseKind
            // call used on read.
            writer.writeAttributeUri("w:combineBrackets", ShapeOutlineKind.formatKind(combineBrackets));
        }

        if (vert != 0) {
            writer.writeAttributeUri("w:vert", BooleanParser.formatBoolean(vert));
        }

        if (vertCompress != 0) {
            writer.writeAttributeUri("w:vertCompress", BooleanParser.formatBoolean(vertCompress));
        }

        writer.writeEndElement();
    }
}
