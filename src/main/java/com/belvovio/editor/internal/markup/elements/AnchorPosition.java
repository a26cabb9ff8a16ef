/*
 * Reads and writes an anchor position element with one attribute, relativeFrom, and an optional
 * posOffset child. relativeFrom is kept as an int code through PageMarginType, and posOffset is
 * kept as a named integer. The reading constructor runs readAttributes and then readChildren, and
 * both match names against one NameIndex: index 0 is the attribute, and indices 1 and 2 are child
 * elements. writeElement opens the element, always writes relativeFrom, and writes posOffset under
 * the wp prefix only when one was read. It then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class AnchorPosition extends TextElementBase {
    // Attributes:
    private int relativeFrom = 0;

    // Elements:
    private NamedObject posOffset;

    private static final NameIndex attributeNames = new NameIndex(
            "relativeFrom", "align", "posOffset"
    );

    public AnchorPosition(XmlReader2 reader) {
        this();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        relativeFrom = PageMarginType.parseMarginType(value);
                        return true;
                }
                return false;
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        // the align value is read past and not kept
                        reader.read();
                        break;

                    case 2:
                        // Moves from the posOffset start tag onto its text node, so getValue
                        // yields the offset text that Int32.parseInt turns into the stored int.
                        reader.read();
                        int offset = Int32.parseInt(reader.getValue());
                        posOffset = new NamedObject("posOffset", offset);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

    }

    public AnchorPosition() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        writer.writeAttributeUri(
                "relativeFrom", PageMarginType.formatMarginType(relativeFrom));

        if (posOffset != null) {
            switch (attributeNames.indexOf(posOffset.getName())) {
                case 2:
                    writeTextElement("wp", writer, "posOffset",
                            XmlConvert.toString(TypeHelper.checkNotNull(posOffset.getValue(), int.class).intValue()), false);
                    break;
            }

        }

        writer.writeEndElement();
    }
}
