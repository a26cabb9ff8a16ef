/*
 * Models shape properties: one attribute, bwMode, plus optional children. Three of them (geometry,
 * fill, effects) are a choice among several element kinds, each stored as a NamedObject pairing
 * the element name with the typed child. Reading and writing both look that name up in
 * elementNames to pick the concrete type. The reading constructor fills fields from attributes and
 * then from child elements. The add methods build empty parts and refuse duplicates, the setters
 * replace freely, and writeElement emits whatever is set in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeProperties6 extends TextElementBase {
    /**
     * Holds -1 when no bwMode is set, otherwise the code produced by PatternTypeConverter.
     */
    private byte bwMode;
    private Transform2D transform;
    private NamedObject geometry;
    private NamedObject fill;
    private LineProperties line;
    private NamedObject effects;
    private Scene3D2 scene3d;
    private Shape3D sp3d;
    private ExtensionList3 extLst;

    /**
     * Serves as both the attribute table (only index 0, bwMode, is used for attributes) and the
     * child table; the case numbers in the constructor, writeElement and the add methods all refer
     * to these positions, so reordering breaks all of them.
     */
    private static final NameIndex elementNames = new NameIndex(
            "bwMode", "xfrm", "custGeom", "prstGeom", "noFill", "solidFill", "gradFill", "blipFill",
            "pattFill", "grpFill", "ln", "effectLst", "effectDag", "scene3d", "sp3d", "extLst"
    );

    public ShapeProperties6(final XmlReader2 reader) {
        super();

        // Defaults come first so a missing bwMode attribute leaves -1.
        this.initDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (elementNames.indexOf(name)) {
                    // Only bwMode is accepted as an attribute; a child name such as "xfrm" used as
                    // an attribute also falls through to false.
                    case 0: bwMode = PatternTypeConverter.parsePatternType(value); return true;
                }

                return false;
            }
        });

        // Children are read from the constructor's reader, not from the callback argument.
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // A repeated child, or a second member of the same choice, overwrites the earlier
                // one: noFill followed by solidFill leaves fill holding solidFill. Unknown
                // children return false.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 1: transform = new Transform2D(reader); break;
                    case 2: geometry = new NamedObject("custGeom", new ShapeGeometry(reader)); break;
                    case 3: geometry = new NamedObject("prstGeom", new PresetGeometryElement(reader)); break;
                    case 4: fill = new NamedObject("noFill", new DrawingMlNamespaceWriter(reader)); break;
                    case 5: fill = new NamedObject("solidFill", new ColorChoiceElement(reader)); break;
                    case 6: fill = new NamedObject("gradFill", new GradientFillProperties(reader)); break;
                    case 7: fill = new NamedObject("blipFill", new BlipFill(reader)); break;
                    case 8: fill = new NamedObject("pattFill", new PatternFill2(reader)); break;
                    case 9: fill = new NamedObject("grpFill", new BareElement(reader)); break;
                    case 10: line = new LineProperties(reader); break;
                    case 11: effects = new NamedObject("effectLst", new EffectList(reader)); break;
                    case 12: effects = new NamedObject("effectDag", new EffectDag(reader)); break;
                    case 13: scene3d = new Scene3D2(reader); break;
                    case 14: sp3d = new Shape3D(reader); break;
                    case 15: extLst = new ExtensionList3(reader); break;
                    default: return false;
                }

                return true;
            }
        });
    }

    public ShapeProperties6() {
        super();
        this.initDefaults();
    }

    // -1 marks bwMode as not set
    private void initDefaults() {
        this.bwMode = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // setBwMode(-1) therefore suppresses the attribute.
        if (bwMode != -1)
            writer.writeAttributeUri("bwMode", PatternTypeConverter.formatPatternType(bwMode));
        if (transform != null)
            transform.writeElement("a", writer, "xfrm");
        if (geometry != null) {
            // The stored name selects the cast: a NamedObject from setGeometry named anything but
            // custGeom or prstGeom is not written, and a value of the wrong type for its name
            // throws ClassCastException.
            switch (elementNames.indexOf(geometry.getName())) {
                case 2: ((ShapeGeometry)geometry.getValue()).writeElement("a", writer, geometry.getName()); break;
                case 3: ((PresetGeometryElement)geometry.getValue()).writeElement("a", writer, geometry.getName()); break;
            }
        }
        if (fill != null) {
            // Same rule for fill: only the six fill names at indices 4 to 9 are written.
            switch (elementNames.indexOf(fill.getName())) {
                case 4: ((DrawingMlNamespaceWriter)fill.getValue()).writeElement("a", writer, fill.getName()); break;
                case 5: ((ColorChoiceElement)fill.getValue()).writeElement("a", writer, fill.getName()); break;
                case 6: ((GradientFillProperties)fill.getValue()).writeElement("a", writer, fill.getName()); break;
                case 7: ((BlipFill)fill.getValue()).writeElement("a", writer, fill.getName()); break;
                case 8: ((PatternFill2)fill.getValue()).writeElement("a", writer, fill.getName()); break;
                case 9: ((BareElement)fill.getValue()).writeElement("a", writer, fill.getName()); break;
            }
        }
        if (line != null)
            line.writeElement("a", writer, "ln");
        if (effects != null) {
            // Effects are written only under effectLst or effectDag.
            switch (elementNames.indexOf(effects.getName())) {
                case 11: ((EffectList)effects.getValue()).writeElement("a", writer, effects.getName()); break;
                case 12: ((EffectDag)effects.getValue()).writeElement("a", writer, effects.getName()); break;
            }
        }
        if (scene3d != null)
            scene3d.writeElement("a", writer, "scene3d");
        if (sp3d != null)
            sp3d.writeElement("a", writer, "sp3d");
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");

        writer.writeEndElement();
    }

    public final byte getBwMode() {
        return bwMode;
    }

    public final void setBwMode(byte value) {
        bwMode = value;
    }

    public final Transform2D getTransform() {
        return transform;
    }

    public final Transform2D addTransform() {
        if (transform != null)
            throw new Exception("Only one <xfrm> element can be added.");
        transform = new Transform2D();
        return transform;
    }

    public final NamedObject getGeometry() {
        return geometry;
    }

    /**
     * Accepts any NamedObject without checking its name or value type; writeElement decides what
     * is then written.
     */
    public final void setGeometry(NamedObject value) {
        geometry = value;
    }

    public final NamedObject getFill() {
        return fill;
    }

    public final void setFill(NamedObject value) {
        fill = value;
    }

    public final LineProperties getLine() {
        return line;
    }

    public final LineProperties addLine() {
        if (line != null)
            throw new Exception("Only one <ln> element can be added.");
        line = new LineProperties();
        return line;
    }

    /**
     * Unlike addLine, this replaces an existing line or clears it with null.
     */
    public final void setLine(LineProperties value) {
        line = value;
    }

    public final NamedObject getEffects() {
        return effects;
    }

    public final void setEffects(NamedObject value) {
        effects = value;
    }

    public final Scene3D2 getScene3d() {
        return scene3d;
    }

    public final Scene3D2 addScene3d() {
        if (scene3d != null)
            throw new Exception("Only one <scene3d> element can be added.");
        scene3d = new Scene3D2();
        return scene3d;
    }

    public final void setScene3d(Scene3D2 value) {
        scene3d = value;
    }

    public final Shape3D getSp3d() {
        return sp3d;
    }

    public final void setSp3d(Shape3D value) {
        sp3d = value;
    }

    public final Shape3D addSp3d() {
        if (sp3d != null)
            throw new Exception("Only one <sp3d> element can be added.");
        sp3d = new Shape3D();
        return sp3d;
    }

    public final ItemGroup getExtLst() {
        return extLst;
    }

    public final void setExtLst(ItemGroup value) {
        // A non-null value must be an ExtensionList3 or the cast throws ClassCastException.
        extLst = (ExtensionList3)value;
    }

    /**
     * Creates an empty geometry of the named kind: "prstGeom" maps to index 3 and a new
     * PresetGeometryElement. Any other name, including other entries such as "xfrm", throws, as
     * does calling this once geometry is set.
     */
    public final NamedObject addGeometry(String name) {
        if (geometry != null)
            throw new Exception("Geometry already is initialized.");

        switch (elementNames.indexOf(name))
        {
            case 2: geometry = new NamedObject("custGeom", new ShapeGeometry()); break;
            case 3: geometry = new NamedObject("prstGeom", new PresetGeometryElement()); break;
            default: throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return this.geometry;
    }

    /**
     * Fill names at indices 4 to 9 are accepted; addFill("solidFill") stores a NamedObject holding
     * a new ColorChoiceElement and returns it for the caller to configure.
     */
    public final NamedObject addFill(String name) {
        if (fill != null)
            throw new Exception("FillProperties already is initialized.");

        switch (elementNames.indexOf(name)) {
            case 4: fill = new NamedObject("noFill", new DrawingMlNamespaceWriter()); break;
            case 5: fill = new NamedObject("solidFill", new ColorChoiceElement()); break;
            case 6: fill = new NamedObject("gradFill", new GradientFillProperties()); break;
            case 7: fill = new NamedObject("blipFill", new BlipFill()); break;
            case 8: fill = new NamedObject("pattFill", new PatternFill2()); break;
            case 9: fill = new NamedObject("grpFill", new BareElement()); break;
            default: throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return this.fill;
    }

    /**
     * Accepts only effectLst or effectDag, and throws once effects is set, even when it was set
     * through setEffects.
     */
    public final NamedObject addEffects(String name) {
        if (effects != null)
            throw new Exception("EffectProperties already is initialized.");

        switch (elementNames.indexOf(name))
        {
            case 11: effects = new NamedObject("effectLst", new EffectList()); break;
            case 12: effects = new NamedObject("effectDag", new EffectDag()); break;
            default: throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return effects;
    }
}
