/*
 * Models a set of shape lock flags, each a boolean attribute, plus an optional extension list
 * child. The reader constructor clears every flag, sets those present from their attribute text,
 * then parses an extLst child if one appears; writeElement emits only flags that are true, as 1,
 * followed by the extension list. Getters and setters expose each flag and the extension list to
 * the rest of the element model.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeLocks6 extends TextElementBase {
    /**
     * Positions 0 to 9 are the attribute names matched by the switch cases below; position 10,
     * extLst, is used only for the child element lookup, so an attribute spelled extLst is not
     * stored.
     */
    private static final NameIndex attributeNames =
            new NameIndex("noGrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize",
                    "noEditPoints", "noAdjustHandles", "noChangeArrowheads", "noChangeShapeType", "extLst");

    public ShapeLocks6(final XmlReader2 reader) {
        // Clearing first means any attribute missing from the input reads back as false.
        resetFlags();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0:
                        // Returning true marks the attribute as handled; names outside positions 0
                        // to 9 return false.
                        noGroup = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 1:
                        noSelect = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 2:
                        noRot = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 3:
                        noChangeAspect = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 4:
                        noMove = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 5:
                        noResize = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 6:
                        noEditPoints = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 7:
                        noAdjustHandles = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 8:
                        noChangeArrowheads = XmlConvert.toBoolean(attrValue);
                        return true;
                    case 9:
                        noChangeShapeType = XmlConvert.toBoolean(attrValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Child lookup uses the same table: only index 10 builds an ExtensionList3, and a
                // second extLst child would replace the first.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 10:
                        extLst = new ExtensionList3(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ShapeLocks6() {
        // Starts from the same all-false state as parsing an element with no attributes.
        resetFlags();
    }

    private void resetFlags() {
        noGroup = false;
        noSelect = false;
        noRot = false;
        noChangeAspect = false;
        noMove = false;
        noResize = false;
        noEditPoints = false;
        noAdjustHandles = false;
        noChangeArrowheads = false;
        noChangeShapeType = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // A flag is written only while it is true, so the ternary always yields 1 here; a false
        // flag leaves the attribute out, which a later read turns back into false through
        // resetFlags.
        if (noGroup) writer.writeAttributeUri("noGrp", (noGroup ? "1" : "0"));
        if (noSelect) writer.writeAttributeUri("noSelect", (noSelect ? "1" : "0"));
        if (noRot) writer.writeAttributeUri("noRot", (noRot ? "1" : "0"));
        if (noChangeAspect) writer.writeAttributeUri("noChangeAspect", (noChangeAspect ? "1" : "0"));
        if (noMove) writer.writeAttributeUri("noMove", (noMove ? "1" : "0"));
        if (noResize) writer.writeAttributeUri("noResize", (noResize ? "1" : "0"));
        if (noEditPoints) writer.writeAttributeUri("noEditPoints", (noEditPoints ? "1" : "0"));
        if (noAdjustHandles) writer.writeAttributeUri("noAdjustHandles", (noAdjustHandles ? "1" : "0"));
        if (noChangeArrowheads) writer.writeAttributeUri("noChangeArrowheads", (noChangeArrowheads ? "1" : "0"));
        if (noChangeShapeType) writer.writeAttributeUri("noChangeShapeType", (noChangeShapeType ? "1" : "0"));
        // The extension list is written with the a prefix and only when one was read or set.
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * All ten flags start false through resetFlags in both constructors and change only through
     * parsing or the setters.
     */
    private boolean noGroup;
    private boolean noSelect;
    private boolean noRot;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    private boolean noEditPoints;
    private boolean noAdjustHandles;
    private boolean noChangeArrowheads;
    private boolean noChangeShapeType;
    /**
     * Null unless an extLst child was read or setExtLst was called; writeElement skips it while
     * null.
     */
    private ExtensionList3 extLst;

    public final boolean getNoGroup() {
        return noGroup;
    }

    public final void setNoGroup(boolean value) {
        noGroup = value;
    }

    public final boolean getNoSelect() {
        return noSelect;
    }

    public final void setNoSelect(boolean value) {
        noSelect = value;
    }

    public final boolean getNoRot() {
        return noRot;
    }

    public final void setNoRot(boolean value) {
        noRot = value;
    }

    public final boolean getNoChangeAspect() {
        return noChangeAspect;
    }

    public final void setNoChangeAspect(boolean value) {
        noChangeAspect = value;
    }

    public final boolean getNoMove() {
        return noMove;
    }

    public final void setNoMove(boolean value) {
        noMove = value;
    }

    public final boolean getNoResize() {
        return noResize;
    }

    public final void setNoResize(boolean value) {
        noResize = value;
    }

    public final boolean getNoEditPoints() {
        return noEditPoints;
    }

    public final void setNoEditPoints(boolean value) {
        noEditPoints = value;
    }

    public final boolean getNoAdjustHandles() {
        return noAdjustHandles;
    }

    public final void setNoAdjustHandles(boolean value) {
        noAdjustHandles = value;
    }

    public final boolean getNoChangeArrowheads() {
        return noChangeArrowheads;
    }

    public final void setNoChangeArrowheads(boolean value) {
        noChangeArrowheads = value;
    }

    public final boolean getNoChangeShapeType() {
        return noChangeShapeType;
    }

    public final void setNoChangeShapeType(boolean value) {
        noChangeShapeType = value;
    }

    /**
     * The cast means only an ExtensionList3, or null, can be stored; any other ItemGroup subtype
     * throws ClassCastException here.
     */
    public final void setExtLst(ItemGroup value) {
        extLst = (ExtensionList3) value;
    }

    /**
     * Returns the stored list typed as ItemGroup, or null when none was read or set.
     */
    public final ItemGroup getExtLst() {
        return extLst;
    }
}
