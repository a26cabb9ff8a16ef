/*
 * Holds at most one fill choice and one effect choice, each stored as a NamedObject that pairs an
 * element name with a parsed value. Reading and the create methods both pick the value class from
 * the name: fill becomes FillPropertiesElement, effect becomes EffectProperties, and both
 * reference names become ColorChoice3. writeElement uses the stored name to choose the cast and
 * writes fill before effect whatever the input order, all under the a prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ThemeableStyle extends TextElementBase {
    private NamedObject fillStyle; // a - fill | fillRef
    private NamedObject effectStyle; // effect | effectRef

    /**
     * Indexes 0 and 1 belong to the fill slot and 2 and 3 to the effect slot; reading, writing and
     * the create methods all rely on this split.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "fill",
            "fillRef",
            "effect",
            "effectRef"
    );

    public ThemeableStyle(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // If both fill and fillRef appear, the later child replaces the earlier one in the
                // same slot, and the same holds for effect and effectRef.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        fillStyle = new NamedObject("fill", new FillPropertiesElement(reader));
                        break;
                    case 1:
                        fillStyle = new NamedObject("fillRef", new ColorChoice3(reader));
                        break;
                    case 2:
                        effectStyle = new NamedObject("effect", new EffectProperties(reader));
                        break;
                    case 3:
                        effectStyle = new NamedObject("effectRef", new ColorChoice3(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ThemeableStyle() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (fillStyle != null) {
            // The stored name decides the cast, so it must match the value's class; a name outside
            // indexes 0 and 1 writes nothing for the fill slot.
            switch (ATTRIBUTE_NAMES.indexOf(fillStyle.getName())) {
                case 0:
                    ((FillPropertiesElement)fillStyle.getValue()).writeElement("a", writer, fillStyle.getName());
                    break;
                case 1:
                    ((ColorChoice3)fillStyle.getValue()).writeElement("a", writer, fillStyle.getName());
                    break;
            }
        }

        if (effectStyle != null) {
            switch (ATTRIBUTE_NAMES.indexOf(effectStyle.getName())) {
                case 2:
                    ((EffectProperties)effectStyle.getValue()).writeElement("a", writer, effectStyle.getName());
                    break;
                case 3:
                    ((ColorChoice3)effectStyle.getValue()).writeElement("a", writer, effectStyle.getName());
                    break;
            }
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty effect or effectRef value and returns its holder for the caller to fill in.
     * Throws if the effect slot is already set or if the name is anything but effect or effectRef;
     * passing fill, for example, fails because index 0 is not handled here.
     */
    public final NamedObject createEffectStyle(String name) {
        if (effectStyle != null) {
            throw new Exception("ThemeableEffectStyle already is initialized.");
        }

        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 2:
                effectStyle = new NamedObject("effect", new EffectProperties());
                break;
            case 3:
                effectStyle = new NamedObject("effectRef", new ColorChoice3());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return effectStyle;
    }

    /**
     * Mirrors createEffectStyle for the fill slot: fill or fillRef is accepted, a second call
     * throws, and effect is refused because index 2 is not handled here.
     */
    public final NamedObject createFillStyle(String name) {
        if (fillStyle != null) {
            throw new Exception("ThemeableFillStyle already is initialized.");
        }

        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 0:
                fillStyle = new NamedObject("fill", new FillPropertiesElement());
                break;
            case 1:
                fillStyle = new NamedObject("fillRef", new ColorChoice3());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return fillStyle;
    }

    public final NamedObject getFillStyle() {
        return fillStyle;
    }

    public final NamedObject getEffectStyle() {
        return effectStyle;
    }
}
