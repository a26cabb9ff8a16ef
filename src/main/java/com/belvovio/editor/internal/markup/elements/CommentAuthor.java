/*
 * Models a comment author: id, name, initials, last index and color index attributes, and an
 * optional extLst child. The reading constructor maps each attribute by its position in a shared
 * name table and parses the three numbers as unsigned. writeElement writes all five attributes
 * every time, then the extension list under the p prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CommentAuthor extends TextElementBase {
    public CommentAuthor(XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Indices 0 to 4 are attributes. Index 5 (extLst) is a child, so an attribute with
                // that name is refused here.
                switch (attributeNames.indexOf(name)) {
                    case 0: // id
                        id = parseUnsignedLong(value);
                        return true;
                    case 1: // name
                        // Qualified with the outer class because the handler's parameter is also
                        // called name.
                        CommentAuthor.this.name = value;
                        return true;
                    case 2: // initials
                        initials = value;
                        return true;
                    case 3: // lastIdx
                        lastIndex = parseUnsignedLong(value);
                        return true;
                    case 4: // clrIdx
                        colorIndex = parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });


        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only extLst is taken. Any other child makes accept return false and is not
                // stored.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 5: // extLst
                        extension = new ExtensionList4(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CommentAuthor() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // The five attributes are written without checks, so an author built with the no-arg
        // constructor gets 0 for each number.
        writer.writeAttributeUri("id", XmlConvert.formatUnsigned(id));
        writer.writeAttributeUri("name", name);
        writer.writeAttributeUri("initials", initials);
        writer.writeAttributeUri("lastIdx", XmlConvert.formatUnsigned(lastIndex));
        writer.writeAttributeUri("clrIdx", XmlConvert.formatUnsigned(colorIndex));

        if (extension != null) {
            extension.writeElement("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * The argument is cast to ExtensionList4, so any other ItemGroup type throws
     * ClassCastException. Passing null is allowed and leaves extLst out on write.
     */
    public final void setExtension(ItemGroup itemGroup) {
        extension = (ExtensionList4) itemGroup;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getInitials() {
        return initials;
    }

    public final void setInitials(String initials) {
        this.initials = initials;
    }

    public final void setLastIndex(long lastIndex) {
        this.lastIndex = lastIndex;
    }

    public final long getColorIndex() {
        return colorIndex;
    }

    public final void setColorIndex(long colorIndex) {
        this.colorIndex = colorIndex;
    }

    public final ItemGroup getExtension() {
        return extension;
    }

    private long id; // Unsigned
    private String name;
    private String initials;
    private long lastIndex; // Unsigned
    private long colorIndex; // Unsigned
    private ExtensionList4 extension;

    private static final NameIndex attributeNames = new NameIndex("id", "name", "initials", "lastIdx", "clrIdx", "extLst");
}
