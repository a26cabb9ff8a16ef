/*
 * Wraps an optional graphicFrameLocks child and an optional extLst child, which are either read
 * from XML by local name or built through addGraphicFrameLocks and setExtensionList. writeElement
 * emits them with prefix a, locks first and extension list second, whatever their order in the
 * source. Absent children are left out.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class GraphicFrameLocksHolder
        extends TextElementBase {
    private ShapeLocks4 graphicFrameLocks;
    private ExtensionList3 extensionList;

    private static final NameIndex attrKeys = new NameIndex(
            "graphicFrameLocks", // 0
            "extLst"); // 1

    public GraphicFrameLocksHolder(final XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // A repeated child replaces the earlier one, so only the last graphicFrameLocks or
                // extLst read is kept.
                switch (attrKeys.indexOf(reader.getLocalName())) {
                    case 0: // graphicFrameLocks
                        GraphicFrameLocksHolder.this.graphicFrameLocks = new ShapeLocks4(reader);
                        break;
                    case 1: // extLst
                        GraphicFrameLocksHolder.this.extensionList = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public GraphicFrameLocksHolder() {
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // write start element tag with its attributes
        writer.writeStartElement(prefix, localName, null);

        // write sub-elements of this element
        if (this.graphicFrameLocks != null) {
            this.graphicFrameLocks.writeElement("a", writer, "graphicFrameLocks"); // 0
        }

        if (this.extensionList != null) {
            this.extensionList.writeElement("a", writer, "extLst"); // 1
        }

        // end element tag
        writer.writeEndElement();
    }

    /**
     * Creates the locks child on demand. It throws when one already exists, whether it was read
     * from XML or added earlier, so callers check getGraphicFrameLocks first.
     */
    public final ShapeLocks4 addGraphicFrameLocks() {
        if (this.graphicFrameLocks != null) {
            throw new Exception("Only one <graphicFrameLocks> element can be added.");
        }

        this.graphicFrameLocks = new ShapeLocks4();
        return this.graphicFrameLocks;
    }

    /**
     * The value must be an ExtensionList3 or null; any other ItemGroup makes the cast throw
     * ClassCastException.
     */
    public final void setExtensionList(final ItemGroup value) {
        this.extensionList = (ExtensionList3) value;
    }

    public final ShapeLocks4 getGraphicFrameLocks() {
        return graphicFrameLocks;
    }

    /**
     * Returns the stored list typed as ItemGroup, matching the setter's parameter type.
     */
    public final ItemGroup getExtensionList() {
        return extensionList;
    }
}
