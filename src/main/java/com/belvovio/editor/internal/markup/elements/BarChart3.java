/*
 * Holds up to four optional chart children: gap width, up bars, down bars and an extension list.
 * Each is a single field that stays null until it is read or created. The reader constructor
 * assigns whichever of them appear, and the create methods add a missing one but refuse a second.
 * writeElement emits only the non-null ones, in the fixed order gapWidth, upBars, downBars, extLst
 * under the c prefix, whatever order they were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Chart element holding gap width, up bars and down bars.
 */
public class BarChart3 extends TextElementBase {

    /**
     * Gap width.
     */
    private ResolutionElement gapWidth;

    /**
     * Up bars.
     */
    private ShapePropertiesContainer upBars;

    /**
     * Down bars.
     */
    private ShapePropertiesContainer downBars;

    /**
     * Extension list.
     */
    private ExtensionList2 extList;
    /**
     * Indices 0 to 3 select which field a child element fills.
     */
    private static final NameIndex names;

    static {
        names = new NameIndex("gapWidth", "upBars", "downBars", "extLst");
    }

    /**
     * Initializes a new instance of the {@link BarChart3} class.
     *
     * @param reader XML reader.
     */
    public BarChart3(final XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (names.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated child simply replaces the earlier value here; only the create
                        // methods reject duplicates.
                        BarChart3.this.gapWidth = new ResolutionElement(reader);
                        break;
                    case 1:
                        BarChart3.this.upBars = new ShapePropertiesContainer(reader);
                        break;
                    case 2:
                        BarChart3.this.downBars = new ShapePropertiesContainer(reader);
                        break;
                    case 3:
                        BarChart3.this.extList = new ExtensionList2(reader);
                        break;
                    default:
                        // Children not in names are left to readChildren and are not kept.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link BarChart3} class.
     */
    public BarChart3() {

    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Opens the element; with every field null, as after the parameterless constructor, only
        // the empty element is written.
        writer.writeAttributeValue(prefix, localName, null);
        if (this.gapWidth != null) {
            this.gapWidth.writeElement("c", writer, "gapWidth");
        }

        if (this.upBars != null) {
            this.upBars.writeElement("c", writer, "upBars");
        }

        if (this.downBars != null) {
            this.downBars.writeElement("c", writer, "downBars");
        }

        if (this.extList != null) {
            this.extList.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final ResolutionElement createGapWidth() {
        // Each create method returns the new object so the caller can fill it in place; a second
        // call throws rather than discarding the first value.
        if (this.gapWidth != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <gapWidth> element can be added.");
        } else {
            this.gapWidth = new ResolutionElement();
            return this.gapWidth;
        }
    }

    public final ShapePropertiesContainer createUpBars() {
        if (this.upBars != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <upBars> element can be added.");
        } else {
            this.upBars = new ShapePropertiesContainer();
            return this.upBars;
        }
    }

    public final ShapePropertiesContainer createDownBars() {
        if (this.downBars != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <downBars> element can be added.");
        } else {
            this.downBars = new ShapePropertiesContainer();
            return this.downBars;
        }
    }

    /**
     * Extension list.
     */

    public final void setExtList(ItemGroup extList) {
        // The cast throws ClassCastException unless the group is an ExtensionList2; null clears
        // the field, so extLst is not written.
        this.extList = (ExtensionList2) extList;
    }

    /**
     * Gap width.
     *
     * @return {ResolutionElement}
     */

    public final ResolutionElement getGapWidth() {
        return this.gapWidth;
    }

    /**
     * Up bars.
     *
     * @return {ShapePropertiesContainer}
     */

    public final ShapePropertiesContainer getUpBars() {
        return this.upBars;
    }

    /**
     * Down bars.
     *
     * @return {ShapePropertiesContainer}
     */

    public final ShapePropertiesContainer getDownBars() {
        return this.downBars;
    }

    /**
     * Extension list.
     *
     * @return {ExtensionList2}
     */

    public final ItemGroup getExtList() {
        return this.extList;
    }
}
