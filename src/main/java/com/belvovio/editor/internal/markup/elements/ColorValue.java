/*
 * Models a color element that carries a "val" attribute, an optional "lastClr" attribute and an
 * ordered list of named transform children, and moves it between XML and an in-memory form. The
 * reader constructor fills the fields from attributes and appends one NamedObject per recognised
 * child. addTransform lets code append the same kinds of entries directly, and writeElement emits
 * them back in list order. All three switch on indices into the shared transformNames table, so a
 * given index picks the same element type in every method. Fields start from reset(), whose
 * defaults decide which optional attributes get written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Default state comes from reset(); the no-argument constructor gives an empty color for code to
 * fill, while the XmlReader2 constructor builds one from markup.
 */
public class ColorValue extends TextElementBase {

    /**
     * Holds the code returned by SystemColorIndex.parse for "val" and is turned back into a name
     * with SystemColorIndex.nameOf on write; unlike lastColor it has no absent state and is always
     * written.
     */
    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    /**
     * Kept in a long so that 0xffffffff can stand for "not set": only when the low 32 bits differ
     * from that value is "lastClr" written.
     */
    private long lastColor;

    public final long getLastColor() {
        return lastColor;
    }

    /**
     * Setting 0xffffffff, or any long whose low 32 bits are all ones, makes writeElement omit
     * "lastClr".
     */
    public final void setLastColor(long value) {
        lastColor = value;
    }

    /**
     * Ordered list of transforms; each entry pairs the element name with its value object, and
     * writeElement casts the value by the name's index, so an entry whose value type does not
     * match its name fails with a ClassCastException on write.
     */
    private List<NamedObject> transforms;

    /**
     * Returns the field itself, so entries added through it are written by writeElement.
     */
    public final List<NamedObject> getTransforms() {
        return transforms;
    }

    /**
     * Indices 0 and 1 are the attributes "val" and "lastClr"; 2 through 29 are the child transform
     * names. The switches in addTransform, the reader constructor and writeElement hard-code these
     * positions, so inserting or reordering a name shifts every case after it; for example "alpha"
     * is index 7 and must map to PercentValue4 in all three places.
     */
    private static final NameIndex transformNames = new NameIndex("val", "lastClr", "tint", "shade", "comp", "inv", "gray", "alpha",
            "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red",
            "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");

    /**
     * Produces val 0, no last color and an empty transform list.
     */
    public ColorValue() {
        reset();
    }

    /**
     * Shared by both constructors so that attributes absent from the markup keep these defaults.
     */
    private void reset() {
        value = 0;
        // Sentinel for "no last color"; writeElement skips "lastClr" while the low 32 bits equal
        // it.
        lastColor = 0xffffffffL;
        transforms = new List<NamedObject>();
    }

    /**
     * Appends a fresh, default-constructed value under the canonical name and returns the entry so
     * the caller can set it. The type is chosen by the name's index, for example "tint" at 2 gets
     * a PercentValue4. Names outside 2..29, including the attribute names "val" and "lastClr",
     * reach the default branch and throw.
     */
    public final NamedObject addTransform(String name) {
        NamedObject entry;
        switch (transformNames.indexOf(name)) {
            case 2:
                entry = new NamedObject("tint", new PercentValue4());
                break;
            case 3:
                entry = new NamedObject("shade", new PercentValue4());
                break;
            case 4:
                entry = new NamedObject("comp", new SimpleElement());
                break;
            case 5:
                entry = new NamedObject("inv", new PlainElement());
                break;
            case 6:
                entry = new NamedObject("gray", new PlaceholderElement());
                break;
            case 7:
                entry = new NamedObject("alpha", new PercentValue4());
                break;
            case 8:
                entry = new NamedObject("alphaOff", new PercentValue4());
                break;
            case 9:
                entry = new NamedObject("alphaMod", new PercentValue4());
                break;
            case 10:
                // "hue" and "hueOff" are the two transforms holding a TimeOffsetValue, while
                // "hueMod" at index 12 uses PercentValue4.
                entry = new NamedObject("hue", new TimeOffsetValue());
                break;
            case 11:
                entry = new NamedObject("hueOff", new TimeOffsetValue());
                break;
            case 12:
                entry = new NamedObject("hueMod", new PercentValue4());
                break;
            case 13:
                entry = new NamedObject("sat", new PercentValue4());
                break;
            case 14:
                entry = new NamedObject("satOff", new PercentValue4());
                break;
            case 15:
                entry = new NamedObject("satMod", new PercentValue4());
                break;
            case 16:
                entry = new NamedObject("lum", new PercentValue4());
                break;
            case 17:
                entry = new NamedObject("lumOff", new PercentValue4());
                break;
            case 18:
                entry = new NamedObject("lumMod", new PercentValue4());
                break;
            case 19:
                entry = new NamedObject("red", new PercentValue4());
                break;
            case 20:
                entry = new NamedObject("redOff", new PercentValue4());
                break;
            case 21:
                entry = new NamedObject("redMod", new PercentValue4());
                break;
            case 22:
                entry = new NamedObject("green", new PercentValue4());
                break;
            case 23:
                entry = new NamedObject("greenOff", new PercentValue4());
                break;
            case 24:
                entry = new NamedObject("greenMod", new PercentValue4());
                break;
            case 25:
                entry = new NamedObject("blue", new PercentValue4());
                break;
            case 26:
                entry = new NamedObject("blueOff", new PercentValue4());
                break;
            case 27:
                entry = new NamedObject("blueMod", new PercentValue4());
                break;
            case 28:
                entry = new NamedObject("gamma", new GenericElement());
                break;
            case 29:
                entry = new NamedObject("invGamma", new PlainElement3());
                break;
            default:
                // The message carries the rejected name, e.g. "Wrong element: foo"; nothing is
                // added to transforms in this case.
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        // Appending keeps insertion order, which is the order writeElement emits the children.
        transforms.addItem(entry);
        return entry;
    }

    /**
     * Builds the color from the reader: attributes first, then each child in document order.
     */
    public ColorValue(final XmlReader2 reader) {
        // reset() must run before parsing so unspecified attributes keep their defaults and
        // transforms exists before children are appended.
        reset();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only indices 0 and 1 are attributes; any other name, including a transform name
                // seen as an attribute, returns false to signal it was not consumed here.
                switch (transformNames.indexOf(name)) {
                    case 0:
                        // Only the numeric code from SystemColorIndex.parse is kept; the text is
                        // rebuilt from it with nameOf on write.
                        ColorValue.this.value = SystemColorIndex.parse(value);
                        return true;
                    case 1:
                        // The parsed value is stored whole; writeElement later keeps only its low
                        // 24 bits.
                        ColorValue.this.lastColor = parseHexLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Each accepted child becomes one NamedObject appended in document order, so the transform
        // sequence from the markup is preserved on write.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {

                // Switches on the reader's current local name with the same index mapping as
                // addTransform, so a "lumMod" child (index 18) yields a PercentValue4 read from
                // the reader.
                switch (transformNames.indexOf(reader.getLocalName())) {
                    case 2: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("tint", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 3: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("shade", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 4: {
                        SimpleElement element = new SimpleElement(reader);
                        NamedObject item = new NamedObject("comp", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 5: {
                        PlainElement element = new PlainElement(reader);
                        NamedObject item = new NamedObject("inv", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 6: {
                        PlaceholderElement element = new PlaceholderElement(reader);
                        NamedObject item = new NamedObject("gray", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 7: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("alpha", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 8: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("alphaOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 9: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("alphaMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 10: {
                        TimeOffsetValue element = new TimeOffsetValue(reader);
                        NamedObject item = new NamedObject("hue", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 11: {
                        TimeOffsetValue element = new TimeOffsetValue(reader);
                        NamedObject item = new NamedObject("hueOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 12: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("hueMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 13: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("sat", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 14: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("satOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 15: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("satMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 16: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("lum", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 17: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("lumOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 18: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("lumMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 19: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("red", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 20: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("redOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 21: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("redMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 22: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("green", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 23: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("greenOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 24: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("greenMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 25: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("blue", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 26: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("blueOff", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 27: {
                        PercentValue4 element = new PercentValue4(reader);
                        NamedObject item = new NamedObject("blueMod", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 28: {
                        GenericElement element = new GenericElement(reader);
                        NamedObject item = new NamedObject("gamma", element);
                        transforms.addItem(item);
                        break;
                    }
                    case 29: {
                        PlainElement3 element = new PlainElement3(reader);
                        NamedObject item = new NamedObject("invGamma", element);
                        transforms.addItem(item);
                        break;
                    }
                    // Unknown children, and "val" or "lastClr" appearing as child names, return
                    // false and are not recorded in transforms.
                    default:
                        return false;
                }
                // Returned for every recognised child, after its entry has been appended.
                return true;
            }
        });
    }

    /**
     * Writes the start, the attributes, each transform child with prefix "a" in list order, then
     * the end element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter uriWriter, String localName) {
        // Paired with writeEndElement at the end; everything written in between belongs to this
        // element.
        uriWriter.writeAttributeValue(prefix, localName, null);

        // Written unconditionally, so a color never set still emits the name for code 0.
        uriWriter.writeAttributeUri("val", SystemColorIndex.nameOf(value));
        // The 0xffffffff mask ignores the high 32 bits of the long when testing the sentinel; the
        // value written keeps only the low 24 bits, formatted with "X6", so 0x12FF8000 is written
        // from 0xFF8000.
        if ((lastColor & 0xffffffffL) != 0xffffffffL)
            uriWriter.writeAttributeUri("lastClr", InvariantConverter.toStringFormat(lastColor & 0x00ffffffL & 0xffffffffL, "X6"));
        // Iterates explicitly so the finally block can dispose the iterator when it implements
        // IDisposable.
        Iterator iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = (NamedObject) iterator.next();
                // Dispatches on the entry's name rather than the value's runtime type; each case
                // casts the value to the class that index gets in addTransform and the reader
                // constructor.
                switch (transformNames.indexOf(child.getName())) {
                    // Children are always written with prefix "a", whatever prefix this element
                    // was given, and with the entry's name as the local name.
                    case 2:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 3:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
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
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 8:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 9:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    // "hue" and "hueOff" hold TimeOffsetValue, matching how they are constructed;
                    // a value of any other type under these names fails this cast.
                    case 10:
                        ((TimeOffsetValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 11:
                        ((TimeOffsetValue) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 12:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 13:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 14:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 15:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 16:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 17:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 18:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 19:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 20:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 21:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 22:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 23:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 24:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 25:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 26:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 27:
                        ((PercentValue4) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    // "gamma" and "invGamma" have value types of their own, GenericElement and
                    // PlainElement3, and must keep them consistently across all three switches.
                    case 28:
                        ((GenericElement) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    case 29:
                        ((PlainElement3) (child.getValue())).writeElement("a", uriWriter, child.getName());
                        break;
                    // Entries whose name is not in 2..29 are dropped silently on write, rather
                    // than raising an error as addTransform does.
                    default:
                        break;
                }
            }
        } finally {
            // Runs even if writing a child throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes the element opened at the start, after all children.
        uriWriter.writeEndElement();
    }
}
