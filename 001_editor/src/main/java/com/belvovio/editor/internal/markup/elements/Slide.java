/*
 * Holds one slide element of a presentation package: it parses six attributes and six child
 * elements from an XmlReader2, lets callers read or change them, and writes them back through an
 * OoxmlUriWriter. Both constructors call resetDefaults first, so attributes missing from the input
 * keep the same defaults that writeElement later compares against. Only values that differ from
 * those defaults are written. Optional children stay null until they are read or created by an add
 * method, which refuses a second copy. cSld is the only child that writeElement emits without a
 * null check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class Slide extends TextElementBase {
    // Attributes
    private boolean showMasterSp;                // showMasterSp, optional
    private boolean showMasterPhAnim;            // showMasterPhAnim, optional
    private String matchingName;                // matchingName, optional
    /**
     * Layout code from SlideLayouts.parseLayout, defaulting to CUST_TYPE; a slide of that type is
     * written with no type attribute.
     */
    private byte type;                    // type, optional
    private boolean preserve;                    // preserve, optional
    private boolean userDrawn;                   // userDrawn, optional
    // Child elements
    private CommonSlideData commonSlideData;        // cSld, required
    private ColorMappingElement colorMapOverride;   // clrMapOvr, optional
    private TransitionContainer transition;          // transition, optional
    private Timing timing;                 // timing, optional
    private HeaderFooterVisibility headerFooter;          // hf, optional
    private ExtensionSet extensionList;           // extLst, optional

    /**
     * Default layout code; resetDefaults assigns it and writeElement compares against it to decide
     * whether to emit type.
     */
    public static final byte CUST_TYPE = SlideLayouts.parseLayout("cust");
    /**
     * One table serves both passes: positions 0 to 5 are attribute keys and positions 6 to 11 are
     * child element names. The case numbers in both constructor switches depend on this order; for
     * example, "cSld" sits at position 6 and "extLst" at 11.
     */
    private static final NameIndex attributeNames = new NameIndex("showMasterSp",
            "showMasterPhAnim", "matchingName", "type", "preserve", "userDrawn", "cSld",
            "clrMapOvr", "transition", "timing", "hf", "extLst");

    public Slide(final XmlReader2 reader) {
        // Defaults go in before reading, so an attribute absent from the input keeps its default
        // rather than the Java zero value, e.g. showMasterSp stays true.
        resetDefaults();
        // Each key is looked up in the shared table; returning false hands keys outside positions
        // 0 to 5 back to readAttributes unhandled.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String key, final String val) {
                switch (attributeNames.indexOf(key)) {
                    case 0:
                        showMasterSp = XmlConvert.toBoolean(val);
                        return true;
                    case 1:
                        showMasterPhAnim = XmlConvert.toBoolean(val);
                        return true;
                    case 2:
                        matchingName = val;
                        return true;
                    case 3:
                        // Stored as a byte code; writeElement turns it back into a name with
                        // SlideLayouts.layoutName.
                        type = SlideLayouts.parseLayout(val);
                        return true;
                    case 4:
                        preserve = XmlConvert.toBoolean(val);
                        return true;
                    case 5:
                        userDrawn = XmlConvert.toBoolean(val);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children are dispatched by the reader's current name, and each recognized one is parsed
        // by its own constructor from that reader; a repeated child replaces the object parsed
        // earlier.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 childReader) {
                switch (attributeNames.indexOf(reader.getName())) {
                    case 6:
                        commonSlideData = new CommonSlideData(reader);
                        return true;
                    case 7:
                        colorMapOverride = new ColorMappingElement(reader);
                        return true;
                    case 8:
                        transition = new TransitionContainer(reader);
                        return true;
                    case 9:
                        timing = new Timing(reader);
                        return true;
                    case 10:
                        headerFooter = new HeaderFooterVisibility(reader);
                        return true;
                    case 11:
                        extensionList = new ExtensionSet(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Starts from the defaults plus an empty cSld, so writeElement has the one child it writes
     * unconditionally.
     */
    public Slide() {
        resetDefaults();
        commonSlideData = new CommonSlideData();
    }

    private void resetDefaults() {
        this.showMasterSp = true;
        this.showMasterPhAnim = true;
        this.matchingName = "";
        this.type = CUST_TYPE;
        this.preserve = false;
        this.userDrawn = false;
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // The start element always uses the p prefix and the presentationml namespace, whatever
        // prefix argument is passed in.
        writer.writeAttributeValue("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each namespace below is declared here only when the writer cannot already resolve it, so
        // declarations made by an enclosing element are not repeated.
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
        if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2012/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        }
        if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2015/09/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "p159", null, "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
        }
        // Attributes are emitted only when they differ from the resetDefaults values, so a slide
        // read with all defaults is written back without them.
        if (this.showMasterSp != true) {
            writer.writeAttributeUri("showMasterSp", this.showMasterSp ? "1" : "0");
        }
        if (this.showMasterPhAnim != true) {
            writer.writeAttributeUri("showMasterPhAnim", this.showMasterPhAnim ? "1" : "0");
        }
        if (!"".equals(this.matchingName)) {
            writer.writeAttributeUri("matchingName", this.matchingName);
        }
        if (this.type != CUST_TYPE) {
            writer.writeAttributeUri("type", SlideLayouts.layoutName(this.type));
        }
        // preserve and userDrawn default to false, so they appear only when true, written as "1".
        if (this.preserve) {
            writer.writeAttributeUri("preserve", this.preserve ? "1" : "0");
        }
        if (this.userDrawn) {
            writer.writeAttributeUri("userDrawn", this.userDrawn ? "1" : "0");
        }
        // Children follow a fixed order: cSld, clrMapOvr, transition, timing, hf, extLst; any
        // optional child left null is omitted.
        commonSlideData.writeElement("p", writer, "cSld");
        if (this.colorMapOverride != null) {
            this.colorMapOverride.writeElement("p", writer, "clrMapOvr");
        }
        if (this.transition != null) {
            this.transition.writeElement("p", writer, "transition");
        }
        if (this.timing != null) {
            this.timing.writeElement("p", writer, "timing");
        }
        if (this.headerFooter != null) {
            this.headerFooter.writeElement("p", writer, "hf");
        }
        if (extensionList != null) {
            extensionList.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates the override at most once; a second call throws instead of replacing the existing
     * object. The new, empty object is returned for the caller to fill.
     */
    public final ColorMappingElement addColorMapOverride() {
        if (this.colorMapOverride != null) {
            throw new com.belvovio.editor.internal.lib.office.core.exceptions.Exception("Only one <clrMapOvr> element can be added.");
        }
        this.colorMapOverride = new ColorMappingElement();
        return this.colorMapOverride;
    }

    public final TransitionContainer addTransition() {
        if (this.transition != null) {
            throw new com.belvovio.editor.internal.lib.office.core.exceptions.Exception("Only one <transition> element can be added.");
        }
        this.transition = new TransitionContainer();
        return this.transition;
    }

    public final Timing addTiming() {
        if (this.timing != null) {
            throw new com.belvovio.editor.internal.lib.office.core.exceptions.Exception("Only one <timing> element can be added.");
        }
        this.timing = new Timing();
        return this.timing;
    }

    public final HeaderFooterVisibility addHeaderFooter() {
        if (this.headerFooter != null) {
            throw new com.belvovio.editor.internal.lib.office.core.exceptions.Exception("Only one <hf> element can be added.");
        }
        this.headerFooter = new HeaderFooterVisibility();
        return this.headerFooter;
    }

    /**
     * The value must be an ExtensionSet or null; any other ItemGroup fails the cast with a
     * ClassCastException.
     */
    public final void setExtensionList(final ItemGroup value) {
        this.extensionList = (ExtensionSet) value;
    }

    // Attributes
    public final boolean getShowMasterSp() {
        return this.showMasterSp;
    }

    public final void setShowMasterSp(final boolean value) {
        this.showMasterSp = value;
    }

    public final boolean getShowMasterPhAnim() {
        return this.showMasterPhAnim;
    }

    public final void setShowMasterPhAnim(final boolean value) {
        this.showMasterPhAnim = value;
    }

    public final String getMatchingName() {
        return this.matchingName;
    }

    public final void setMatchingName(final String value) {
        this.matchingName = value;
    }

    /**
     * Returns the raw layout code; compare it with CUST_TYPE or pass it to SlideLayouts.layoutName
     * to get the name.
     */
    public final byte getType() {
        return this.type;
    }

    public final void setType(final byte value) {
        this.type = value;
    }

    public final boolean isPreserve() {
        return this.preserve;
    }

    public final void setPreserve(final boolean value) {
        this.preserve = value;
    }

    public final boolean isUserDrawn() {
        return this.userDrawn;
    }

    public final void setUserDrawn(final boolean value) {
        this.userDrawn = value;
    }

    // Child elements
    public final CommonSlideData getCommonSlideData() {
        return this.commonSlideData;
    }

    public final ColorMappingElement getColorMapOverride() {
        return this.colorMapOverride;
    }

    public final TransitionContainer getTransition() {
        return this.transition;
    }

    public final Timing getTiming() {
        return this.timing;
    }

    public final HeaderFooterVisibility getHeaderFooter() {
        return this.headerFooter;
    }

    public final ItemGroup getExtensionList() {
        return this.extensionList;
    }
}
