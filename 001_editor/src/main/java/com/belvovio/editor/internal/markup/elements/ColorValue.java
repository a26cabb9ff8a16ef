package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReader;

import java.util.Iterator;

/**
 * Color element with a "val" attribute, an optional "lastClr" attribute and an ordered list of
 * transform children. The transforms are written back in list order.
 */
public class ColorValue extends TextElementBase {

    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    /**
     * 0xffffffff marks "no last color". Any value whose low 32 bits are all ones is left out when
     * writing.
     */
    private long lastColor;

    public final long getLastColor() {
        return lastColor;
    }

    public final void setLastColor(long value) {
        lastColor = value;
    }

    /**
     * Each entry pairs a transform name with its element. The name decides the cast used when
     * writing, so the value type must match the one addTransform or the reader creates for that
     * name.
     */
    private List<ElementEntry> transforms;

    /**
     * Returns the live list, so entries added here bypass the name check in addTransform. An entry
     * whose name is not a transform is skipped on write.
     */
    public final List<ElementEntry> getTransforms() {
        return transforms;
    }

    /**
     * Positions matter: 0 and 1 are the attributes and 2 through 29 are the transform children.
     * Every switch in this class matches on these indices, so inserting or reordering a name
     * shifts all of them.
     */
    private static final NameIndex transformNames = new NameIndex("val", "lastClr", "tint", "shade", "comp", "inv", "gray", "alpha",
            "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red",
            "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");

    /**
     * Empty color with value 0, no last color and no transforms.
     */
    public ColorValue() {
        reset();
    }

    /**
     * Shared by both constructors so a parsed element starts from the same defaults as a new empty
     * one.
     */
    private void reset() {
        value = 0;
        lastColor = 0xffffffffL;
        transforms = new List<ElementEntry>();
    }

    /**
     * Appends a new, empty transform and returns it for the caller to fill in. Repeated names are
     * allowed and each call adds another entry. "val", "lastClr" and unknown names throw, since
     * they are not transforms.
     */
    public final ElementEntry addTransform(String name) {
        ElementEntry entry;
        switch (transformNames.indexOf(name)) {
            case 2:
                entry = new ElementEntry("tint", new ColorPercentValue());
                break;
            case 3:
                entry = new ElementEntry("shade", new ColorPercentValue());
                break;
            case 4:
                entry = new ElementEntry("comp", new SimpleElement());
                break;
            case 5:
                entry = new ElementEntry("inv", new PlainElement());
                break;
            case 6:
                entry = new ElementEntry("gray", new PlaceholderElement());
                break;
            case 7:
                entry = new ElementEntry("alpha", new ColorPercentValue());
                break;
            case 8:
                entry = new ElementEntry("alphaOff", new ColorPercentValue());
                break;
            case 9:
                entry = new ElementEntry("alphaMod", new ColorPercentValue());
                break;
            case 10:
                entry = new ElementEntry("hue", new TimeOffsetValue());
                break;
            case 11:
                entry = new ElementEntry("hueOff", new TimeOffsetValue());
                break;
            case 12:
                entry = new ElementEntry("hueMod", new ColorPercentValue());
                break;
            case 13:
                entry = new ElementEntry("sat", new ColorPercentValue());
                break;
            case 14:
                entry = new ElementEntry("satOff", new ColorPercentValue());
                break;
            case 15:
                entry = new ElementEntry("satMod", new ColorPercentValue());
                break;
            case 16:
                entry = new ElementEntry("lum", new ColorPercentValue());
                break;
            case 17:
                entry = new ElementEntry("lumOff", new ColorPercentValue());
                break;
            case 18:
                entry = new ElementEntry("lumMod", new ColorPercentValue());
                break;
            case 19:
                entry = new ElementEntry("red", new ColorPercentValue());
                break;
            case 20:
                entry = new ElementEntry("redOff", new ColorPercentValue());
                break;
            case 21:
                entry = new ElementEntry("redMod", new ColorPercentValue());
                break;
            case 22:
                entry = new ElementEntry("green", new ColorPercentValue());
                break;
            case 23:
                entry = new ElementEntry("greenOff", new ColorPercentValue());
                break;
            case 24:
                entry = new ElementEntry("greenMod", new ColorPercentValue());
                break;
            case 25:
                entry = new ElementEntry("blue", new ColorPercentValue());
                break;
            case 26:
                entry = new ElementEntry("blueOff", new ColorPercentValue());
                break;
            case 27:
                entry = new ElementEntry("blueMod", new ColorPercentValue());
                break;
            case 28:
                entry = new ElementEntry("gamma", new GenericElement());
                break;
            case 29:
                entry = new ElementEntry("invGamma", new InverseGammaElement());
                break;
            default:
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        // The entry is in the list before it is returned, so edits made by the caller are kept.
        transforms.addItem(entry);
        return entry;
    }

    /**
     * Attributes are read first, then child elements in document order.
     */
    public ColorValue(final XmlReader reader) {
        reset();

        readAttributes(reader, new AttributeReader() {
            @Override
            public boolean handle(String name, String value) {
                switch (transformNames.indexOf(name)) {
                    case 0:
                        // The attribute text is kept as its SystemColorIndex position;
                        // writeElement maps it back with nameOf.
                        ColorValue.this.value = SystemColorIndex.indexOf(value);
                        return true;
                    case 1:
                        // Any parsed value whose low 32 bits are not all ones will be written back
                        // as lastClr.
                        ColorValue.this.lastColor = parseHexLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new ChildReader() {
            @Override
            public boolean accept(XmlReader node) {

                // Each known child is parsed by the element type for its name and appended, so the
                // order of transforms survives a round trip.
                switch (transformNames.indexOf(reader.getLocalName())) {
                    case 2: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("tint", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 3: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("shade", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 4: {
                        SimpleElement element = new SimpleElement(reader);
                        ElementEntry item = new ElementEntry("comp", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 5: {
                        PlainElement element = new PlainElement(reader);
                        ElementEntry item = new ElementEntry("inv", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 6: {
                        PlaceholderElement element = new PlaceholderElement(reader);
                        ElementEntry item = new ElementEntry("gray", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 7: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("alpha", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 8: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("alphaOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 9: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("alphaMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 10: {
                        TimeOffsetValue element = new TimeOffsetValue(reader);
                        ElementEntry item = new ElementEntry("hue", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 11: {
                        TimeOffsetValue element = new TimeOffsetValue(reader);
                        ElementEntry item = new ElementEntry("hueOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 12: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("hueMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 13: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("sat", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 14: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("satOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 15: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("satMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 16: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("lum", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 17: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("lumOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 18: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("lumMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 19: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("red", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 20: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("redOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 21: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("redMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 22: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("green", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 23: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("greenOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 24: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("greenMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 25: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("blue", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 26: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("blueOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 27: {
                        ColorPercentValue element = new ColorPercentValue(reader);
                        ElementEntry item = new ElementEntry("blueMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 28: {
                        GenericElement element = new GenericElement(reader);
                        ElementEntry item = new ElementEntry("gamma", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 29: {
                        InverseGammaElement element = new InverseGammaElement(reader);
                        ElementEntry item = new ElementEntry("invGamma", element);
                        transforms.addItem(item);
                        break;
                    }
                    default:
                        // Returning false reports the child as not handled by this element.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Writes "val" always, "lastClr" only when set, then each transform under the "a" prefix
     * whatever prefix this element itself uses.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter uriWriter, String localName) {
        uriWriter.writeAttributeValue(prefix, localName, null);

        uriWriter.writeAttributeUri("val", SystemColorIndex.nameOf(value));
        // Only the low 24 bits are written, as six uppercase hex digits: 0x001A2B3C gives
        // "1A2B3C", 0xFF123456 gives "123456", 0xFF gives "0000FF".
        if ((lastColor & 0xffffffffL) != 0xffffffffL)
            uriWriter.writeAttributeUri("lastClr", InvariantConverter.formatLong(lastColor & 0x00ffffffL & 0xffffffffL, "X6"));
        Iterator iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                ElementEntry child = (ElementEntry) iterator.next();
                // The name selects the cast, so a value of any other type throws
                // ClassCastException here.
                switch (transformNames.indexOf(child.getName())) {
                    case 2:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 3:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 4:
                        ((SimpleElement) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 5:
                        ((PlainElement) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 6:
                        ((PlaceholderElement) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 7:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 8:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 9:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 10:
                        ((TimeOffsetValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 11:
                        ((TimeOffsetValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 12:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 13:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 14:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 15:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 16:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 17:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 18:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 19:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 20:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 21:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 22:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 23:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 24:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 25:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 26:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 27:
                        ((ColorPercentValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 28:
                        ((GenericElement) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 29:
                        ((InverseGammaElement) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    default:
                        // Names outside 2..29 are dropped without failing the write.
                        break;
                }
            }
        } finally {
            // Runs in finally so the iterator is released even when a child write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Ends the element started at the top of this method, after all transforms.
        uriWriter.writeEndElement();
    }
}
