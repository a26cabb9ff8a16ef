/*
 * Holds a color given as red, green and blue channel values on a percent scale, plus an ordered
 * list of color transforms, and reads and writes it as XML. The reading constructor parses the r,
 * g and b attributes into floats. It then turns each recognized child element into a NamedObject,
 * whose name records the kind of transform and whose value is the parsed child, and appends it to
 * transforms in document order. writeElement emits r, g and b in either percent or thousandths
 * form, depending on the writer, followed by each transform in list order. parseLong lets callers
 * add an empty transform by name, and TRANSFORM_NAMES ties all three switches together by
 * position.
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

public class RgbColor extends TextElementBase
{
    /**
     * initFields runs first so that channels missing from the input stay NaN and the transforms
     * list exists. Without it, transforms would be null and the first addItem during readChildren
     * would throw a NullPointerException.
     */
    public RgbColor(XmlReader2 reader)
    {
        initFields();

        this.readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Cases 0 to 2 are r, g and b. Any other attribute returns false, so
                // readAttributes treats it as unhandled rather than storing it.
                switch (TRANSFORM_NAMES.indexOf(name))
                {
                    case 0:
                    {
                        // Two input forms map to one percent scale. A trailing % is stripped and
                        // the rest is parsed as a decimal, so "42.5%" gives 42.5. A bare value is
                        // parsed as an integer counted in thousandths of a percent, so "42500"
                        // also gives 42.5.
                        float percent = value.charAt(value.length() - 1) == '%'
                            ? (float)XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) :
                            XmlConvert.toInt(value) / 1000f;
                        red = percent;
                        return true;
                    }
                    case 1:
                    {
                        float percent = value.charAt(value.length() - 1) == '%'
                            ? (float)XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) :
                            XmlConvert.toInt(value) / 1000f;
                        // Green follows the same two-form rule as red, and blue below does the
                        // same, so all three channels share one scale.
                        green = percent;
                        return true;
                    }
                    case 2:
                    {
                        float percent = value.charAt(value.length() - 1) == '%'
                            ? (float)XmlConvert.toDouble(StringHelper.substring(value, 0, value.length() - 1)) :
                            XmlConvert.toInt(value) / 1000f;
                        blue = percent;
                        return true;
                    }
                    default:
                        return false;
                }


            }
        });

        this.readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 xmlReader)
            {
                // Cases 3 to 30 cover the transform elements. Each child is parsed by the element
                // type that matches its kind and wrapped with its name, so writeElement can
                // recover the type from the name alone.
                switch (TRANSFORM_NAMES.indexOf(reader.getLocalName()))
                {
                    case 3:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        // Transforms are appended rather than keyed by name. Repeated children,
                        // such as two alpha elements, are all kept in their original order, and
                        // that order is the order they are written in.
                        transforms.addItem(new NamedObject("tint", percent));
                        break;
                    }
                    case 4:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("shade", percent));
                        break;
                    }
                    case 5:
                    {
                        // comp, inv, gray, gamma and invGamma each use their own element type, and
                        // hue and hueOff use TimeOffsetValue, while the rest use PercentValue4.
                        // writeElement and parseLong repeat this same pairing of name and type,
                        // and writeElement casts by name, so changing a type here means changing
                        // it in both places.
                        SimpleElement simple = new SimpleElement(reader);
                        transforms.addItem(new NamedObject("comp", simple));
                        break;
                    }
                    case 6:
                    {
                        PlainElement6 plain = new PlainElement6(reader);
                        transforms.addItem(new NamedObject("inv", plain));
                        break;
                    }
                    case 7:
                    {
                        PlaceholderElement4 placeholder = new PlaceholderElement4(reader);
                        transforms.addItem(new NamedObject("gray", placeholder));
                        break;
                    }
                    case 8:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("alpha", percent));
                        break;
                    }
                    case 9:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("alphaOff", percent));
                        break;
                    }
                    case 10:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("alphaMod", percent));
                        break;
                    }
                    case 11:
                    {
                        // hue and hueOff are the only transforms stored as TimeOffsetValue, and
                        // the cast in writeElement cases 11 and 12 relies on that.
                        TimeOffsetValue timeOffset = new TimeOffsetValue(reader);
                        transforms.addItem(new NamedObject("hue", timeOffset));
                        break;
                    }
                    case 12:
                    {
                        TimeOffsetValue timeOffset = new TimeOffsetValue(reader);
                        transforms.addItem(new NamedObject("hueOff", timeOffset));
                        break;
                    }
                    case 13:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("hueMod", percent));
                        break;
                    }
                    case 14:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("sat", percent));
                        break;
                    }
                    case 15:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("satOff", percent));
                        break;
                    }
                    case 16:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("satMod", percent));
                        break;
                    }
                    case 17:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("lum", percent));
                        break;
                    }
                    case 18:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("lumOff", percent));
                        break;
                    }
                    case 19:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("lumMod", percent));
                        break;
                    }
                    case 20:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("red", percent));
                        break;
                    }
                    case 21:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("redOff", percent));
                        break;
                    }
                    case 22:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("redMod", percent));
                        break;
                    }
                    case 23:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("green", percent));
                        break;
                    }
                    case 24:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("greenOff", percent));
                        break;
                    }
                    case 25:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("greenMod", percent));
                        break;
                    }
                    case 26:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("blue", percent));
                        break;
                    }
                    case 27:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("blueOff", percent));
                        break;
                    }
                    case 28:
                    {
                        PercentValue4 percent = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("blueMod", percent));
                        break;
                    }
                    case 29:
                    {
                        GenericElement2 generic = new GenericElement2(reader);
                        transforms.addItem(new NamedObject("gamma", generic));
                        break;
                    }
                    case 30:
                    {
                        PlainElement3 plainEl = new PlainElement3(reader);
                        transforms.addItem(new NamedObject("invGamma", plainEl));
                        break;
                    }
                    default:
                        // An unrecognized child returns false so readChildren can handle it. It is
                        // neither stored in transforms nor written out later.
                        return false;
                }
                return true;
            }
        });
    }

    public RgbColor() {
        initFields();
    }

    
    /**
     * NaN marks a channel that was never read or set. writeElement does not test for it and still
     * writes r, g and b, so callers building a color in code should set all three channels.
     */
    private void initFields() {
        red = Float.NaN;
        green = Float.NaN;
        blue = Float.NaN;
        // Each instance gets its own list, so transforms added to one color never appear in
        // another.
        transforms = new List<NamedObject>();
    }

    
    @Override
    public void writeElement(String nameSpace, OoxmlUriWriter writer, String elementName)
    {
        // This call is paired with writeEndElement at the end. The r, g and b attributes come
        // first, then the transform children, so attributes are written before any child element.
        writer.writeAttributeValue(nameSpace, elementName, null);

            // useStrictUris selects the percent form. A red of 42.5 is written here as "42.5%",
            // and in the other branch as 42500, which reverses the two reading rules in the
            // constructor.
            if (writer.useStrictUris)
            {
                writer.writeAttributeUri("r", StringHelper.concat(new String[] { XmlConvert.toString(this.red), "%" }));
            }
            else
            {
                // Multiplying by 1000 and rounding turns the percent back into a whole number of
                // thousandths, so precision finer than a thousandth of a percent is lost. For
                // example, 42.5004 becomes 42500, which reads back as 42.5.
                writer.writeAttributeUri("r", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.red * 1000f)), 14)));
            }
            if (writer.useStrictUris)
            {
                writer.writeAttributeUri("g", StringHelper.concat(new String[] { XmlConvert.toString(this.green), "%" }));
            }
            else
            {
                writer.writeAttributeUri("g", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.green * 1000f)), 14)));
            }
            if (writer.useStrictUris)
            {
                writer.writeAttributeUri("b", StringHelper.concat(new String[] { XmlConvert.toString(this.blue), "%" }));
            }
            else
            {
                writer.writeAttributeUri("b", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.blue * 1000f)), 14)));
            }


        // Entries are written in list order, so the output keeps the order in which transforms
        // were read or added through parseLong or getTransforms.
        Iterator<NamedObject> iterator = this.transforms.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject e = iterator.next();
                // The name stored in each entry selects the cast. An entry named r, g or b, or
                // with a name absent from TRANSFORM_NAMES, matches no case and is skipped without
                // output.
                switch (TRANSFORM_NAMES.indexOf(e.getName()))
                {
                    case 3:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 4:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 5:
                    {
                        ((SimpleElement)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 6:
                    {
                        ((PlainElement6)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 7:
                    {
                        ((PlaceholderElement4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 8:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 9:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 10:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 11:
                    {
                        ((TimeOffsetValue)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 12:
                    {
                        ((TimeOffsetValue)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 13:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 14:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 15:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 16:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 17:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 18:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 19:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 20:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 21:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 22:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 23:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 24:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 25:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 26:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 27:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 28:
                    {
                        ((PercentValue4)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 29:
                    {
                        ((GenericElement2)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                    case 30:
                    {
                        ((PlainElement3)e.getValue()).writeElement("a", writer, e.getName());
                        break;
                    }
                }
            }
        }
        finally
        {
            // The finally block disposes the iterator when it implements IDisposable, even if a
            // child write throws partway through the list.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
            {
                IDisposable disposable = (IDisposable)iterator;
                disposable.dispose();
            }
        }
        writer.writeEndElement();
    }

    
    /**
     * Creates an empty transform of the type that matches the name, appends it to transforms, and
     * returns it so the caller can fill in its value. For example, parseLong("lumMod") adds a
     * NamedObject named lumMod holding a new PercentValue4 at the end of the list.
     */
    public final NamedObject parseLong(String name) {
        NamedObject e;

        switch (TRANSFORM_NAMES.indexOf(name))
    {
        // The cases start at 3 because positions 0 to 2 in TRANSFORM_NAMES are the channel
        // attributes, not transforms.
        case 3:
        {
            e = new NamedObject("tint", new PercentValue4());
            break;
        }
        case 4:
        {
            e = new NamedObject("shade", new PercentValue4());
            break;
        }
        case 5:
        {
            e = new NamedObject("comp", new SimpleElement());
            break;
        }
        case 6:
        {
            e = new NamedObject("inv", new PlainElement6());
            break;
        }
        case 7:
        {
            e = new NamedObject("gray", new PlaceholderElement4());
            break;
        }
        case 8:
        {
            e = new NamedObject("alpha", new PercentValue4());
            break;
        }
        case 9:
        {
            e = new NamedObject("alphaOff", new PercentValue4());
            break;
        }
        case 10:
        {
            e = new NamedObject("alphaMod", new PercentValue4());
            break;
        }
        case 11:
        {
            e = new NamedObject("hue", new TimeOffsetValue());
            break;
        }
        case 12:
        {
            e = new NamedObject("hueOff", new TimeOffsetValue());
            break;
        }
        case 13:
        {
            e = new NamedObject("hueMod", new PercentValue4());
            break;
        }
        case 14:
        {
            e = new NamedObject("sat", new PercentValue4());
            break;
        }
        case 15:
        {
            e = new NamedObject("satOff", new PercentValue4());
            break;
        }
        case 16:
        {
            e = new NamedObject("satMod", new PercentValue4());
            break;
        }
        case 17:
        {
            e = new NamedObject("lum", new PercentValue4());
            break;
        }
        case 18:
        {
            e = new NamedObject("lumOff", new PercentValue4());
            break;
        }
        case 19:
        {
            e = new NamedObject("lumMod", new PercentValue4());
            break;
        }
        case 20:
        {
            e = new NamedObject("red", new PercentValue4());
            break;
        }
        case 21:
        {
            e = new NamedObject("redOff", new PercentValue4());
            break;
        }
        case 22:
        {
            e = new NamedObject("redMod", new PercentValue4());
            break;
        }
        case 23:
        {
            e = new NamedObject("green", new PercentValue4());
            break;
        }
        case 24:
        {
            e = new NamedObject("greenOff", new PercentValue4());
            break;
        }
        case 25:
        {
            e = new NamedObject("greenMod", new PercentValue4());
            break;
        }
        case 26:
        {
            e = new NamedObject("blue", new PercentValue4());
            break;
        }
        case 27:
        {
            e = new NamedObject("blueOff", new PercentValue4());
            break;
        }
        case 28:
        {
            e = new NamedObject("blueMod", new PercentValue4());
            break;
        }
        case 29:
        {
            e = new NamedObject("gamma", new GenericElement2());
            break;
        }
        case 30:
        {
            e = new NamedObject("invGamma", new PlainElement3());
            break;
        }
        // r, g and b are entries in TRANSFORM_NAMES but not transforms, so they land here along
        // with unknown names. The exception is thrown before addItem, so the list is left
        // unchanged.
        default:
            throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
    }

        // Because entries are appended, repeated calls with the same name add separate entries
        // rather than replacing an existing one, and each entry is later written as its own child
        // element.
        transforms.addItem(e);
        return e;
    }

    /**
     * Gets the r value.
     *
     * @return The r value.
     */
    
    public final float getRed() { return red; }

    /**
     * Sets the r value.
     *
     * @param value Value which will be set.
     */
    public final void setRed(float value) { red = value; }

    /**
     * Red channel on the percent scale used by both reading rules, so 100 stands for 100%. It is
     * NaN until read or set.
     */
    private float red;

    /**
     * Gets the g value.
     *
     * @return The g value.
     */
    
    public final float getGreen() { return green; }

    /**
     * Sets the g value.
     *
     * @param value Value which will be set.
     */
    public final void setGreen(float value) { green = value; }

    /**
     * Green channel on the same percent scale as red, and NaN until read or set.
     */
    private float green;

    /**
     * Gets the b value.
     *
     * @return The b value.
     */
    
    public final float getBlue() { return blue; }

    /**
     * Sets the b value.
     *
     * @param value Value which will be set.
     */
    public final void setBlue(float value) { blue = value; }

    /**
     * Blue channel on the same percent scale as red, and NaN until read or set.
     */
    private float blue;

    /**
     * Gets the transforms value.
     *
     * @return The transforms value.
     */
    
    public final List<NamedObject> getTransforms() { return transforms; }

    /**
     * getTransforms returns this list object itself, so items a caller adds through it are written
     * by writeElement just like parsed ones. Only names at positions 3 to 30 of TRANSFORM_NAMES
     * produce output.
     */
    private List<NamedObject> transforms;

    /**
     * Positions 0 to 2 are the channel attributes and 3 to 30 are the transform elements. The
     * constructor, writeElement and parseLong all hard-code these positions, so inserting a name
     * shifts every later case.
     */
    private static final
    NameIndex TRANSFORM_NAMES = new NameIndex(new String[] { "r", "g", "b", "tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma" });
}
