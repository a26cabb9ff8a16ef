/*
 * Represents an element with integer cp and len attributes and at most one context child, read
 * from an XML reader or built in code and written back through a URI writer. Both constructors
 * reset length to 0 first, so a missing len attribute reads as 0, and writing omits len when it is
 * 0. The context child is parsed into a HashInfo when read, or created once through addContext.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ContextElement extends TextElementBase {

    private int chunkPosition;
    private int length;
    private HashInfo context;

    /**
     * Index 2 names the child element rather than an attribute, which is why the attribute switch
     * handles only 0 and 1 and the child filter handles only 2.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "cp",
            "len",
            "context"
    );

    public ContextElement(XmlReader2 reader) {
        resetLength();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        chunkPosition = XmlConvert.parseInt(value);
                        return true;
                    case 1:
                        length = XmlConvert.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 2:
                        context = new HashInfo(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ContextElement() {
        this.resetLength();
    }

    private void resetLength() {
        length = 0;
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String namespaceKey) {

        writer.writeAttributeValue(localName, namespaceKey, null);
        // cp is written on every call, even when it was never set and still holds 0.
        writer.writeAttributeUri("cp", XmlConvert.toString(this.chunkPosition));

        // Because 0 doubles as the unset value, a length explicitly set to 0 is dropped on write.
        if (this.length != 0) {
            writer.writeAttributeUri("len", XmlConvert.toString(this.length));
        }

        if (this.context != null) {
            this.context.writeElement("ac", writer, "context");
        }

        writer.endElement();
    }

    public final HashInfo addContext() {
        // The guard stops a second call from replacing a context that was already read or added.
        if (context != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <context> element can be added.");
        }

        context = new HashInfo();
        return context;
    }

    public final int getChunkPosition() {
        return chunkPosition;
    }

    public final void setChunkPosition(int value) {
        chunkPosition = value;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public final HashInfo getContext() {
        return context;
    }

}
