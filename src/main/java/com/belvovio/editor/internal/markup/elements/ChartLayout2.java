/*
 * Holds an optional manual layout and an optional extension list. Both are filled from child
 * elements of the reader or set later, and each is written only when present, manualLayout first.
 * createManualLayout allows one manual layout per instance.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartLayout2 extends TextElementBase {
    private ChartLayout manualLayout;
    private ExtensionList2 extLst;

    private static final NameIndex attributeNames;

    static {
        attributeNames = new NameIndex(
                "manualLayout",
                "extLst"
        );
    }

    // ChartLayout2(XmlReader2 reader)
    public ChartLayout2(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // A later duplicate child overwrites the earlier one; names other than the two
                // listed return false and are left to readChildren.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        manualLayout = new ChartLayout(reader);
                        break;
                    case 1:
                        extLst = new ExtensionList2(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Both parts stay null, so writing this instance gives an empty element.
     */
    public ChartLayout2() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (manualLayout != null) {
            manualLayout.writeElement("c", writer, "manualLayout");
        }
        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final ChartLayout createManualLayout() {
        // Refuses to replace a layout that was read or already created; callers who want to edit
        // the existing one go through getManualLayout.
        if (this.manualLayout != null) {
            throw new Exception("Only one <manualLayout> element can be added.");
        }
        this.manualLayout = new ChartLayout();
        return this.manualLayout;
    }

    public final void setExtLst(ItemGroup value) {
        // Any ItemGroup that is not an ExtensionList2 fails the cast with ClassCastException; null
        // removes the extension list from the output.
        this.extLst = (ExtensionList2)(value);
    }

    public final ChartLayout getManualLayout() {
        return this.manualLayout;
    }

    public final ItemGroup getExtLst() {
        return this.extLst;
    }
}
