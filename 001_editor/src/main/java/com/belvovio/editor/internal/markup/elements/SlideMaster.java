/*
 * Reads a slide master's child elements from an XML reader into four fields and writes them back
 * out in a fixed order with the PresentationML p prefix. The reader constructor fills only the
 * children found in the markup. The no-argument constructor creates cSld and clrMap, the two
 * children that writeElement always emits; hf and extLst stay optional. Child names are matched
 * through the childNames index, whose positions must agree with the fNames constants.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class SlideMaster extends TextElementBase {

    /**
     * writeElement writes this and clrMap without a null check, so both must be set by then; the
     * reader constructor sets them only if the markup has cSld and clrMap children.
     */
    private CommonSlideData cSld;
    private ColorScheme2 clrMap;
    private HeaderFooterVisibility hf;
    private ExtensionSet extLst;

    public SlideMaster(final com.belvovio.editor.internal.core.office.slides.ms.System.Xml.XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(com.belvovio.editor.internal.core.office.slides.ms.System.Xml.XmlReader2 node) {
                // The local name's position in childNames picks the child type; for example
                // "clrMap" sits at position 1, which equals fNames.clrMap. A repeated child
                // replaces the earlier one, and any name outside the list returns false.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case fNames.cSld:
                        cSld = new CommonSlideData(reader);
                        return true;
                    case fNames.clrMap:
                        clrMap = new ColorScheme2(reader);
                        return true;
                    case fNames.hf:
                        hf = new HeaderFooterVisibility(reader);
                        return true;
                    case fNames.extLst:
                        extLst = new ExtensionSet(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public SlideMaster() {
        cSld = new CommonSlideData();
        clrMap = new ColorScheme2();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // The element always uses the p prefix and the PresentationML namespace, whatever prefix
        // argument is passed in.
        writer.writeAttributeValue("p", elementName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each namespace declaration below is written only when the writer cannot already resolve
        // that URI, so a prefix already in scope from an enclosing element is not declared again.
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
            writer.writeNamespacedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        if (writer.resolveUri("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
            writer.writeNamespacedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
            writer.writeNamespacedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        if (writer.resolveUri("http://schemas.microsoft.com/office/drawing/2010/main") == null)
            writer.writeNamespacedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        if (writer.resolveUri("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
            writer.writeNamespacedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
            writer.writeNamespacedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");

        // Children go out in the order cSld, clrMap, hf, extLst, all with the p prefix; hf and
        // extLst are skipped when null.
        cSld.writeElement("p", writer, "cSld");
        clrMap.writeElement("p", writer, "clrMap");
        if (hf != null)
            hf.writeElement("p", writer, "hf");
        if (extLst != null)
            extLst.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

    public final void setHf(HeaderFooterVisibility value) {
        hf = value;
    }

    /**
     * The argument is cast to ExtensionSet, so any other ItemGroup type throws ClassCastException;
     * null is accepted and makes writeElement leave extLst out.
     */
    public final void setExtLst(ItemGroup value) {
        extLst = (ExtensionSet) value;
    }

    public final CommonSlideData getCSld() {
        return this.cSld;
    }

    public final ColorScheme2 getClrMap() {
        return this.clrMap;
    }

    public final HeaderFooterVisibility getHf() {
        return this.hf;
    }

    public final ItemGroup getExtLst() {
        return this.extLst;
    }

    /**
     * These hold the position of each child name in childNames; reordering one list without the
     * other would send children to the wrong field.
     */
    private static class fNames {
        public static final int cSld = 0;
        public static final int clrMap = 1;
        public static final int hf = 2;
        public static final int extLst = 3;
    }

    private static final NameIndex childNames =
            new NameIndex("cSld",
                    "clrMap",
                    "hf",
                    "extLst");

}
