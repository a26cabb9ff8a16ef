/*
 * Models DrawingML shape properties: an optional black-and-white mode attribute plus an optional
 * transform, one fill choice, one effect choice, a 3D scene and an extension list. A single
 * CHILD_NAMES table drives everything: index 0 is the bwMode attribute, 1 is xfrm, 2 to 7 are the
 * fill kinds, 8 and 9 are the effect kinds, and 10 and 11 are scene3d and extLst. Fill and effect
 * are stored as NamedObject pairs of element name and value. The writer and the add methods
 * dispatch on the index of that name to cast to, or create, the right type.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeProperties4 extends TextElementBase {

    public ShapeProperties4(XmlReader2 reader) {
        // -1 marks bwMode as absent, and reading a bwMode attribute replaces it.
        resetBwMode();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                // Only index 0 is an attribute, so the child names in the same table fall through
                // to false here.
                switch (CHILD_NAMES.indexOf(attrName)) {
                    case 0:
                        bwMode = PatternTypeConverter.parsePatternType(value);
                        return true;
                }
                return false;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        xfrm = new Transform2D2(reader);
                        break;
                    // All six fill cases assign the same field, so if several fill children
                    // appear, only the last one read is kept.
                    case 2:
                        // Pairing the value with its element name lets writeElement recover both
                        // the tag and the concrete type later.
                        fill = new NamedObject(
                                "noFill",
                                new DrawingMlNamespaceWriter(reader));
                        break;
                    case 3:
                        fill = new NamedObject(
                                "solidFill",
                                new ColorChoiceElement(reader));
                        break;
                    case 4:
                        fill = new NamedObject(
                                "gradFill",
                                new GradientFillProperties(reader));
                        break;
                    case 5:
                        fill = new NamedObject(
                                "blipFill",
                                new BlipFill(reader));
                        break;
                    case 6:
                        fill = new NamedObject(
                                "pattFill",
                                new PatternFill2(reader));
                        break;
                    case 7:
                        fill = new NamedObject(
                                "grpFill",
                                new BareElement(reader));
                        break;
                    // The effect kinds share one field the same way, so the last of effectLst or
                    // effectDag wins.
                    case 8:
                        effect = new NamedObject(
                                "effectLst",
                                new EffectList(reader));
                        break;
                    case 9:
                        effect = new NamedObject(
                                "effectDag",
                                new EffectDag(reader));
                        break;
                    case 10:
                        scene3d = new Scene3D2(reader);
                        break;
                    case 11:
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ShapeProperties4() {
        resetBwMode();
    }

    /**
     * Stored as the byte code from PatternTypeConverter, where -1 means not set.
     */
    private byte bwMode;
    private Transform2D2 xfrm;
    /**
     * When created by this class, the name is always one of the fill names at CHILD_NAMES indices
     * 2 to 7, and the casts in the write-side switch depend on that.
     */
    private NamedObject fill;
    /**
     * Likewise holds an effectLst or effectDag pair built by this class.
     */
    private NamedObject effect;
    private Scene3D2 scene3d;
    private ExtensionList3 extLst;

    private void resetBwMode() {
        bwMode = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // A code of -1 is never written, so the not-set marker cannot reach the output.
        if (bwMode != -1) writer.writeAttributeUri("bwMode", PatternTypeConverter.formatPatternType(bwMode));
        // Children are written in the fixed order xfrm, fill, effect, scene3d, extLst, whatever
        // order they were read or added in.
        if (xfrm != null) xfrm.writeElement("a", writer, "xfrm");
        if (fill != null) {
            // Dispatches on the index of the stored name rather than on the value's type; a name
            // outside 2 to 7 writes nothing for the fill.
            switch (CHILD_NAMES.indexOf(fill.getName())) {
                case 2:
                    ((DrawingMlNamespaceWriter)fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 3:
                    ((ColorChoiceElement)fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 4:
                    ((GradientFillProperties)fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 5:
                    ((BlipFill)fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 6: // pattFill
                    ((PatternFill2)fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
                case 7:
                    ((BareElement)fill.getValue()).writeElement("a", writer, fill.getName());
                    break;
            }
        }
        if (effect != null) {
            // Only indices 8 and 9 have a case, so any other effect name writes nothing.
            switch (CHILD_NAMES.indexOf(effect.getName())) {
                case 8:
                    ((EffectList)effect.getValue()).writeElement("a", writer, effect.getName());
                    break;
                case 9:
                    ((EffectDag)effect.getValue()).writeElement("a", writer, effect.getName());
                    break;
            }
        }
        if (scene3d != null) scene3d.writeElement("a", writer, "scene3d");
        if (extLst != null) extLst.writeElement("a", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Throws rather than replace an existing transform, including one read from XML.
     */
    public final Transform2D2 addXfrm() {
        if (xfrm != null) throw new Exception("Only one <xfrm> element can be added.");
        xfrm = new Transform2D2();
        return xfrm;
    }

    public final Scene3D2 addScene3d() {
        if (scene3d != null) throw new Exception("Only one <scene3d> element can be added.");
        scene3d = new Scene3D2();
        return scene3d;
    }

    /**
     * name must be effectLst or effectDag. The existence check runs first, so a second call throws
     * even with a bad name. For example, addEffectProperties("effectDag") stores a new empty
     * EffectDag under that name and returns the pair for the caller to fill in.
     */
    public final NamedObject addEffectProperties(String name) {
        if (effect != null) throw new Exception("EffectProperties already is initialized.");

        switch(CHILD_NAMES.indexOf(name)) {
            case 8:
                effect = new NamedObject("effectLst", new EffectList());
                break;
            case 9:
                effect = new NamedObject("effectDag", new EffectDag());
                break;
        default:
            throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        return effect;
    }

    /**
     * Follows the same pattern for fills; for example, addFillProperties("bwMode") finds index 0,
     * hits the default case and throws "Wrong element: bwMode".
     */
    public final NamedObject addFillProperties(String name) {
        if (fill != null) throw new Exception("FillProperties already is initialized.");

        switch (CHILD_NAMES.indexOf(name)) {
            case 2:
                fill = new NamedObject("noFill", new DrawingMlNamespaceWriter());
                break;
            case 3:
                fill = new NamedObject("solidFill", new ColorChoiceElement());
                break;
            case 4: // "gradFill"
                fill = new NamedObject("gradFill", new GradientFillProperties());
                break;
            case 5: // "blipFill"
                fill = new NamedObject("blipFill", new BlipFill());
                break;
            case 6: // "pattFill"
                fill = new NamedObject("pattFill", new PatternFill2());
                break;
            case 7: // "grpFill"
                fill = new NamedObject("grpFill", new BareElement());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        return fill;
    }

    /**
     * The getters return the held objects themselves, so changes made through them show up in the
     * next write.
     */
    public final Transform2D2 getXfrm() {
        return xfrm;
    }

    public final NamedObject getFill() {
        return fill;
    }

    public final NamedObject getEffect() {
        return effect;
    }

    public final Scene3D2 getScene3d() {
        return scene3d;
    }

    private static final NameIndex CHILD_NAMES = new NameIndex(
            new String[] {
                    "bwMode", "xfrm",
                    "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill",
                    "effectLst", "effectDag",
                    "scene3d", "extLst"});
}
