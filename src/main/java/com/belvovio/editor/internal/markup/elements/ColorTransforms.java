/*
 * Holds a color given as hue, saturation and luminance plus an ordered list of named transform
 * elements, and converts it to and from XML. The reader constructor reads hue, sat and lum
 * attributes into float fields. It turns each recognised child element into a NamedObject whose
 * value type depends on its name, and addTransform builds the same kinds of entry with no-argument
 * constructors. writeElement emits the three values as attributes, then replays the transform list
 * in order, casting each value back to the type chosen for its name. All three name switches
 * dispatch on indices from the shared attributeNames table, so the table and the switches must
 * stay in step.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Represents an element with a color in the HSL color model and its transforms.
 */
public class ColorTransforms extends TextElementBase {
    /**
     * Hue held as the attribute value divided by 60000, so an attribute of 7200000 is stored as
     * 120. writeElement multiplies by 60000 again on output.
     */
    private float hue;
    /**
     * Saturation held as a plain percentage number: both "50%" and "50000" are read as 50, and
     * writeElement turns 50 back into one of those two forms.
     */
    private float saturation;
    /**
     * Luminance uses the same scale and the same two input forms as saturation.
     */
    private float luminance;
    /**
     * Transform entries in document or insertion order, duplicates included. Each entry's value
     * type is fixed by its name, and writeElement casts on that basis.
     */
    private List<NamedObject> transforms;

    /**
     * Positions in this table are the case numbers used by the attribute switch (0 to 2 only), the
     * child switch, addTransform and writeElement (0 to 27). Inserting or reordering a name shifts
     * every one of those switches.
     */
    private static final NameIndex attributeNames = new NameIndex("hue",
            "sat",
            "lum",
            "tint",
            "shade",
            "comp",
            "inv",
            "gray",
            "alpha",
            "alphaOff",
            "alphaMod",
            "hueOff",
            "hueMod",
            "satOff",
            "satMod",
            "lumOff",
            "lumMod",
            "red",
            "redOff",
            "redMod",
            "green",
            "greenOff",
            "greenMod",
            "blue",
            "blueOff",
            "blueMod",
            "gamma",
            "invGamma");


    /**
     * Initializes a new instance of the {@link ColorTransforms} class.
     */
    public ColorTransforms() {
        // Gives hue, saturation and luminance their NaN start values and creates the empty
        // transform list.
        initFields();
    }

    private void initFields() {
        // NaN stands for "not read or set". A real value of 0 would be indistinguishable from a
        // missing one.
        hue = Float.NaN;
        saturation = Float.NaN;
        luminance = Float.NaN;

        // Always a fresh list, so getTransforms and addTransform never see null.
        transforms = new List<NamedObject>();
    }

    /**
     * Attributes are read before children, so the three float fields are already set by the time
     * any transform entry is built.
     */
    public ColorTransforms(XmlReader2 reader) {
        initFields();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only hue, sat and lum are taken as attributes here. Any other name, including
                // the transform names such as tint, returns false and is left unhandled by this
                // callback.
                switch (attributeNames.indexOf(name)) {
                    case 0: // hue
                        // The int is cast to float before dividing, so the division is floating
                        // point: "5400000" gives 90.0, and "100" gives about 0.00167 rather than
                        // 0.
                        hue = (float)XmlConvert.toInt32(value) / 60000;
                        return true;
                    case 1: // sat
                        // A trailing '%' selects the percent form: "50%" parses the text before
                        // the sign as a double, giving 50. Otherwise the value is read as a long
                        // and divided by 1000, so "50000" also gives 50. An empty value makes
                        // charAt throw StringIndexOutOfBoundsException.
                        saturation = value.charAt(value.length() - 1) == '%' ? (float)XmlConvert.toDouble(
                                StringHelper.substring(value, 0, value.length() -
                                        1)) : (float)(XmlConvert.toInt64(value)) / 1000;
                        return true;
                    case 2: // lum
                        // Same two accepted forms and the same scale as sat.
                        luminance = value.charAt(value.length() - 1) == '%' ? (float)XmlConvert.toDouble(
                                StringHelper.substring(value, 0, value.length() -
                                        1)) : (float)(XmlConvert.toInt64(value)) / 1000;
                        return true;
                    // Unmatched attribute names report false so that readAttributes is told this
                    // callback did not consume them.
                    default: return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Each recognised child becomes one NamedObject in document order. Repeated names
                // are kept as separate entries, and order matters because writeElement replays the
                // list as is.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    // A hue child element is separate from the hue attribute: it becomes a
                    // transform entry and leaves the hue field untouched.
                    case 0: { // hue
                        // Only hue and hueOff use TimeOffsetValue. The percentage-style names all
                        // use PercentValue4.
                        TimeOffsetValue k = new TimeOffsetValue(reader);
                        transforms.addItem(new NamedObject("hue", k));
                        break;
                    }
                    case 1: { // sat
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("sat", k));
                        break;
                    }
                    case 2: { // lum
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("lum", k));
                        break;
                    }
                    case 3: { // tint
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("tint", k));
                        break;
                    }
                    case 4: { // shade
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("shade", k));
                        break;
                    }
                    case 5: { // comp
                        // comp, inv, gray, gamma and invGamma each map to their own element type.
                        // The same pairing appears in addTransform and in writeElement's casts.
                        SimpleElement k = new SimpleElement(reader);
                        transforms.addItem(new NamedObject("comp", k));
                        break;
                    }
                    case 6: { // inv
                        PlainElement6 k = new PlainElement6(reader);
                        transforms.addItem(new NamedObject("inv", k));
                        break;
                    }
                    case 7: { // gray
                        PlaceholderElement4 k = new PlaceholderElement4(reader);
                        transforms.addItem(new NamedObject("gray", k));
                        break;
                    }
                    case 8: { // alpha
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("alpha", k));
                        break;
                    }
                    case 9: { // alphaOff
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("alphaOff", k));
                        break;
                    }
                    case 10: { // alphaMod
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("alphaMod", k));
                        break;
                    }
                    case 11: { // hueOff
                        TimeOffsetValue k = new TimeOffsetValue(reader);
                        transforms.addItem(new NamedObject("hueOff", k));
                        break;
                    }
                    case 12: { // hueMod
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("hueMod", k));
                        break;
                    }
                    case 13: { // satOff
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("satOff", k));
                        break;
                    }
                    case 14: { // satMod
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("satMod", k));
                        break;
                    }
                    case 15: { // lumOff
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("lumOff", k));
                        break;
                    }
                    case 16: { // lumMod
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("lumMod", k));
                        break;
                    }
                    case 17: { // red
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("red", k));
                        break;
                    }
                    case 18: { // redOff
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("redOff", k));
                        break;
                    }
                    case 19: { // redMod
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("redMod", k));
                        break;
                    }
                    case 20: { // green
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("green", k));
                        break;
                    }
                    case 21: { // greenOff
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("greenOff", k));
                        break;
                    }
                    case 22: { // greenMod
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("greenMod", k));
                        break;
                    }
                    case 23: { // blue
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("blue", k));
                        break;
                    }
                    case 24: { // blueOff
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("blueOff", k));
                        break;
                    }
                    case 25: { // blueMod
                        PercentValue4 k = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("blueMod", k));
                        break;
                    }
                    case 26: { // gamma
                        GenericElement2 k = new GenericElement2(reader);
                        transforms.addItem(new NamedObject("gamma", k));
                        break;
                    }
                    case 27: { // invGamma
                        PlainElement3 k = new PlainElement3(reader);
                        transforms.addItem(new NamedObject("invGamma", k));
                        break;
                    }

                    // A child name outside the table yields false and is not added to transforms,
                    // so it does not reappear when writeElement runs.
                    default: return false;
                }

                // Every matched case falls through to here to report the child as consumed.
                return true;
            }
        });
    }


    /**
     * Gets the hue of the HSL color.
     */
    public final float getHue() {
        return hue;
    }

    /**
     * Sets the hue of the HSL color.
     */
    public final void setHue(float value) {
        // No range check is made. The value is later written as round(value × 60000), so 90 gives
        // 5400000.
        hue = value;
    }

    /**
     * Gets the saturation of the HSL color.
     */
    public final float getSaturation() {
        return saturation;
    }

    /**
     * Sets the saturation of the HSL color.
     */
    public final void setSaturation(float value) {
        saturation = value;
    }

    /**
     * Gets the luminance of the HSL color.
     */
    public final float getLuminance() {
        return luminance;
    }

    /**
     * Sets the luminance of the HSL color.
     */
    public final void setLuminance(float value) {
        luminance = value;
    }

    /**
     * Gets linked transformations elements (tint, shade, etc).
     */
    public final List<NamedObject> getTransforms() {
        // Returns the list field itself, not a copy, so entries the caller adds or removes are
        // what writeElement writes.
        return transforms;
    }


    /**
     * Adds new transform to the {@link transforms} property.
     * @param name Transform element name.
     * @return Newly added transform object.
     */
    public final NamedObject addTransform(String name) {
        NamedObject newTransform;

        // The name must match a table entry exactly. The stored name comes from the case label,
        // and its value is a fresh default-constructed object of the type the reader uses for that
        // name.
        switch (attributeNames.indexOf(name)) {
            case 0: // hue
                newTransform = new NamedObject("hue", new TimeOffsetValue());
                break;
            case 1: // sat
                newTransform = new NamedObject("sat", new PercentValue4());
                break;
            case 2: // lum
                newTransform = new NamedObject("lum", new PercentValue4());
                break;
            case 3: // tint
                newTransform = new NamedObject("tint", new PercentValue4());
                break;
            case 4: // shade
                newTransform = new NamedObject("shade", new PercentValue4());
                break;
            case 5: // comp
                newTransform = new NamedObject("comp", new SimpleElement());
                break;
            case 6: // inv
                newTransform = new NamedObject("inv", new PlainElement6());
                break;
            case 7: // gray
                newTransform = new NamedObject("gray", new PlaceholderElement4());
                break;
            case 8: // alpha
                newTransform = new NamedObject("alpha", new PercentValue4());
                break;
            case 9: // alphaOff
                newTransform = new NamedObject("alphaOff", new PercentValue4());
                break;
            case 10: // alphaMod
                newTransform = new NamedObject("alphaMod", new PercentValue4());
                break;
            case 11: // hueOff
                newTransform = new NamedObject("hueOff", new TimeOffsetValue());
                break;
            case 12: // hueMod
                newTransform = new NamedObject("hueMod", new PercentValue4());
                break;
            case 13: // satOff
                newTransform = new NamedObject("satOff", new PercentValue4());
                break;
            case 14: // satMod
                newTransform = new NamedObject("satMod", new PercentValue4());
                break;
            case 15: // lumOff
                newTransform = new NamedObject("lumOff", new PercentValue4());
                break;
            case 16: // lumMod
                newTransform = new NamedObject("lumMod", new PercentValue4());
                break;
            case 17: // red
                newTransform = new NamedObject("red", new PercentValue4());
                break;
            case 18: // redOff
                newTransform = new NamedObject("redOff", new PercentValue4());
                break;
            case 19: // redMod
                newTransform = new NamedObject("redMod", new PercentValue4());
                break;
            case 20: // green
                newTransform = new NamedObject("green", new PercentValue4());
                break;
            case 21: // greenOff
                newTransform = new NamedObject("greenOff", new PercentValue4());
                break;
            case 22: // greenMod
                newTransform = new NamedObject("greenMod", new PercentValue4());
                break;
            case 23: // blue
                newTransform = new NamedObject("blue", new PercentValue4());
                break;
            case 24: // blueOff
                newTransform = new NamedObject("blueOff", new PercentValue4());
                break;
            case 25: // blueMod
                newTransform = new NamedObject("blueMod", new PercentValue4());
                break;
            case 26: // gamma
                newTransform = new NamedObject("gamma", new GenericElement2());
                break;
            case 27: // invGamma
                newTransform = new NamedObject("invGamma", new PlainElement3());
                break;

            // Any name not in the table, such as "Tint" with a capital letter, throws with the
            // message "Wrong element: " plus the name, and the list is left unchanged.
            default: throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        // Appended last, so the new transform is written after every existing one.
        transforms.addItem(newTransform);
        return newTransform;
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Opens this element's output. Every attribute write below must come before the first
        // transform is written, and writeEndElement at the end closes it.
        writer.writeAttributeValue(prefix, name, null);

        // Hue is scaled back to the attribute form and rounded: 120 becomes 7200000, and 0.5
        // becomes 30000.
        writer.writeAttributeUri("hue", XmlConvert.toString(TypeHelper.toInt(
                Double.valueOf(MathHelper.round(this.hue * 60000.0F)), 14)));

        // Strict output keeps the percent form, so 50 is written as "50%". Otherwise 50 × 1000 is
        // rounded and written as 50000. Either form reads back to 50 through the constructor.
        if (writer.useStrictUris)
            writer.writeAttributeUri("sat", StringHelper.concat(new String[]{XmlConvert.toString(this.saturation), "%"}));
        else
            writer.writeAttributeUri("sat", XmlConvert.toString(TypeHelper.toInt(
                    Double.valueOf(MathHelper.round(this.saturation * 1000.0F)), 14)));

        // Same two output forms as sat, chosen by the same writer flag.
        if (writer.useStrictUris)
            writer.writeAttributeUri("lum", StringHelper.concat(new String[]{XmlConvert.toString(this.luminance), "%"}));
        else
            writer.writeAttributeUri("lum", XmlConvert.toString(TypeHelper.toInt(
                    Double.valueOf(MathHelper.round(this.luminance * 1000.0F)), 14)));

        Iterator iterator = this.transforms.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject transform = (NamedObject) iterator.next();
                // The cast in each case must match the type the reader and addTransform create for
                // that name, or a ClassCastException is thrown here. With no default case, an
                // entry whose name is not in the table is skipped.
                switch (attributeNames.indexOf(transform.getName())) {
                    case 0:
                        ((TimeOffsetValue)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 1:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 2:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 3:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 4:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 5:
                        ((SimpleElement)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 6:
                        ((PlainElement6)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 7:
                        ((PlaceholderElement4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 8:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 9:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 10:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 11:
                        ((TimeOffsetValue)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 12:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 13:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 14:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 15:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 16:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 17:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 18:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 19:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 20:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 21:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 22:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 23:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 24:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 25:
                        ((PercentValue4)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 26:
                        ((GenericElement2)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                    case 27:
                        ((PlainElement3)transform.getValue()).writeElement(
                                "a", writer, transform.getName());
                        break;
                }
            }
        } finally {
            // Runs even if a transform's writeElement throws, disposing the iterator only when it
            // implements IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // Closes the element opened at the top, after all transforms.
        writer.writeEndElement();
    }
}
