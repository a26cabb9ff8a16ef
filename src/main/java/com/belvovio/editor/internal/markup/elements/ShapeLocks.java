/*
 * Reads seven boolean lock flags from attributes and an optional extension list child, then writes
 * them back. One name table serves both passes: indexes 0 to 6 are attribute names and 7 is the
 * extLst child, so each pass acts only on its own range. Flags start cleared and are written only
 * when set, so a false flag is expressed by leaving its attribute out. The extension list is
 * stored as an ExtensionList3 but exposed through the ItemGroup type.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Shape lock flags element with optional &lt;extLst&gt;
 */
public class ShapeLocks extends TextElementBase {
    private boolean noGroup;
    private boolean noUngroup;
    private boolean noSelect;
    private boolean noRotate;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    /**
     * Stays null unless an extLst child is read or set, and while it is null no extLst is written.
     */
    private ExtensionList3 extensionList;
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "noGrp",
            "noUngrp",
            "noSelect",
            "noRot",
            "noChangeAspect",
            "noMove",
            "noResize",

            "extLst");
    
    public ShapeLocks(final XmlReader2 reader) {
        // Clears every flag before parsing so that attributes absent from the input read as false.
        resetFlags();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // Each flag is converted with XmlConvert.toBoolean, which accepts the XML
                        // boolean forms such as 1 and true.
                        noGroup = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        noUngroup = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        noSelect = XmlConvert.toBoolean(value);
                        return true;
                    case 3:
                        noRotate = XmlConvert.toBoolean(value);
                        return true;
                    case 4:
                        noChangeAspect = XmlConvert.toBoolean(value);
                        return true;
                    case 5:
                        noMove = XmlConvert.toBoolean(value);
                        return true;
                    case 6:
                        noResize = XmlConvert.toBoolean(value);
                        return true;
                    // Also reached for an attribute named extLst, because index 7 is not handled
                    // in this pass.
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only index 7 is taken, so a child whose local name matches a flag name is
                // rejected; a second extLst replaces the first.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 7:
                        extensionList = new ExtensionList3(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public ShapeLocks() {
        // Gives the same cleared starting state as the reading constructor.
        resetFlags();
    }

    private void resetFlags() {
        noGroup = false;
        noUngroup = false;
        noSelect = false;
        noRotate = false;
        noChangeAspect = false;
        noMove = false;
        noResize = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Each attribute is written only when its flag is true, so the ternary yields 1 here; a
        // cleared flag leaves the attribute out rather than writing 0.
        if (noGroup)
            writer.writeAttributeUri("noGrp", noGroup? "1" : "0");
        if (noUngroup)
            writer.writeAttributeUri("noUngrp", noUngroup? "1" : "0");
        if (noSelect)
            writer.writeAttributeUri("noSelect", noSelect? "1" : "0");

        if (noRotate)
            writer.writeAttributeUri("noRot", noRotate? "1" : "0");

        if (noChangeAspect)
            writer.writeAttributeUri("noChangeAspect", noChangeAspect? "1" : "0");

        if (noMove)
            writer.writeAttributeUri("noMove", noMove? "1" : "0");

        if (noResize)
            writer.writeAttributeUri("noResize", noResize? "1" : "0");

        // The extension list is written under the a prefix regardless of the prefix passed in.
        if (extensionList != null)
            extensionList.writeElement("a", writer, "extLst");

        writer.writeEndElement();
    }
    /**
     * Set &lt;extLst&gt; element
     */
    public final void setExtensionList(ItemGroup value) {
        // The argument must be an ExtensionList3 or null because it is cast before storing; any
        // other ItemGroup type throws ClassCastException.
        extensionList = (ExtensionList3) value;
    }

    public final boolean isNoGroup() {
        return noGroup;
    }

    public final void setNoGroup(boolean value) {
        noGroup = value;
    }

    public final boolean isNoUngroup() {
        return noUngroup;
    }

    public final void setNoUngroup(boolean value) {
        noUngroup = value;
    }

    public final boolean isNoSelect() {
        return noSelect;
    }

    public final void setNoSelect(boolean value) {
        noSelect = value;
    }

    public final boolean isNoRotate() {
        return noRotate;
    }

    public final void setNoRotate(boolean value) {
        noRotate = value;
    }

    public final boolean isNoChangeAspect() {
        return noChangeAspect;
    }

    public final void setNoChangeAspect(boolean value) {
        noChangeAspect = value;
    }

    public final boolean isNoMove() {
        return noMove;
    }

    public final void setNoMove(boolean value) {
        noMove = value;
    }

    public final boolean isNoResize() {
        return noResize;
    }

    public final void setNoResize(boolean value) {
        noResize = value;
    }

    public final ItemGroup getExtensionList() {
        return extensionList;
    }
}
