/*
 * Holds a positioned run of text on top of an IntersectingBox, with its font, color, url and
 * ascent and descent metrics, and exposes each field through property and method lookups keyed by
 * strings. The typed constructor runs initGlyphFragment, which stores the text through setValue so
 * that length and the leading and trailing blank counts are derived from it at once.
 * addFieldNames, the four property overloads, invokeMethod and getProperty's invoker cases share
 * one set of names, so they must be edited together; unknown or null names are passed to the
 * IntersectingBox versions. isEmpty caches its answer in empty and emptyInitilized, and toXML
 * writes the fragment as a Glyphs element with the text, box size, color and a Data string
 * separated by ||.
 */
package com.belvovio.editor.internal.drawing.path;

import com.belvovio.editor.internal.core.api.pd.internal.util.BooleanFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.core.api.pd.internal.runtime.Context;
import com.belvovio.editor.internal.core.api.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.core.api.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.XmlEscaper;
import com.belvovio.editor.internal.pdf.internal.layout.IntersectingBox;

public class GlyphFragment extends IntersectingBox implements LookupTable {
    public double ascentPoints;
    public double descentPoints;
    public int color;
    public String fontName;
    /**
     * Text as given at construction or through the InitialText property; toXML serializes this
     * field, not value, so setValue alone does not change the written text.
     */
    public String initialText;
    public boolean useSizePoints;
    public String url;
    /**
     * Current text; setValue keeps length and both blank counts in step with it, but the lowercase
     * "value" property writes it directly and leaves them as they were.
     */
    public String value;
    public int length;
    public boolean empty;
    /**
     * Guards the cache in empty; while this is false, the next isEmpty call recomputes empty and
     * overwrites whatever was stored there.
     */
    public boolean emptyInitilized;
    /**
     * Number of blank characters at the start and end of value, filled by
     * calcInvisibleSymbolsCount.
     */
    public int invisibleSymbolsBeforeTextCount;
    public int invisibleSymbolsAfterTextCount;

    public GlyphFragment(Context context)
    {
        // The context argument is not used: Context.EMPTY is passed on and initGlyphFragment is
        // not run, so the fields declared here stay unset until a caller fills them, for example
        // through setProperty.
        super(Context.EMPTY);
    }

    public GlyphFragment(String initialText, double x1, double y1, double x2, double y2, String fontName, int color, String url)
    {
        super(Context.EMPTY);
        initGlyphFragment(this, initialText, x1, y1, x2, y2, fontName, color, url);
    }

    protected static void initGlyphFragment(GlyphFragment obj, String initialText, double x1, double y1, double x2, double y2, String fontName, int color, String url) {
        // Cleared so that the first isEmpty call works from the new text rather than from an
        // earlier cached answer.
        obj.emptyInitilized = false;
        obj.empty = false;
        obj.length = 0;

        IntersectingBox.init(obj);
        obj.initialText = initialText;
        // setValue calls length() on initialText, so a null text throws NullPointerException here;
        // it also sets length and the two blank counts.
        obj.setValue(initialText);
        obj.fontName = fontName;
        obj.url = url;
        obj.setCoordinate(x1, y1, x2, y2);
        obj.color = color;
        obj.ascentPoints = 0;
        obj.descentPoints = 0;
        obj.useSizePoints = false;
        obj.elementIndex = -1;
    }

    @Override
    public void addFieldNames(ObjectList<String> fieldNames)
    {
        // Pushes this class's names before the base class's. Every name here is also a case in
        // getProperty, while IsEmpty and Length have no case in setProperty and fall through to
        // the base class there.
        fieldNames.push("invisibleSymbolsAfterTextCount");
        fieldNames.push("invisibleSymbolsBeforeTextCount");
        fieldNames.push("emptyInitilized");
        fieldNames.push("IsEmpty");
        fieldNames.push("empty");
        fieldNames.push("length");
        fieldNames.push("value");
        fieldNames.push("URL");
        fieldNames.push("Value");
        fieldNames.push("isUseSizePoints");
        fieldNames.push("Length");
        fieldNames.push("InitialText");
        fieldNames.push("FontName");
        fieldNames.push("Color");
        fieldNames.push("DescentPoints");
        fieldNames.push("AscentPoints");
        super.addFieldNames(fieldNames);
    }

    public void setAscentPoints(double ascentPoints)
    {
        this.ascentPoints = ascentPoints;
    }
    public void setDescentPoints(double descentPoints)
    {
        this.descentPoints = descentPoints;
    }

    public GlyphFragment toInputTextFragment()
    {
        // Returns this same instance, not a copy, so changes made through the result change this
        // fragment.
        return this;
    }

    /**
     * Sets a numeric field by its name and returns the given value.
     */
    @Override
    public double setDoubleProperty(String propertyName, double value, boolean handleProperties)
    {
        if (propertyName == null)
        {
            return super.setDoubleProperty(propertyName, value, handleProperties);
        }
        // Integer fields take the value cast with (int), which truncates toward zero: 3.9 stores 3
        // and -2.7 stores -2, yet the uncast value is returned. "length" sets only the field,
        // leaving value and the blank counts untouched, and "Length" has no case here.
        switch (propertyName)
        {
            case "AscentPoints":
                ascentPoints = value;
                return value;

            case "DescentPoints":
                descentPoints = value;
                return value;

            case "length":
                length = (int) value;
                return value;

            case "invisibleSymbolsAfterTextCount":
                invisibleSymbolsAfterTextCount = (int) value;
                return value;

            case "invisibleSymbolsBeforeTextCount":
                invisibleSymbolsBeforeTextCount = (int) value;
                return value;

            case "Color":
                color = (int) value;
                return value;

            default:
                return super.setDoubleProperty(propertyName, value, handleProperties);
        }
    }

    /**
     * Reads a numeric field by its name.
     */
    @Override
    public double getDoubleProperty(String propertyName, boolean throwErrors, boolean handleProperties)
    {
        if (propertyName == null)
        {
            return super.getDoubleProperty(propertyName, throwErrors, handleProperties);
        }
        switch (propertyName)
        {
            case "AscentPoints":
                return ascentPoints;

            case "DescentPoints":
                return descentPoints;

            // Both spellings read the length field through getLength.
            case "length":
            case "Length":
                return getLength();

            case "invisibleSymbolsAfterTextCount":
                return invisibleSymbolsAfterTextCount;

            case "invisibleSymbolsBeforeTextCount":
                return invisibleSymbolsBeforeTextCount;

            case "Color":
                return color;

            default:
                return super.getDoubleProperty(propertyName, throwErrors, handleProperties);
        }
    }

    /**
     * Sets a field by its name and returns the given value.
     */
    @Override
    public Object setProperty(String propertyName, Object value, boolean handleProperties)
    {
        if (propertyName == null)
        {
            return super.setProperty(propertyName, value, handleProperties);
        }
        // Each case returns the argument as passed, not the converted value.
        switch (propertyName)
        {
            case "AscentPoints":
                ascentPoints = ValueConverter.toDouble(value);
                return value;

            case "DescentPoints":
                descentPoints = ValueConverter.toDouble(value);
                return value;

            case "length":
                length = ValueConverter.toInt(value);
                return value;

            case "invisibleSymbolsAfterTextCount":
                invisibleSymbolsAfterTextCount = ValueConverter.toInt(value);
                return value;

            case "invisibleSymbolsBeforeTextCount":
                invisibleSymbolsBeforeTextCount = ValueConverter.toInt(value);
                return value;

            case "Color":
                color = ValueConverter.toInt(value);
                return value;

            case "InitialText":
                initialText = ValueConverter.stringify(value);
                return value;

            // Writes the field directly, so length and the blank counts keep describing the
            // previous text.
            case "value":
                this.value = ValueConverter.stringify(value);
                return value;

            // Goes through setValue, which recomputes length and the blank counts; the emptiness
            // cache is not reset.
            case "Value":
                this.setValue(ValueConverter.stringify(value));
                return value;

            case "FontName":
                fontName = ValueConverter.stringify(value);
                return value;

            case "URL":
                url = ValueConverter.stringify(value);
                return value;

            // The Boolean cases cast the argument, so a value of any other type throws
            // ClassCastException. A stored empty lasts only while emptyInitilized is true, because
            // otherwise isEmpty recomputes it.
            case "empty":
                empty = ValueConverter.toBool((Boolean) value);
                return value;

            case "emptyInitilized":
                emptyInitilized = ValueConverter.toBool((Boolean) value);
                return value;

            case "isUseSizePoints":
                useSizePoints = ValueConverter.toBool((Boolean) value);
                return value;

            default:
                return super.setProperty(propertyName, value, handleProperties);
        }

    }

    /**
     * Calls a method by its name; methods without a result return null.
     */
    @Override
    public Object invokeMethod(String methodName, Object[] args)
    {
        if (methodName == null)
        {
            return super.invokeMethod(methodName, args);
        }
        // Cases that return pass back the method's result; cases that break reach the final return
        // null. Arguments are read by position with no count check, so too few args throws
        // ArrayIndexOutOfBoundsException; setCoordinate takes them in the order x1, y1, x2, y2.
        switch (methodName)
        {
            case "get_Value":
                return this.getValue();

            case "set_Value":
                return this.setValue(ValueConverter.stringify(args[0]));

            case "getCharAt":
                return this.getCharAt(ValueConverter.toInt(args[0]));

            case "get_Length":
                return getLength();

            case "calcInvisibleSymbolsCount":
                calcInvisibleSymbolsCount();
                break;

            case "get_IsEmpty":
                return this.isEmpty();

            case "setAscentPoints":
                setAscentPoints(ValueConverter.toDouble(args[0]));
                break;

            case "setDescentPoints":
                setDescentPoints(ValueConverter.toDouble(args[0]));
                break;


            case "toXML":
                return toXML();

            case "setCoordinate":
                setCoordinate(ValueConverter.toDouble(args[0]), ValueConverter.toDouble(args[1]), ValueConverter.toDouble(args[2]), ValueConverter.toDouble(args[3]));
                break;

            case "toInputTextFragment":
                return toInputTextFragment();

            case "setIsUseSizePoints":
                setIsUseSizePoints(ValueConverter.toBool((Boolean) args[0]));
                break;
            default:
                return super.invokeMethod(methodName, args);
        }

        return null;
    }

    /**
     * Reads a field by its name; method names yield a bound invoker.
     */
    @Override
    public Object getProperty(String propertyName, boolean throwErrors, boolean isCheck, boolean handleProperties)
    {
        if (propertyName == null)
        {
            return super.getProperty(propertyName, throwErrors, isCheck, handleProperties);
        }
        switch (propertyName)
        {
            case "AscentPoints":
                return ascentPoints;

            case "DescentPoints":
                return descentPoints;

            // Both "length" and "Length" yield the same length field, boxed as an Integer.
            case "length":
                return length;

            case "Length":
                return getLength();

            case "invisibleSymbolsAfterTextCount":
                return invisibleSymbolsAfterTextCount;

            case "invisibleSymbolsBeforeTextCount":
                return invisibleSymbolsBeforeTextCount;

            case "Color":
                return color;

            case "InitialText":
                return initialText;

            case "value":
                return value;

            case "Value":
                return getValue();

            case "FontName":
                return fontName;

            case "URL":
                return url;

            case "empty":
                return empty;

            case "IsEmpty":
                return isEmpty();

            case "emptyInitilized":
                return emptyInitilized;

            case "isUseSizePoints":
                return useSizePoints;

            // These are the twelve names that invokeMethod handles. They yield a DynamicInvoker
            // bound to this object and the name instead of a value, so a name added to one list
            // has to be added to the other.
            case "setAscentPoints":
            case "setDescentPoints":
            case "toInputTextFragment":
            case "setIsUseSizePoints":
            case "calcInvisibleSymbolsCount":
            case "get_IsEmpty":
            case "get_Length":
            case "toXML":
            case "getCharAt":
            case "setCoordinate":
            case "set_Value":
            case "get_Value":
                return new DynamicInvoker(this, propertyName);

            default:
                return super.getProperty(propertyName, throwErrors, isCheck, handleProperties);

        }
    }

    public void setIsUseSizePoints(boolean val)
    {
        useSizePoints = val;
    }
    public void setCoordinate(double x1, double y1, double x2, double y2)
    {
        // Writes the inherited corner fields in the order given, with no check that x1 is at most
        // x2 or y1 at most y2.
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
    public String getValue()
    {
        return value;
    }

    public String getCharAt(int index)
    {
        return StringHelper.substr(value, index, 1);
    }

    public int getLength()
    {
        return length;
    }
    public String setValue(String val)
    {
        value = val;
        // length must be set before calcInvisibleSymbolsCount runs, because both of its loops are
        // bounded by getLength. A null val throws NullPointerException here.
        length = val.length();
        calcInvisibleSymbolsCount();
        return val;
    }

    /**
     * Counts leading spaces, tabs and non-breaking spaces, and trailing spaces and tabs.
     */
    public void calcInvisibleSymbolsCount()
    {
        invisibleSymbolsBeforeTextCount = 0;

        for (int i = 0, count = getLength(); i < count; ++i)
        {
            String s = getCharAt(i);
            if (ValueConverter.valuesEqual(s, " ") || ValueConverter.valuesEqual(s, "\t") || ValueConverter.valuesEqual(s, "\u00A0"))
            {
                invisibleSymbolsBeforeTextCount++;
            }
            else
            {
                break;
            }
        }
        invisibleSymbolsAfterTextCount = 0;
        for (int i = 0, count = getLength(); i < count; ++i)
        {
            String s = getCharAt(getLength() - i - 1);
            if (ValueConverter.valuesEqual(s, " ") || ValueConverter.valuesEqual(s, "\t"))
            {
                invisibleSymbolsAfterTextCount++;
            }
            else
            {
                break;
            }
        }
    }

    /**
     * The result is computed on the first call and cached afterwards.
     */
    public boolean isEmpty()
    {
        if (!emptyInitilized)
        {
            empty = ValueConverter.valuesEqual(
                    StringHelper.split(
                            StringHelper.split(
                                    StringHelper.split(
                                            StringHelper.split(
                                                    value, 
                                                    " ").join(""), 
                                            "\t").join(""), 
                                    "\u2005").join(""), 
                            "\ua880").join(""), 
                    "");
            emptyInitilized = true;
        }
        return empty;
    }

    /**
     * Serializes this fragment as a Glyphs XML element.
     */
    public String toXML()
    {
        StringBuilder sb = new StringBuilder();
        // The leading tabs nest the element three levels deep and its children four levels deep.
        sb.append("\t\t\t<Glyphs>\n");
        sb.append("\t\t\t\t<Font FamilyName=\"" + escapeXml(fontName) + "\"/>\n");
        sb.append("\t\t\t\t<Origin X=\"" + ValueConverter.stringify((Double) x1) + "\" Y=\"" + ValueConverter.stringify((Double) y1) + "\" />\n");
        // Any "]]>" inside the text is split across two CDATA sections so it cannot end the
        // section early: "a]]>b" becomes <![CDATA[a]]]]><![CDATA[>b]]>.
        if (XmlEscaper.requiresCData(initialText))
            sb.append("\t\t\t\t<Text>").append("<![CDATA[" + initialText.replace("]]>", "]]]]><![CDATA[>") + "]]>").append("</Text>\n");
        else
            sb.append("\t\t\t\t<Text>").append(escapeXml(initialText)).append("</Text>\n");
        // Width and height come from the inherited box, so they follow the coordinates given to
        // setCoordinate.
        sb.append("\t\t\t\t<Size Width=\"" + ValueConverter.stringify((Double) getWidth()) + "\" Height=\"" + ValueConverter.stringify((Double) getHeight()) + "\" />\n");

        sb.append("\t\t\t\t<Brush>\n");
        // The color int is written in signed decimal through string concatenation.
        sb.append("\t\t\t\t\t<SolidBrush Color=\"" + color + "\"/>\n");
        sb.append("\t\t\t\t</Brush>\n");

        sb.append("\t\t\t\t<Data>");
        // A null url becomes an empty string, so the Data text then begins with the separator,
        // followed by ascent, descent and the useSizePoints flag.
        sb.append(url == null ? "" : escapeXml(url));
        sb.append("||").append(ValueConverter.stringify((Double) ascentPoints)).append("||").append(ValueConverter.stringify((Double) descentPoints));
        sb.append("||").append(BooleanFormatter.format(useSizePoints)).append("</Data>\n");

        sb.append("\t\t\t</Glyphs>\n");
        return sb.toString();
    }

    private static String escapeXml(String s)
    {
        // Replaces the five XML special characters with entities, so a<b&"c" becomes
        // a&lt;b&amp;&quot;c&quot;; null is returned unchanged.
        if (s == null)
            return null;
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
