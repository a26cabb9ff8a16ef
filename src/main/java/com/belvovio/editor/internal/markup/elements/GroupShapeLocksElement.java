/*
 * Holds at most one ShapeLocks group-lock child and an optional extension list. They are read from
 * a:grpSpLocks and a:extLst and written back in that order with the a prefix. Reading fills both
 * through readChildren; in code, addGroupLocks creates the lock child once and setExtensions
 * stores the extension list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class GroupShapeLocksElement extends TextElementBase {

    public GroupShapeLocksElement(final XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // A repeated grpSpLocks or extLst child replaces the earlier one, because each is
                // kept in a single field; other children return false.
                switch (GroupShapeLocksElement.childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        //a:grpSpLocks
                        groupLocks = new ShapeLocks(reader);
                        break;
                    case 1:
                        //a:extLst
                        extensions = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public GroupShapeLocksElement() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);

        if (groupLocks != null) {
            groupLocks.writeElement("a", writer, "grpSpLocks");
        }

        if (extensions != null) {
            extensions.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final ShapeLocks addGroupLocks() {
        // Calling addGroupLocks a second time, or after a grpSpLocks child was read, throws
        // instead of replacing the existing locks.
        if (groupLocks != null) {
            throw new Exception("Only one <grpSpLocks> element can be added.");
        }

        groupLocks = new ShapeLocks();
        return groupLocks;
    }

    /**
     * The argument is cast to ExtensionList3, so an ItemGroup of any other type fails here with a
     * ClassCastException.
     */
    public final void setExtensions(ItemGroup extensions) {
        this.extensions = (ExtensionList3) extensions;
    }

    public final ShapeLocks getGroupLocks() {
        return groupLocks;
    }

    public final ItemGroup getExtensions() {
        return extensions;
    }

    //a:grpSpLocks
    private ShapeLocks groupLocks;

    //a:extLst
    private ExtensionList3 extensions;

    private static final NameIndex childNames = new NameIndex(
            "grpSpLocks", "extLst"
    );
}
