/*
 * Reads a relation table into a type code and an ordered list of DiagramNode links, then writes
 * them back in that same order. The constructor handles the v:ext attribute first and then each
 * rel child; any other attribute or child is reported as unhandled. writeElement emits v:ext only
 * for a nonzero type, followed by each link under the o prefix. An instance built in code starts
 * with type 0 and no links, and gets its links through addNode.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.ArrayList;

/**
 * The VML <c>o:relationtable</c> element of a diagram: its <c>o:rel</c> links, in document order.
 */
public class DiagramLayout4 extends TextElementBase {
    /**
     * Zero means unset, because writeElement then omits v:ext; a v:ext value that parses to 0 is
     * therefore not written back.
     */
    private int type;

    private final ArrayList<DiagramNode> nodes = new ArrayList<DiagramNode>();

    /**
     * Index 0 is the attribute, index 1 the child element.
     */
    private static final NameIndex childNames = new NameIndex("v:ext", "rel");

    public DiagramLayout4(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                if (childNames.indexOf(name) == 0) {
                    type = ProtectionModeMap.parseProtectionMode(value);
                    return true;
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Each rel child is parsed fully by DiagramNode before the next child is read, so
                // the links keep document order.
                if (childNames.indexOf(reader.getLocalName()) == 1) {
                    nodes.add(new DiagramNode(reader));
                    return true;
                }
                return false;
            }
        });
    }

    public DiagramLayout4() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        if (type != 0) {
            writer.writeAttributeUri("v:ext", ProtectionModeMap.formatProtectionMode(type));
        }
        for (DiagramNode node : nodes) {
            node.writeElement("o", writer, "rel");
        }
        writer.writeEndElement();
    }

    public final void setType(int value) {
        type = value;
    }

    /**
     * Adds an empty link at the end and returns it.
     */
    public final DiagramNode addNode() {
        DiagramNode node = new DiagramNode();
        nodes.add(node);
        return node;
    }

    /**
     * A new array is returned on each call, so changing the array leaves the list unchanged, but
     * the DiagramNode objects are shared.
     */
    public final DiagramNode[] getNodes() {
        return nodes.toArray(new DiagramNode[0]);
    }
}
