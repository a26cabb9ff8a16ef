/*
 * Reads and writes an image reference element made of three string attributes kept verbatim, a
 * list of effect children and an optional extension list. The constructor takes the attributes
 * through readAttributes first, then sorts each child by its index in NAMES. Effect names are
 * turned into element objects by createEffect and kept in the order they arrive. findEffect calls
 * createEffect with a null reader to append blank effects from code. writeElement emits
 * attributes, then effects in list order, then the extension list, so the output order is fixed
 * whatever the input order was.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * The blip element: the r:embed and r:link relationship ids, the cstate attribute, the image
 * effects in document order and an optional extension list.
 */
public class BlipPayload extends TextElementBase {
    /**
     * Relationship id from r:embed. When it is null the attribute is not written.
     */
    private String embed;
    private String link;
    /**
     * Raw cstate value, written back unchanged and never parsed.
     */
    private String compressionState;
    /**
     * Each entry pairs the child's local name with its element. Repeated effects of the same kind
     * are therefore all kept, in the order they were read or appended.
     */
    private List<NamedObject> effects;
    private ExtensionList3 extensionList;

    /**
     * Indices 0-2 are attributes, 3-19 the effect children (in the order ImageEffectsMapper
     * switches on) and 20 the extension list.
     */
    private static final NameIndex NAMES = new NameIndex("r:embed", "r:link", "cstate",
            "alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod", "alphaModFix",
            "alphaRepl", "biLevel", "blur", "clrChange", "clrRepl", "duotone", "fillOverlay",
            "grayscl", "hsl", "lum", "tint", "extLst");

    public BlipPayload(final XmlReader2 reader) {
        initFields();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (NAMES.indexOf(name)) {
                    case 0:
                        embed = value;
                        return true;
                    case 1:
                        link = value;
                        return true;
                    case 2:
                        compressionState = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                int index = NAMES.indexOf(reader.getLocalName());
                // Index 20 is tested before the lower bound, so an extLst child never lands in the
                // effect list.
                if (index == 20) {
                    // A repeated extLst replaces the earlier one.
                    extensionList = new ExtensionList3(reader);
                    return true;
                }
                // Indices below 3 belong to the attribute names, so a child named r:embed, r:link
                // or cstate is reported as not handled.
                if (index < 3) {
                    return false;
                }
                // Indices 3 to 19 are effects. For example, a blur child has index 11 and is
                // stored as a BlurEffect under the name "blur".
                effects.addItem(new NamedObject(reader.getLocalName(), createEffect(index, reader)));
                return true;
            }
        });
    }

    public BlipPayload() {
        initFields();
    }

    private void initFields() {
        effects = new List<NamedObject>();
    }

    /**
     * The element of an effect child: read from reader, or empty when reader is null.
     */
    private static TextElementBase createEffect(int index, XmlReader2 reader) {
        // Both callers reject index 20 and everything below 3 before calling, so the null default
        // is not reached from them.
        switch (index) {
            case 3:
                return reader == null ? new ThresholdElement() : new ThresholdElement(reader);
            case 4: // alphaCeiling
            case 5: // alphaFloor
            case 16: // grayscl
                // These three names share one type. On write, the name stored in the NamedObject
                // is what tells them apart.
                return reader == null ? new GenericElement() : new GenericElement(reader);
            case 6:
                return reader == null ? new ColorChoice2() : new ColorChoice2(reader);
            case 7:
                return reader == null ? new ContainerElement() : new ContainerElement(reader);
            case 8:
                return reader == null ? new AmountValue() : new AmountValue(reader);
            case 9:
                return reader == null ? new AlphaValue() : new AlphaValue(reader);
            case 10:
                return reader == null ? new ThresholdEffect() : new ThresholdEffect(reader);
            case 11:
                return reader == null ? new BlurEffect() : new BlurEffect(reader);
            case 12:
                return reader == null ? new ColorTransform() : new ColorTransform(reader);
            case 13:
                return reader == null ? new ColorChoice8() : new ColorChoice8(reader);
            case 14:
                return reader == null ? new ColorChoice5() : new ColorChoice5(reader);
            case 15:
                return reader == null ? new FillProperties2() : new FillProperties2(reader);
            case 17:
                return reader == null ? new HslColor2() : new HslColor2(reader);
            case 18:
                return reader == null ? new BrightnessContrast() : new BrightnessContrast(reader);
            case 19:
                return reader == null ? new HueTransform() : new HueTransform(reader);
            default:
                return null;
        }
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Opens the element. The writeEndElement call at the end closes it after all attributes
        // and children.
        writer.writeAttributeValue(prefix, name, null);
        // Attributes are written before any child element, and each null attribute is left out.
        if (embed != null) {
            writer.writeAttributeUri("r:embed", embed);
        }
        if (link != null) {
            writer.writeAttributeUri("r:link", link);
        }
        if (compressionState != null) {
            writer.writeAttributeUri("cstate", compressionState);
        }

        // Effects are written in list order, each under the "a" prefix with its own name.
        Iterator iterator = effects.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject effect = (NamedObject) iterator.next();
                effect.getElement().writeElement("a", writer, effect.getName());
            }
        } finally {
            // The iterator is disposed when it is disposable, even if writing an effect throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The extension list always follows every effect, even if extLst came before them in the
        // input.
        if (extensionList != null) {
            extensionList.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Appends a new, empty effect of the given element name and returns it. A name that is not an
     * effect of a blip throws.
     */
    public final NamedObject findEffect(String name) {
        int index = NAMES.indexOf(name);
        // Index 20 (extLst) and indices 0 to 2 are rejected. For example, findEffect("tint") gets
        // index 19 and appends an empty HueTransform, while findEffect("cstate") gets index 2 and
        // throws.
        if (index < 3 || index > 19) {
            throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        NamedObject effect = new NamedObject(name, createEffect(index, null));
        effects.addItem(effect);
        return effect;
    }

    /**
     * Returns the list itself, so entries added or removed through it change what writeElement
     * emits.
     */
    public final List<NamedObject> getEffects() {
        return effects;
    }

    public final String getEmbed() {
        return embed;
    }

    /**
     * Setting null drops r:embed from the output.
     */
    public final void setEmbed(String value) {
        embed = value;
    }

    public final String getLink() {
        return link;
    }

    /**
     * Setting null drops r:link from the output.
     */
    public final void setLink(String value) {
        link = value;
    }

    /**
     * The extension list, or null when the blip has none.
     */
    public final ItemGroup getGroup() {
        // ExtensionList3 is returned through its ItemGroup type.
        return extensionList;
    }

    /**
     * Setting null removes the extLst child from the output.
     */
    public final void setExtensionList(ExtensionList3 value) {
        extensionList = value;
    }
}
