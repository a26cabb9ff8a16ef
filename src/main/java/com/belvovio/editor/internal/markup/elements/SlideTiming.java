/*
 * Holds up to three optional children of a timing element: tnLst, bldLst and extLst. The XML
 * constructor reads them. writeElement writes them back with prefix "p" in that fixed order. The
 * add methods create a child only when it is absent, while the setters replace a child without any
 * check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SlideTiming extends TextElementBase {
    private TimeNodeList timeNodes;
    private BuildList buildList;
    private ExtensionSet extensionList;

    /**
     * The switch cases in the constructor use these positions: 0 is tnLst, 1 is bldLst and 2 is
     * extLst.
     */
    private static final NameIndex childNames = new NameIndex("tnLst", "bldLst", "extLst");

    public SlideTiming(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A repeated child replaces the earlier one. Unknown children return false.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        timeNodes = new TimeNodeList(reader);
                        break;
                    case 1:
                        buildList = new BuildList(reader);
                        break;
                    case 2:
                        extensionList = new ExtensionSet(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public SlideTiming() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // Children are written in the order tnLst, bldLst, extLst, whatever their order in the
        // source, and null ones are skipped.
        if (timeNodes != null) {
            timeNodes.writeElement("p", writer, "tnLst");
        }

        if (buildList != null) {
            buildList.writeElement("p", writer, "bldLst");
        }

        if (extensionList != null) {
            extensionList.writeElement("p", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * Throws if a time node list is already present. setTimeNodes replaces it without that check.
     */
    public final TimeNodeList addTimeNodes() {
        if (timeNodes != null) {
            throw new Exception("Only one <tnLst> element can be added.");
        }
        timeNodes = new TimeNodeList();
        return timeNodes;
    }

    /**
     * Passing null drops tnLst from the output.
     */
    public final void setTimeNodes(TimeNodeList value) {
        timeNodes = value;
    }

    public final BuildList addBuildList() {
        if (buildList != null) {
            throw new Exception("Only one <bldLst> element can be added.");
        }
        buildList = new BuildList();
        return buildList;
    }

    public final void setBuildList(BuildList value) {
        buildList = value;
    }

    /**
     * The value is cast to ExtensionSet, so any other kind of ItemGroup throws ClassCastException.
     * Null is accepted and removes extLst from the output.
     */
    public final void setExtensionList(ItemGroup value) {
        extensionList = (ExtensionSet) value;
    }

    public final TimeNodeList getTimeNodes() {
        return timeNodes;
    }

    public final BuildList getBuildList() {
        return buildList;
    }

    /**
     * Exposes the ExtensionSet through its ItemGroup type.
     */
    public final ItemGroup getExtensionList() {
        return extensionList;
    }
}
