/*
 * Models a slide with two master-visibility flags as attributes, a common-slide-data child that is
 * always written, and optional colour-mapping override and extension list children. Reading takes
 * the attributes first, then the child elements. Writing emits the element with the "p" prefix in
 * the PresentationML namespace and declares eight more namespaces the writer has not yet bound. It
 * then writes each flag only when it is false, and writes the children in a fixed order. The
 * parameterless constructor creates an empty common-slide-data child, because writeElement always
 * writes it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * sld (slide) element.
 */
public class SlideElement extends TextElementBase {
    private boolean showMasterSp;
    private boolean showMasterPhAnim;
    private CommonSlideData cSld;
    private ColorMappingElement clrMapOvr;
    private ExtensionSet extensionList;

    /**
     * Attribute and child names share one index: 0 and 1 are the flag attributes, and 2 to 4 are
     * the child elements.
     */
    private static final NameIndex childNames = new NameIndex("showMasterSp", "showMasterPhAnim", "cSld", "clrMapOvr", "extLst");

    public SlideElement(XmlReader2 reader) {
        // Both flags default to true before reading, so an absent attribute means true.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String stringValue) {
                switch (childNames.indexOf(attrName)) {
                    case 0: showMasterSp = XmlConvert.toBoolean(stringValue); return true;
                    case 1: showMasterPhAnim = XmlConvert.toBoolean(stringValue); return true;

                    default: return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // A child whose local name matches an attribute position (0 or 1) falls to default
                // and is not taken. A repeated child replaces the one read earlier.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 2: cSld = new CommonSlideData(reader); break;
                    case 3: clrMapOvr = new ColorMappingElement(reader); break;
                    case 4: extensionList = new ExtensionSet(reader);break;

                    default: return false;
                }

                return true;
            }
        });
    }

    public SlideElement() {
        resetDefaults();
        cSld = new CommonSlideData();
    }

    private void resetDefaults() {
        showMasterSp = true;
        showMasterPhAnim = true;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // The prefix argument is not used here, since the element is always written as "p" in the
        // PresentationML namespace.
        writer.writeAttributeValue("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");

        // resolveUri returns null for a namespace that has no prefix yet. Each declaration is
        // therefore added only when no enclosing output has already declared it.
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            writer.writeNamespacedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            writer.writeNamespacedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }

        if (writer.resolveUri("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }

        if (writer.resolveUri("http://schemas.openxmlformats.org/markup-compatibility/2006") == null) {
            writer.writeNamespacedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        }

        if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2010/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }

        // A flag is written only when it is false, so the output value is always "0". True is the
        // default and is left implicit.
        if (!showMasterSp) {
            writer.writeAttributeUri("showMasterSp", showMasterSp ? "1" : "0");
        }

        if (!showMasterPhAnim) {
            writer.writeAttributeUri("showMasterPhAnim", showMasterPhAnim ? "1" : "0");
        }

        // cSld is written unconditionally, so it must be non-null here. The reading constructor
        // sets it only when a cSld child was present.
        cSld.writeElement("p", writer, "cSld");

        if (clrMapOvr != null) {
            clrMapOvr.writeElement("p", writer, "clrMapOvr");
        }

        if (extensionList != null) {
            extensionList.writeElement("p", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * The override can be created only once. A second call throws, including after a read that
     * already filled it.
     */
    public final ColorMappingElement addClrMapOvr() {
        if (clrMapOvr != null) {
            throw new Exception("Only one <clrMapOvr> element can be added.");
        }

        clrMapOvr = new ColorMappingElement();
        return clrMapOvr;
    }

    /**
     * The argument must be an ExtensionSet or null, otherwise the cast throws ClassCastException.
     */
    public final void setExtensionList(ItemGroup aExtensionList) {
        extensionList = (ExtensionSet) aExtensionList;
    }

    public final boolean isShowMasterSp() {
        return showMasterSp;
    }

    public final void setShowMasterSp(boolean aShowMasterSp) {
        showMasterSp = aShowMasterSp;
    }

    public final boolean isShowMasterPhAnim() {
        return showMasterPhAnim;
    }

    public final void setShowMasterPhAnim(boolean aShowMasterPhAnim) {
        showMasterPhAnim = aShowMasterPhAnim;
    }

    public final CommonSlideData getCSld() {
        return cSld;
    }

    public final ColorMappingElement getClrMapOvr() {
        return clrMapOvr;
    }

    public final ItemGroup getExtensionList() {
        return extensionList;
    }
}
