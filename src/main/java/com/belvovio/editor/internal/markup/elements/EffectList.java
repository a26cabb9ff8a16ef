/*
 * Holds the DrawingML effects an element can carry, at most one of each of eight kinds, each in
 * its own field. The reading constructor dispatches each child by its name's position in
 * effectNames to the matching constructor, the add methods create a missing effect for callers
 * building a list in code, and writeElement emits every present effect in one fixed order. A field
 * stays null until either path fills it, and null fields are left out of the output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class EffectList
        extends TextElementBase {

    /**
     * Each effect field is null when the effect is absent; only the reading constructor and the
     * matching add method set it.
     */
    private BlurEffect blur;

    private FillProperties2 fillOverlay;

    private Glow glow;

    private OuterShadow innerShadow;

    private OuterShadowEffect outerShadow;

    private ShadowEffect presetShadow;

    private ReflectionEffect reflection;

    private MathRadical2 softEdge;

    /**
     * Positions here must match the case numbers in the reading constructor, so reordering these
     * names without renumbering the cases would route children to the wrong fields; innerShdw at
     * position 3, for example, fills innerShadow.
     */
    private static final NameIndex effectNames = new NameIndex(
            "blur",
            "fillOverlay",
            "glow",
            "innerShdw",
            "outerShdw",
            "prstShdw",
            "reflection",
            "softEdge");

    public EffectList(XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // A repeated child name replaces the earlier one, since each case simply
                // overwrites its field; unknown names return false without touching any field.
                switch (effectNames.indexOf(reader.getName())) {
                    case 0:
                        blur = new BlurEffect(reader);
                        break;
                    case 1:
                        fillOverlay = new FillProperties2(reader);
                        break;
                    case 2:
                        glow = new Glow(reader);
                        break;
                    case 3:
                        innerShadow = new OuterShadow(reader);
                        break;
                    case 4:
                        outerShadow = new OuterShadowEffect(reader);
                        break;
                    case 5:
                        presetShadow = new ShadowEffect(reader);
                        break;
                    case 6:
                        reflection = new ReflectionEffect(reader);
                        break;
                    case 7:
                        softEdge = new MathRadical2(reader);
                        break;
                    default:
                        return false;
                }

                // Every matched case breaks to here, so true means the child was consumed.
                return true;
            }
        });
    }

    public EffectList() {
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String namespaceUri) {
        // Declare the DrawingML namespace unless it is already bound to "a"
        if (!"a".equals(writer.resolveUri(
                "http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeAttributeValue(elementName, namespaceUri,
                    "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        else {
            writer.writeAttributeValue(elementName, namespaceUri, null);
        }

        // Children are written in the order of effectNames, whatever order they were read or added
        // in, all under the "a" prefix.
        if (blur != null) {
            blur.writeElement("a", writer, "blur");
        }

        if (fillOverlay != null) {
            fillOverlay.writeElement("a", writer, "fillOverlay");
        }

        if (glow != null) {
            glow.writeElement("a", writer, "glow");
        }

        if (innerShadow != null) {
            innerShadow.writeElement("a", writer, "innerShdw");
        }

        if (outerShadow != null) {
            outerShadow.writeElement("a", writer, "outerShdw");
        }

        if (presetShadow != null) {
            presetShadow.writeElement("a", writer, "prstShdw");
        }

        if (reflection != null) {
            reflection.writeElement("a", writer, "reflection");
        }

        if (softEdge != null) {
            softEdge.writeElement("a", writer, "softEdge");
        }

        writer.writeEndElement();
    }

    /**
     * Each add method refuses a second instance by throwing rather than replacing, so callers that
     * may already have the effect should check the matching getter first; calling addBlur twice
     * throws on the second call.
     */
    public final BlurEffect addBlur() {
        if (blur != null) {
            throw new Exception("Only one <blur> element can be added.");
        }

        blur = new BlurEffect();
        return blur;
    }

    public final FillProperties2 addFillOverlay() {
        if (fillOverlay != null) {
            throw new Exception("Only one <fillOverlay> element can be added.");
        }

        fillOverlay = new FillProperties2();
        return fillOverlay;
    }

    public final Glow addGlow() {
        if (glow != null) {
            throw new Exception("Only one <glow> element can be added.");
        }

        glow = new Glow();
        return glow;
    }

    /**
     * Returns an OuterShadow, the type this class stores for innerShdw on both the read and the
     * add path.
     */
    public final OuterShadow addInnerShadow() {
        if (innerShadow != null) {
            throw new Exception("Only one <innerShdw> element can be added.");
        }

        innerShadow = new OuterShadow();
        return innerShadow;
    }

    public final OuterShadowEffect addOuterShadow() {
        if (outerShadow != null) {
            throw new Exception("Only one <outerShdw> element can be added.");
        }

        outerShadow = new OuterShadowEffect();
        return outerShadow;
    }

    public final ShadowEffect addPresetShadow() {
        if (presetShadow != null) {
            throw new Exception("Only one <prstShdw> element can be added.");
        }

        presetShadow = new ShadowEffect();
        return presetShadow;
    }

    public final ReflectionEffect addReflection() {
        if (reflection != null) {
            throw new Exception("Only one <reflection> element can be added.");
        }

        reflection = new ReflectionEffect();
        return reflection;
    }

    /**
     * Returns a MathRadical2, the type used for softEdge on both the read and the add path.
     */
    public final MathRadical2 addSoftEdge() {
        if (softEdge != null) {
            throw new Exception("Only one <softEdge> element can be added.");
        }

        softEdge = new MathRadical2();
        return softEdge;
    }

    /**
     * The getters return the stored object itself, or null when the effect is absent, so changes
     * made through it show up in the next writeElement.
     */
    public final BlurEffect getBlur() {
        return blur;
    }

    public final FillProperties2 getFillOverlay() {
        return fillOverlay;
    }

    public final Glow getGlow() {
        return glow;
    }

    public final OuterShadow getInnerShadow() {
        return innerShadow;
    }

    public final OuterShadowEffect getOuterShadow() {
        return outerShadow;
    }

    public final ShadowEffect getPresetShadow() {
        return presetShadow;
    }

    public final ReflectionEffect getReflection() {
        return reflection;
    }

    public final MathRadical2 getSoftEdge() {
        return softEdge;
    }
}
