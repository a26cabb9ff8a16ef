/*
 * Parses and serialises a drawing anchor element with distance and flag attributes plus position,
 * extent, wrap, properties and graphic children. The reader constructor fills fields from an
 * XmlReader2, and the no-argument constructor builds a minimal object. writeElement writes the
 * fields back. Attribute and child names share one NameIndex, so one index picks the field while
 * parsing and picks the concrete wrap class while writing. Optional attributes start at unset
 * markers from resetDefaults and are written only when they differ from them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Anchor Drawing (Floating Drawing Object)
 */
public class AnchorDrawing extends TextElementBase {
    private long distTop;
    private long distBottom;
    private long distLeft;
    private long distRight;
    private byte simplePosMode;
    private long relativeHeight;
    private boolean behindDoc;
    private boolean locked;
    private boolean layoutInCell;
    private byte hidden;
    private boolean allowOverlap;
    private OffsetPoint simplePosition;
    private ShapePosition horizontalPosition;
    private AnchorPosition verticalPosition;
    private ShapeExtent extent;
    private RectangleElement effectExtent;
    private NamedObject wrap;
    private NonVisualDrawingProps3 docProperties;
    private GraphicFrameLocksHolder graphicFrameProperties;
    private GraphicData2 graphic;

    /**
     * Indices 0-10 are attribute names and 11-22 are child element names. "simplePos" at index 4
     * is both an attribute and a child element. Indices 15-19 also serve as the tags stored in the
     * wrap field's name.
     */
    private static final NameIndex attributeNames = new NameIndex("distT", "distB", "distL", "distR", "simplePos", "relativeHeight",
                                                  "behindDoc", "locked", "layoutInCell", "hidden", "allowOverlap", "positionH",
                                                  "positionV", "extent", "effectExtent", "wrapNone", "wrapSquare",
                                                  "wrapTight", "wrapThrough", "wrapTopAndBottom", "docPr", "cNvGraphicFramePr",
                                                  "graphic");

    /**
     * resetDefaults runs before reading so that any attribute absent from the XML keeps its unset
     * marker. Only children present in the XML get created; the rest stay null.
     */
    public AnchorDrawing(XmlReader2 reader) {
        super();
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                case 0:
                    // The four distance attributes are parsed as unsigned values into longs.
                    // writeElement later compares only their low 32 bits against the unset marker.
                    distTop = parseUnsignedLong(value);
                    return true;
                case 1:
                    distBottom = parseUnsignedLong(value);
                    return true;
                case 2:
                    distLeft =  parseUnsignedLong(value);
                    return true;
                case 3:
                    distRight =  parseUnsignedLong(value);
                    return true;
                case 4:
                    // simplePos and hidden are held in bytes rather than booleans so that -1 can
                    // mean absent. writeElement emits "1" for the byte value 1 and "0" for any
                    // other set value.
                    simplePosMode = parseBoolean(value);
                    return true;
                case 5:
                    relativeHeight = parseUnsignedLong(value);
                    return true;
                case 6:
                    behindDoc = XmlConvert.toBoolean(value);
                    return true;
                case 7:
                    locked = XmlConvert.toBoolean(value);
                    return true;
                case 8:
                    layoutInCell = XmlConvert.toBoolean(value);
                    return true;
                case 9:
                    hidden = parseBoolean(value);
                    return true;
                case 10:
                    allowOverlap = XmlConvert.toBoolean(value);
                    return true;
                }
                return false;
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The child's local name goes through the same index as the attributes. A
                // simplePos child therefore lands in case 4 here, just as the simplePos attribute
                // does in the attribute handler.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 4:
                    simplePosition = new OffsetPoint(reader);
                    break;
                case 11:
                    horizontalPosition = new ShapePosition(reader);
                    break;
                case 12:
                    verticalPosition = new AnchorPosition(reader);
                    break;
                case 13:
                    extent = new ShapeExtent(reader);
                    break;
                case 14:
                    effectExtent = new RectangleElement(reader);
                    break;
                // The five wrap variants share the single wrap field, so when several appear the
                // last one read wins. The name stored with each is what writeElement later uses to
                // choose the cast.
                case 15:
                    wrap = new NamedObject("wrapNone", new PlainElement2(reader));
                    break;
                case 16:
                    wrap = new NamedObject("wrapSquare", new DrawingWrapping(reader));
                    break;
                case 17:
                    wrap = new NamedObject("wrapTight", new TextWrapping(reader));
                    break;
                case 18:
                    wrap = new NamedObject("wrapThrough", new TextWrapping(reader));
                    break;
                case 19:
                    wrap = new NamedObject("wrapTopAndBottom", new DrawingInline(reader));
                    break;
                case 20:
                    docProperties = new NonVisualDrawingProps3(reader);
                    break;
                case 21:
                    graphicFrameProperties = new GraphicFrameLocksHolder(reader);
                    break;
                case 22:
                    graphic = new GraphicData2(reader);
                    break;
                default:
                    // Unrecognised children return false, reporting them as not consumed by this
                    // element.
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates every child that writeElement writes without a null check. effectExtent, wrap and
     * graphicFrameProperties stay null and are skipped on output.
     */
    public AnchorDrawing() {
        super();
        resetDefaults();
        simplePosition = new OffsetPoint();
        horizontalPosition = new ShapePosition();
        verticalPosition = new AnchorPosition();
        extent = new ShapeExtent();
        docProperties = new NonVisualDrawingProps3();
        graphic = new GraphicData2();
    }

    // 0xFFFFFFFF and -1 mark optional attributes that are not set
    private void resetDefaults() {
        distTop = 0xFFFFFFFFl;
        distBottom = 0xFFFFFFFFl;
        distLeft = 0xFFFFFFFFl;
        distRight = 0xFFFFFFFFl;
        simplePosMode = -1;
        hidden = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        // Opens the element that the endElement call at the end of this method closes. All
        // attributes are written before the first child element.
        writer.writeAttributeValue(prefix, elementName, null);
        // Masking with 0xFFFFFFFF compares only the low 32 bits with the unset marker. A distTop
        // of 114300 is written as distT="114300", while the reset value 0xFFFFFFFF is omitted.
        if ((distTop & 0xFFFFFFFFl) != 0xFFFFFFFFl) {
            writer.writeAttributeUri("distT", XmlConvert.toXmlString(distTop));
        }
        if ((distBottom & 0xFFFFFFFFl) != 0xFFFFFFFFl) {
            writer.writeAttributeUri("distB", XmlConvert.toXmlString(distBottom));
        }
        if ((distLeft & 0xFFFFFFFFl) != 0xFFFFFFFFl) {
            writer.writeAttributeUri("distL",  XmlConvert.toXmlString(distLeft));
        }
        if ((distRight & 0xFFFFFFFFl) != 0xFFFFFFFFl) {
            writer.writeAttributeUri("distR",  XmlConvert.toXmlString(distRight));
        }
        if (simplePosMode != -1) {
            writer.writeAttributeUri("simplePos", simplePosMode == 1 ? "1" : "0");
        }
        // relativeHeight and the four boolean flags have no unset marker and are written on every
        // call. They come out as 0 and "0" when never read.
        writer.writeAttributeUri("relativeHeight", XmlConvert.toXmlString(relativeHeight));
        writer.writeAttributeUri("behindDoc", behindDoc ? "1" : "0");
        writer.writeAttributeUri("locked", locked ? "1" : "0");
        writer.writeAttributeUri("layoutInCell", layoutInCell ? "1" : "0");
        if (hidden != -1) {
            writer.writeAttributeUri("hidden", hidden == 1 ? "1" : "0");
        }
        writer.writeAttributeUri("allowOverlap", allowOverlap ? "1" : "0");

        // Children are written in a fixed sequence regardless of the order they were read in:
        // simplePos, positionH, positionV, extent, effectExtent, wrap, docPr, cNvGraphicFramePr,
        // graphic.
        simplePosition.writeElement("wp", writer, "simplePos");
        horizontalPosition.writeElement("wp", writer, "positionH");
        verticalPosition.writeElement("wp", writer, "positionV");
        extent.writeElement("wp", writer, "extent");
        if (effectExtent != null) {
            effectExtent.writeElement("wp", writer, "effectExtent");
        }
        if (wrap != null) {
            // The stored name is mapped back through attributeNames to pick the class to cast to.
            // wrapTight and wrapThrough both hold TextWrapping, and a name outside 15-19 writes no
            // wrap element.
            switch (attributeNames.indexOf(wrap.getName())) {
            case 15:
                ((PlainElement2) wrap.getValue()).writeElement("wp", writer, wrap.getName());
                break;
            case 16:
                ((DrawingWrapping) wrap.getValue()).writeElement("wp", writer, wrap.getName());
                break;
            case 17:
                ((TextWrapping) wrap.getValue()).writeElement("wp", writer, wrap.getName());
                break;
            case 18:
                ((TextWrapping) wrap.getValue()).writeElement("wp", writer, wrap.getName());
                break;
            case 19:
                ((DrawingInline) wrap.getValue()).writeElement("wp", writer, wrap.getName());
                break;
            }
        }
        docProperties.writeElement("wp", writer, "docPr");
        if (graphicFrameProperties != null) {
            graphicFrameProperties.writeElement("wp", writer, "cNvGraphicFramePr");
        }
        // graphic is the only child written under the "a" prefix; every other child uses "wp".
        graphic.writeElement("a", writer, "graphic");
        writer.endElement();
    }
}
