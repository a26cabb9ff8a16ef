/*
 * Holds the shape lock flags of a DrawingML element: eleven boolean attributes that forbid
 * grouping, selecting, rotating and other edits, plus an optional extension list. The reader
 * constructor clears every flag, then sets those present as attributes and picks up an extLst
 * child. writeElement emits only the flags that are true. Attribute and child names share the
 * lockNames index, whose positions must agree with the lNames constants.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public class ShapeLocks3 extends TextElementBase {
    private boolean noGroup;   // Shape Group Disallow
    private boolean noSelect; // Shape Selection Disallow
    private boolean noRotation;   // Shape Rotation Disallow
    private boolean noChangeAspect;   // Shape Aspect Change Disallow
    private boolean noMove;   // Shape Move Disallow
    private boolean noResize; // Shape Resize Disallow
    private boolean noEditPoints; // Shape Edit Points Disallow
    private boolean noAdjustHandles;  // Adjust Shape Handles Disallow
    private boolean noChangeArrowheads;   // Shape Arrowhead Change Disallow
    private boolean noChangeShapeType;   // Shape Type Change Disallow
    private boolean noTextEdit;   // Shape Text Edit Disallow

    /**
     * Optional; it is set either from an extLst child or through setExtLst, and written only when
     * non-null.
     */
    private ExtensionList3 extLst;

    public ShapeLocks3(final com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader) {
        // The flags start cleared, so any attribute missing from the markup stays false.
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attribute names are the short markup forms, so noGrp sets noGroup and noRot sets
                // noRotation; each value goes through XmlConvert.toBoolean. A name outside the
                // list returns false.
                switch (lockNames.indexOf(name)) {
                    case lNames.noGroup:
                        noGroup = XmlConvert.toBoolean(value);
                        return true;
                    case lNames.noSelect:
                        noSelect = XmlConvert.toBoolean(value);
                        return true;
                    case lNames.noRotation:
                        noRotation = XmlConvert.toBoolean(value);
                        return true;
                    case lNames.noChangeAspect:
                        noChangeAspect = XmlConvert.toBoolean(value);
                        return true;
                    case lNames.noMove:
                        noMove = XmlConvert.toBoolean(value);
                        return true;
                    case lNames.noResize:
                        noResize = XmlConvert.toBoolean(value);
                        return true;
                    case lNames.noEditPoints:
                        noEditPoints = XmlConvert.toBoolean(value);
                        return true;
                    case lNames.noAdjustHandles:
                        noAdjustHandles = XmlConvert.toBoolean(value);
                        return true;
                    case lNames.noChangeArrowheads:
                        noChangeArrowheads = XmlConvert.toBoolean(value);
                        return true;
                    case lNames.noChangeShapeType:
                        noChangeShapeType = XmlConvert.toBoolean(value);
                        return true;
                    case lNames.noTextEdit:
                        noTextEdit = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 node) {
                // Only position 11, extLst, is handled as a child; names that match attribute
                // entries fall through to false, and a second extLst replaces the first.
                switch (lockNames.indexOf(reader.getLocalName())) {
                    case lNames.extLst:
                        extLst = new ExtensionList3(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public ShapeLocks3() {
        initDefaults();
    }

    /**
     * The no-argument constructor also calls this, so a new instance has every lock off.
     */
    private void initDefaults() {
        this.noGroup = false;
        this.noSelect = false;
        this.noRotation = false;
        this.noChangeAspect = false;
        this.noMove = false;
        this.noResize = false;
        this.noEditPoints = false;
        this.noAdjustHandles = false;
        this.noChangeArrowheads = false;
        this.noChangeShapeType = false;
        this.noTextEdit = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // When the DrawingML namespace already resolves to the a prefix, the namespace argument is
        // null. Otherwise the DrawingML URI is passed, which covers both an unmapped namespace and
        // one mapped to a different prefix.
        if (! "a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeAttributeValue(prefix, elementName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeAttributeValue(prefix, elementName, null);

        // Each flag is written only when true, so its value is always "1"; a false flag is left
        // out and reads back as false through initDefaults. For example, noRotation true with all
        // other flags false writes just noRot="1".
        if (noGroup)
            writer.writeAttributeUri("noGrp", noGroup ? "1" : "0");
        if (noSelect)
            writer.writeAttributeUri("noSelect", noSelect ? "1" : "0");
        if (noRotation)
            writer.writeAttributeUri("noRot", noRotation ? "1" : "0");
        if (noChangeAspect)
            writer.writeAttributeUri("noChangeAspect", noChangeAspect ? "1" : "0");
        if (noMove)
            writer.writeAttributeUri("noMove", noMove ? "1" : "0");
        if (noResize)
            writer.writeAttributeUri("noResize", noResize ? "1" : "0");
        if (noEditPoints)
            writer.writeAttributeUri("noEditPoints", noEditPoints ? "1" : "0");
        if (noAdjustHandles)
            writer.writeAttributeUri("noAdjustHandles", noAdjustHandles ? "1" : "0");
        if (noChangeArrowheads)
            writer.writeAttributeUri("noChangeArrowheads", noChangeArrowheads ? "1" : "0");
        if (noChangeShapeType)
            writer.writeAttributeUri("noChangeShapeType", noChangeShapeType ? "1" : "0");
        if (noTextEdit)
            writer.writeAttributeUri("noTextEdit", noTextEdit ? "1" : "0");

        // The extension list always uses the a prefix, independent of the prefix passed for this
        // element.
        if (this.extLst != null)
            extLst.writeElement("a", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * The value must be an ExtensionList3 or null because it is cast; any other ItemGroup type
     * throws ClassCastException.
     */
    public final void setExtLst(ItemGroup value) {
        extLst = (ExtensionList3) value;
    }

    /**
     * Each getter and setter pair below reads or changes one flag directly, and a change shows up
     * on the next writeElement call.
     */
    public final boolean isNoGroup() {
        return this.noGroup;
    }

    public final void setNoGroup(boolean value) {
        this.noGroup = value;
    }

    public final boolean isNoSelect() {
        return this.noSelect;
    }

    public final void setNoSelect(boolean value) {
        this.noSelect = value;
    }

    public final boolean isNoRotation() {
        return this.noRotation;
    }

    public final void setNoRotation(boolean value) {
        this.noRotation = value;
    }

    public final boolean isNoChangeAspect() {
        return this.noChangeAspect;
    }

    public final void setNoChangeAspect(boolean value) {
        this.noChangeAspect = value;
    }

    public final boolean isNoMove() {
        return this.noMove;
    }

    public final void setNoMove(boolean value) {
        this.noMove = value;
    }

    public final boolean isNoResize() {
        return this.noResize;
    }

    public final void setNoResize(boolean value) {
        this.noResize = value;
    }

    public final boolean isNoEditPoints() {
        return this.noEditPoints;
    }

    public final void setNoEditPoints(boolean value) {
        this.noEditPoints = value;
    }

    public final boolean isNoAdjustHandles() {
        return this.noAdjustHandles;
    }

    public final void setNoAdjustHandles(boolean value) {
        this.noAdjustHandles = value;
    }

    public final boolean isNoChangeArrowheads() {
        return this.noChangeArrowheads;
    }

    public final void setNoChangeArrowheads(boolean value) {
        this.noChangeArrowheads = value;
    }

    public final boolean isNoChangeShapeType() {
        return this.noChangeShapeType;
    }

    public final void setNoChangeShapeType(boolean value) {
        this.noChangeShapeType = value;
    }

    public final boolean isNoTextEdit() {
        return this.noTextEdit;
    }

    public final void setNoTextEdit(boolean value) {
        this.noTextEdit = value;
    }

    /**
     * Returned as the ItemGroup type that setExtLst accepts.
     */
    public final ItemGroup getExtLst() {
        return this.extLst;
    }

    /**
     * These are positions in lockNames: the attribute entries take 0 to 10 and the extLst child
     * takes 11.
     */
    private static class lNames {
        public static final int noGroup = 0;
        public static final int noSelect = 1;
        public static final int noRotation = 2;
        public static final int noChangeAspect = 3;
        public static final int noMove = 4;
        public static final int noResize = 5;
        public static final int noEditPoints = 6;
        public static final int noAdjustHandles = 7;
        public static final int noChangeArrowheads = 8;
        public static final int noChangeShapeType = 9;
        public static final int noTextEdit = 10;
        public static final int extLst = 11;
    }

    /**
     * Holds the markup spellings, some of which differ from the field names (noGrp, noRot). The
     * order must match lNames for both attributes and children.
     */
    private static final NameIndex lockNames =
            new NameIndex("noGrp",
                    "noSelect",
                    "noRot",
                    "noChangeAspect",
                    "noMove",
                    "noResize",
                    "noEditPoints",
                    "noAdjustHandles",
                    "noChangeArrowheads",
                    "noChangeShapeType",
                    "noTextEdit",
                    "extLst");


}
