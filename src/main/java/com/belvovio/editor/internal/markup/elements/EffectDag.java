/*
 * Reads an effect container from XML into its optional type and name attributes and an ordered
 * list of child effects, then writes the same structure back. The reading constructor looks up
 * each child's local name in NAMES to get an index. createEffect turns that index into an element
 * object, recursing into a new EffectDag for a nested cont. Each child is kept in a NamedObject
 * together with its local name, so writeElement can reproduce the tag even where several names
 * share one class. The no-argument constructor leaves the list empty and adds nothing to it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * An effect container (effectDag, cont): the type and name attributes and its effects, nested
 * containers included, in document order.
 */
public class EffectDag extends TextElementBase {
    /**
     * Null unless a type attribute was read; writeElement leaves the attribute out while it is
     * null, and the same holds for name below.
     */
    private String type;
    private String name;
    /**
     * Children in the order they were read. Repeats are all kept, so two blur children give two
     * entries. It is never null once either constructor has run.
     */
    private List<NamedObject> effects;

    /**
     * Indices 0-1 are attributes, 2-31 the effect children.
     */
    private static final NameIndex NAMES = new NameIndex("type", "name",
            "cont", "effect", "alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod",
            "alphaModFix", "alphaOutset", "alphaRepl", "biLevel", "blend", "blur", "clrChange",
            "clrRepl", "duotone", "fill", "fillOverlay", "glow", "grayscl", "hsl", "innerShdw", "lum",
            "outerShdw", "prstShdw", "reflection", "relOff", "softEdge", "tint", "xfrm");

    public EffectDag(final XmlReader2 reader) {
        initFields();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attributeName, String value) {
                // Only indices 0 and 1 are attributes here; returning false for any other name
                // leaves it to readAttributes.
                switch (NAMES.indexOf(attributeName)) {
                    case 0:
                        type = value;
                        return true;
                    case 1:
                        name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Children are looked up in the same NAMES table, but createEffect has no case for
                // 0 or 1, so a child named type or name gives null like any unknown name.
                TextElementBase effect = createEffect(NAMES.indexOf(reader.getLocalName()), reader);
                // A null effect means the child was not recognised, and returning false hands it
                // back to readChildren.
                if (effect == null) {
                    return false;
                }
                // The local name is stored with the effect because alphaCeiling, alphaFloor and
                // grayscl all become GenericElement, and alphaOutset and softEdge both become
                // MathRadical2; only the stored name tells them apart when writing.
                effects.addItem(new NamedObject(reader.getLocalName(), effect));
                return true;
            }
        });
    }

    public EffectDag() {
        initFields();
    }

    /**
     * Both constructors call this, so effects is never null and writeElement can iterate without a
     * check.
     */
    private void initFields() {
        effects = new List<NamedObject>();
    }

    /**
     * Maps a NAMES index to the element class for that child. For example, cont at index 2 builds
     * a nested EffectDag from the same reader, so containers can nest to any depth. Any index
     * without a case returns null.
     */
    private static TextElementBase createEffect(int index, XmlReader2 reader) {
        switch (index) {
            case 2:
                return new EffectDag(reader);
            case 3:
                return new EffectReference(reader);
            case 4:
                return new ThresholdElement(reader);
            case 5: // alphaCeiling
            case 6: // alphaFloor
            case 21: // grayscl
                return new GenericElement(reader);
            case 7:
                return new ColorChoice2(reader);
            case 8:
                return new ContainerElement(reader);
            case 9:
                return new AmountValue(reader);
            case 10: // alphaOutset
            case 29: // softEdge
                return new MathRadical2(reader);
            case 11:
                return new AlphaValue(reader);
            case 12:
                return new ThresholdEffect(reader);
            case 13:
                return new BlendElement(reader);
            case 14:
                return new BlurEffect(reader);
            case 15:
                return new ColorTransform(reader);
            case 16:
                return new ColorChoice8(reader);
            case 17:
                return new ColorChoice5(reader);
            case 18:
                return new FillProperties(reader);
            case 19:
                return new FillProperties2(reader);
            case 20:
                return new Glow(reader);
            case 22:
                return new HslColor2(reader);
            case 23:
                return new OuterShadow(reader);
            case 24:
                return new BrightnessContrast(reader);
            case 25:
                return new OuterShadowEffect(reader);
            case 26:
                return new ShadowEffect(reader);
            case 27:
                return new ReflectionEffect(reader);
            case 28:
                return new RelativeOffsetEffect(reader);
            case 30:
                return new HueTransform(reader);
            case 31:
                return new TransformElement(reader);
            default:
                return null;
        }
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Starts the element under the caller's prefix and name; type and name are written next,
        // before any child, so they go on this start tag.
        writer.writeAttributeValue(prefix, localName, null);
        if (type != null) {
            writer.writeAttributeUri("type", type);
        }
        if (name != null) {
            writer.writeAttributeUri("name", name);
        }

        // Effects are written in list order, each under the "a" prefix with its own name.
        Iterator iterator = effects.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject effect = (NamedObject) iterator.next();
                effect.getElement().writeElement("a", writer, effect.getName());
            }
        } finally {
            // Runs even when writing an effect throws, and disposes the iterator only if it
            // implements IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes this container after all children, nested containers included, have been written.
        writer.writeEndElement();
    }
}
