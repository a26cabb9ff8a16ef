package com.belvovio.editor.internal.c.a.pd.internal.xmp;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/// <summary type="public">
/// Represents value of XmpQualifiedName. Contains fields of all supported XMP types:
/// 
/// * String value
/// * Integer value
/// * Double value
/// * Date value
/// * Array of qualified names
/// * Array of other XMP values
/// * Map(dictionary, hashtable) of other XMP values
/// </summary>
public class XmpValue2 {
    /**
     * The date is held in a DateTime2 that is never null, so getDate() returns a value even when
     * isDate() is false. Check the has/is flags before trusting any getter.
     */
    private String stringValue;
    private int intValue;
    private double doubleValue;
    private DateTime2 dateHolder = new DateTime2();
    private XmpQualifiedName qualifiedNameValue;
    private Map.Entry<String, XmpValue2> entryValue;
    private XmpQualifiedName[] qualifiedNamesValue;
    private XmpValue2[] arrayValue;
    private Map<String, XmpValue2> mapValue = null;
    private XmlNode nodeValue;
    private boolean hasInt = false;
    private boolean hasDouble = false;
    private boolean hasDate = false;
    private boolean hasEntry = false;

    /**
     * Initializes a new instance of the XmpValue2 class.
     * 
     * @param value The string value to associate with this instance.
     */
    public XmpValue2(String value) {
        this.stringValue = value;
        // A string value also gets parsed as an int, a double and a date. For example, "42"
        // reports isString(), isInt() and isDouble() all true. The Object constructor does not
        // parse strings this way.
        parseValue(value);
    }

    /**
     * Tries to read the string also as an integer, a double and a date.
     * 
     * @param value The string to parse.
     */
    private void parseValue(String value) {
        // The out-array is seeded with the current field, and the field is read back whatever the
        // result. Only the flag set on success says whether intValue holds a parsed number.
        int[] outInt = { intValue };

        final boolean parsedInt = Int32Helper.tryParse(value, outInt);
        intValue = outInt[0];
        if (parsedInt) {
            hasInt = true;
        }

        double[] outDouble = { doubleValue };
        final boolean parsedDouble = DoubleHelper.tryParseDouble(
                value,
                511,
                CultureInfo2.getInvariantCulture(), outDouble);
        doubleValue = outDouble[0];
        if (parsedDouble) {
            hasDouble = true;
        }

        final DateTime2[] outDateTime = { dateHolder };
        final boolean parsedDate = DateTime2.tryParse(
                value,
                CultureInfo2.getInvariantCulture(),
                0,
                outDateTime);
        // The parser may put a different instance into the slot. Copying it back keeps the same
        // dateHolder object that the other members read.
        outDateTime[0].copyTo(dateHolder);
        if (parsedDate) {
            hasDate = true;
        }
    }

	/**
     * Initializes a new instance of the XmpValue2 class.
     * 
     * @param value The integer value to associate with this instance.
     */
    public XmpValue2(int value) {
        intValue = value;
        hasInt = true;
    }

	/**
     * Initializes a new instance of the XmpValue2 class.
     * 
     * @param value The double value to associate with this instance.
     */
    public XmpValue2(double value) {
        doubleValue = value;
        this.hasDouble = true;
    }

    XmpValue2(XmlNode node) {
        this.nodeValue = node;
    }

	/**
     * Initializes a new instance of the XmpValue2 class.
     * 
     * @param date The date value to associate with this instance.
     */
    public XmpValue2(Date date) {
        this(DateTime2.fromDate(date));
    }

    XmpValue2(DateTime2 date) {
        date.copyTo(this.dateHolder);
        hasDate = true;
    }

	/**
     * Initializes a new instance of the XmpValue2 class.
     * 
     * @param value The array value to associate with this instance.
     */
    public XmpValue2(XmpValue2[] value) {
        this.arrayValue = value;
    }

    XmpValue2(XmpQualifiedName value) {
        this.qualifiedNameValue = value;
    }

    XmpValue2(XmpQualifiedName[] values) {
        this.qualifiedNamesValue = values;
    }

    XmpValue2(Map.Entry<String, XmpValue2> entry) {
        this.entryValue = entry;
        this.hasEntry = true;
    }

    XmpValue2(Map.Entry<String, XmpValue2>[] array) {
        fillMap(array);
    }

    private void fillMap(Map.Entry[] array)
    {
        // Duplicate keys keep the last entry. HashMap drops insertion order, so the "first" entry
        // used by toString() is not necessarily the first one passed in.
        this.mapValue = new HashMap<String, XmpValue2>();
        for (Map.Entry entry : array)
        {
            ((Map) this.mapValue).put(entry.getKey(), entry.getValue());
        }
    }
	
	/**
     * Initializes a new instance of the <see cref="XmpValue2"/> class.
	 *
     * 
     * @param value The object to associate with this instance.
     */
    public XmpValue2(Object value) {
        // Branch order matters. Integer[], String[], Map.Entry[] and XmpQualifiedName[] must be
        // tested before Object[], because they are also Object[]. int[] is not an Object[], so it
        // gets its own branch. A string taken here is stored as is, without the int/double/date
        // parsing.
        if (TypeHelper.isInstanceOf(value, String.class)) {
            this.stringValue = TypeHelper.castTo(value, String.class);
        } else if (TypeHelper.isInstanceOf(value, Integer.class)) {
            this.intValue = TypeHelper.convertTo(value, int.class).intValue();
            this.hasInt = true;
        } else if (TypeHelper.isInstanceOf(value, Double.class)) {
            this.doubleValue = TypeHelper.convertTo(value, double.class).doubleValue();
            this.hasDouble = true;
        } else if (TypeHelper.isInstanceOf(value, DateTime2.class)) {
            TypeHelper.convertTo(value, DateTime2.class).copyTo(dateHolder);
            hasDate = true;
        } else if (TypeHelper.isInstanceOf(value,
            XmpQualifiedName.class)) {
            this.qualifiedNameValue = (XmpQualifiedName) value;
        } else if (TypeHelper.isInstanceOf(value,
            XmpQualifiedName[].class)) {
            this.qualifiedNamesValue = TypeHelper.<XmpQualifiedName[]> castArrayTo(value,
                XmpQualifiedName[].class);
        } else if (TypeHelper.isInstanceOf(value, Map.Entry.class)) {
            entryValue = TypeHelper.convertTo(value,
                Map.Entry.class);
            this.hasEntry = true;
        } else if (TypeHelper.isInstanceOf(value,
            Map.Entry[].class)) {
            fillMap(TypeHelper.<Map.Entry[]> castArrayTo(value,
                Map.Entry[].class));
        } else if (TypeHelper.isInstanceOf(value,
            int[].class)) {
            fillIntArray((int[]) value);
        } else if (TypeHelper.isInstanceOf(value,
            Integer[].class)) {
            fillArray(TypeHelper.<Integer[]> castTo(value,
                Integer[].class));
        } else if (TypeHelper.isInstanceOf(value,
            String[].class)) {
            fillArray(TypeHelper.<String[]> castTo(value,
                String[].class));
        } else if (TypeHelper.isInstanceOf(value,
            Object[].class)) {
            fillArray(TypeHelper.<Object[]> castTo(value,
                Object[].class));
        } else if (TypeHelper.isInstanceOf(value,
            Array2.class)) {
            // Each element goes back through this constructor, so nested arrays recurse. Every
            // element must be one of the supported types, or the whole call throws.
            Array2 array = TypeHelper.castTo(value, Array2.class);
            this.arrayValue = new XmpValue2[array.getLength()];
            for (int i = 0; i < array.getLength(); i++) {
                this.arrayValue[i] = new XmpValue2(array.getValue1D(i));
            }
        } else {
            // Any type not listed above is rejected here.
            throw new ArgumentException2("Invalid XMP value type");
        }
    }

    private void fillIntArray(int[] array)
    {
        arrayValue = new XmpValue2[array.length];
        for (int i = 0; i < array.length; i++)
        {
            // Each int is boxed so that it takes the Integer branch of the Object constructor.
            arrayValue[i] = new XmpValue2(Integer.valueOf(array[i]));
        }
    }

    private <T> void fillArray(T[] array)
    {
        arrayValue = new XmpValue2[array.length];
        for (int i = 0; i < array.length; i++)
        {
            // Elements are routed through the Object constructor, so each one must be of a
            // supported type.
            arrayValue[i] = new XmpValue2(TypeHelper.toValue(array[i]));
        }
    }

	/**
     * Gets a value indicating whether this instance has string.
     * 
     * @return Check if this instance has string.
     */
    public boolean isString() {
        return stringValue != null;
    }

	/**
     * Gets a value indicating whether this instance has integer.
     * 
     * @return Check if this instance has integer.
     */
    public boolean isInt() {
        return hasInt;
    }

	/**
     * Gets a value indicating whether this instance has double.
     * 
     * @return Check if this instance has double.
     */
    public boolean isDouble() {
        return hasDouble;
    }

	/**
     * Gets a value indicating whether this instance has date.
     * 
     * @return Check if this instance has date.
     */
    public boolean isDate() {
        return hasDate;
    }

    public boolean isQualifiedName() {
        return qualifiedNameValue != null;
    }
	
	/**
     * Gets a value indicating whether this instance has entry.
	 *
     * 
     * @return Check if this instance has entry.
     */
    public boolean isEntry() {
        return this.hasEntry;
    }
	
	/**
     * Gets a value indicating whether this instance has node.
	 *
     * 
     * @return Check if this instance has node.
     */
    public final boolean isNode() {
        return nodeValue != null;
    }
	
	/**
     * Gets a value indicating whether this instance has dictionary.
	 *
     * 
     * @return Check if this instance has dictionary.
     */
    public boolean isMap() {
        return mapValue != null;
    }

    public boolean isQualifiedNameArray() {
        return qualifiedNamesValue != null;
    }

	/**
     * Gets a value indicating whether this instance has array.
     * 
     * @return Check if this instance has array.
     */
    public boolean isArray() {
        return arrayValue != null;
    }

	/**
     * Gets string value of the field.
     * 
     * @return Returns result.
     */
    public String getString() {
        return stringValue;
    }

	/**
     * Gets integer value of the field.
     * 
     * @return Returns result.
     */
    public int getInt() {
        return intValue;
    }

	/**
     * Gets double value of the field.
     * 
     * @return Returns result.
     */
    public double getDouble() {
        return doubleValue;
    }

	/**
     * Gets date value of the field.
     * 
     * @return Returns result.
     */
    public Date getDate() {
        return DateTime2.toJavaDate(getDateHolder());
    }

    DateTime2 getDateHolder() {
        return dateHolder;
    }

	/**
     * Gets array value of the field.
     * 
     * @return Returns result.
     */
    public XmpValue2[] getArray() {
        return arrayValue;
    }

    final XmlNode getNode() {
        return nodeValue;
    }

    public XmpQualifiedName[] getQualifiedNames() {
        return qualifiedNamesValue;
    }

    public XmpQualifiedName getQualifiedName() {
        return qualifiedNameValue;
    }
	
	/**
     * Gets entry value of the field.
	 *
     * 
     * @return Returns result.
     */
    public HashMap<String,XmpValue2> getEntryMap() {
        // Needs an entry value; when entryValue is null, reading its key throws
        // NullPointerException.
        HashMap<String,XmpValue2> result = new HashMap<String,XmpValue2>();
        result.put(entryValue.getKey(), entryValue.getValue());
        return result;
    }

    Map.Entry<String, XmpValue2> getEntry() {
        return entryValue;
    }
	
	/**
     * Gets dictionary value of the field.
	 *
     * 
     * @return Returns result.
     */
    public HashMap<String,XmpValue2> getMap() {
        if (mapValue == null) {
            return null;
        }

        // The returned map is a new copy, so adding or removing keys does not change this value.
        // The XmpValue2 items themselves are shared. Use getMapField() for the live map.
        HashMap result = new HashMap<>();
        for (Map.Entry entry: mapValue.entrySet()) {
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }

    Map.Entry<String, XmpValue2>[] getEntries() {
        if (mapValue == null) {
            return null;
        }

        int i = 0;
        // Entries are copied into new SimpleEntry objects, in HashMap iteration order. Returns
        // null when this is not a map.
        Map.Entry[] result = new Map.Entry[mapValue.size()];
        for (Map.Entry entry: mapValue.entrySet()) {
            result[i++] = new AbstractMap.SimpleEntry<>(entry.getKey(), entry.getValue());
        }

        return (Map.Entry<String, XmpValue2>[])result;
    }

	/**
     * Gets dictionary field of the field.
     * 
     * @return Returns result.
     */
    public final Map<String, XmpValue2> getMapField() {
        return mapValue;
    }

	/**
     * Gets string full-featured representation of the current value.
     * 
     * @return Returns result.
     */
    final String asText() {
        // Checks run in a fixed precedence: string, int, double, date, and so on. A parsed string
        // therefore prints as its original text, not as the number. Unlike toString(), collections
        // are rendered in full and recursively. For example, an array of fromInt(1) and
        // fromString("a") gives "[1, a]".
        if (isString()) {
            return stringValue;
        } else if (isInt()) {
            return Int32Helper.toText(intValue);
        } else if (isDouble()) {
            return DoubleHelper.formatDouble(doubleValue);
        } else if (isDate()) {
            return dateHolder.toString();
        } else if (isQualifiedNameArray()) {
            return Array2.wrap((Object) getQualifiedNames()).toString();
        } else if (isEntry()) {
            return joinEntries(getEntries());
        } else if (isMap()) {
            return joinEntries(getEntries());
        } else if (isArray()) {
            return joinValues(getArray());
        }
        return super.toString();
    }

	/**
     * Converts the value of this instance to its string representation. For entries, maps and arrays
     * the first item is used.
     * 
     * @return A string representation of the value of this instance.
     */
    @Override
    public String toString() {
        if (isString()) {
            return stringValue;
        } else if (isInt()) {
            return Int32Helper.toText(intValue);
        } else if (isDouble()) {
            return DoubleHelper.formatDouble(doubleValue);
        } else if (isDate()) {
            return dateHolder.toString();
        } else if (isQualifiedNameArray()) {
            return Array2.wrap((Object) getQualifiedNames()).toString();
        } else if (isEntry()) {
            return getEntry().getValue().toString();
        } else if (isMap()) {
            // An empty map or array renders as the empty string. Otherwise only the first item is
            // shown.
            return getMap().size() > 0 ? getEntries()[0].getValue().toString() : StringUtil.EMPTY;
        } else if (isArray()) {
            return getArray().length > 0 ? getArray()[0].toString() : StringUtil.EMPTY;
        }
        return super.toString();
    }

    private String joinValues(XmpValue2[] values)
    {
        String result = "[";
        for (int i = 0; i < values.length; i++)
        {
            if (i > 0)
            {
                result = StringUtil.concat(result, ", ");
            }
            result = StringUtil.concat(result, values[i].asText());
        }
        return StringUtil.concat(result, "]");
    }

    private String joinEntries(Map.Entry<String, XmpValue2>[] entries)
    {
        String result = "[";
        for (int i = 0; i < entries.length; i++)
        {
            if (i > 0)
            {
                result = StringUtil.concat(result, ", ");
            }
            result = StringUtil.concat(result, entryToString(entries[i]));
        }
        return StringUtil.concat(result, "]");
    }

    private String entryToString(Map.Entry<String, XmpValue2> entry)
    {
        // For example, key "dc:title" with value "Hello" gives "dc:title => Hello".
        return StringUtil.concat(new String[] { entry.getKey(), " => " }) + entry.getValue().asText();
    }

    /**
     * Formats the value of the current instance using the specified format.
     * 
     * @param provider The provider to use to format the value.
     * @return A string representation of value of the current instance as specified by provider.
     */
    public String formatString(IFormatProvider2 provider) {
        // Uses the same precedence as toString(). For a map or an array only the first item is
        // formatted.
        if (isString()) {
            return Convert2.formatString(stringValue, provider);
        } else if (isInt()) {
            return Convert2.toStringWith(Integer.valueOf(intValue), provider);
        } else if (isDouble()) {
            return Convert2.toStringWith(Double.valueOf(doubleValue), provider);
        } else if (isDate()) {
            return Convert2.toStringWith(dateHolder.toDate(), provider);
        } else if (isQualifiedNameArray()) {
            return Array2.wrap((Object) getQualifiedNames()).toString();
        } else if (isEntry()) {
            return getEntry().getValue().formatString(provider);
        } else if (isMap()) {
            return getEntries()[0].getValue().formatString(provider);
        }else if (isArray()) {
            return getArray()[0].formatString(provider);
        }

        return super.toString();
    }

	/**
     * Creates an instance of a <see cref="T:XmpValue2"/> class and associates it with the specified string value.
	 *
     * 
     * @param value The value associated with new instance.
     * @return Created instance of <see cref="T:XmpValue2"/> class.
     */
    public static XmpValue2 fromString(String value) {
        return new XmpValue2(value);
    }

	/**
     * Creates an instance of a <see cref="T:XmpValue2"/> class and associates it with the specified integer value.
	 *
     * 
     * @param value The value associated with new instance.
     * @return Created instance of <see cref="T:XmpValue2"/> class.
     */
    public static XmpValue2 fromInt(int value) {
        return new XmpValue2(value);
    }

    static XmpValue2 fromDouble(double value) {
        return new XmpValue2(value);
    }
	
	/**
     * Creates an instance of a <see cref="T:XmpValue2"/> class and associates it with the specified date value.
	 *
     * 
     * @param value The value associated with new instance.
     * @return Created instance of <see cref="T:XmpValue2"/> class.
     */
    static XmpValue2 fromDateHolder(DateTime2 value) {
        return new XmpValue2(value.toDate());
    }

    static XmpValue2 fromDate(Date value) {
        return new XmpValue2(value);
    }

    static XmpValue2 fromObjectArray(Object[] values) {
        // Wrapping in Array2 sends the values to the Array2 branch of the Object constructor, so
        // each element becomes its own XmpValue2.
        return new XmpValue2(Array2.wrap((Object) values));
    }

    static XmpValue2[] getArrayOf(XmpValue2 value) {
        if (value == null) {
            return null;
        }
		
        return value.getArray();
    }
	
    public static XmpValue2[] getArrayOrNull(XmpValue2 value)
    {
        if (value == null)
        {
            return null;
        }

        return value.getArray();
    }
	
    public static String getStringOrNull(XmpValue2 value)
    {
        if (value == null)
        {
            return null;
        }
        return value.getString();
    }

    public static Map.Entry<String, XmpValue2> getEntryOrThrow(XmpValue2 value)
    {
        if (value == null)
            {
                // Unlike the other static helpers, a null value throws here instead of returning
                // null.
                throw new ArgumentException2("value");
            }
        return value.getEntry();
    }

    public static Map.Entry<String,XmpValue2>[] getEntriesOrNull(XmpValue2 value)
    {
        if (value == null)
        {
            return null;
        }
        return value.getEntries();
    }
}
