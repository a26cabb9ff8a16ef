/*
 * Maps MAPI property identities to descriptor objects and turns Java values into the byte form of
 * a property's data type. Descriptors come from ofTag, ofLid, ofName or fromProperty, which look
 * first in the KnownPropertyList singleton and otherwise build a new instance. serialize picks an
 * encoding from getDataType(): scalar values are converted and written with BitConverter, strings
 * with a TextEncoding, and multi-valued types go through helper methods that convert each item and
 * join the pieces with MapiPropertyHelper.concatAll. A shared static flag, read under a lock,
 * makes 8-bit string types report as their Unicode counterparts.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.BooleanConverter;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.IdFormatter;
import com.belvovio.editor.internal.globalization.LongUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.internal.globalization.IFormatProvider;
import com.belvovio.editor.internal.c.a.e.internal.interop.HeaderMapping;
import com.belvovio.editor.internal.c.a.e.internal.interop.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * 
 * Represents a property descriptor, which identifies a particular mapi
 * property.
 */
public abstract class PropertyDescriptor {

    /**
     * Gets a value indicating whether 8-bit string data types are reported as Unicode.
     * 
     * @return true if enabled; otherwise, false.
     */
    public static boolean isEnabled() {
        synchronized (lock) {
            return enabled;
        }
    }

    /**
     * Starts as true, so by default getDataType reports 30 as 31 and 4126 as 4127; the shown code
     * reads it only through isEnabled.
     */
    private static boolean enabled = true;

    /**
     * Package-private, and the class is abstract, so descriptors are built only through
     * subclasses; each name is passed through StringHelper.normalize unless it is null, in which
     * case it stays null rather than failing.
     */
    PropertyDescriptor(String canonicalName, String name, int dataType) {
        this.canonicalName = (canonicalName == null) ? null : StringHelper.normalize(canonicalName);
        this.name = (name == null) ? null : StringHelper.normalize(name);
        this.dataType = dataType;
    }

    /**
     * Raw type code as given to the constructor; getDataType may report a different code, while
     * isMultiValued tests this raw value.
     */
    private final int dataType;

    /**
     * Gets the data type.
     * 
     * @return the data type.
     */
    public final int getDataType() {
        // With the flag on, the 8-bit codes are swapped for their Unicode partners: 30 becomes 31
        // and the multi-valued 4126 (0x1000 + 30) becomes 4127. Every other code is returned
        // unchanged, and with the flag off nothing is swapped.
        if (PropertyDescriptor.isEnabled()) {
            if (dataType == 30) {
                return 31;
            } else if (dataType == 4126) {
                return 4127;
            }
        }

        return dataType;
    }

    /**
     * Gets a value indicating whether this instance is multi valued.
     * 
     * @return true if multi valued; otherwise, false.
     */
    public final boolean isMultiValued() {
        // Tests the raw field, not getDataType; since 4126 and 4127 are both listed, the flag does
        // not change the answer. Each listed code is 0x1000 plus a scalar code, for example 4099 =
        // 0x1000 + 3 and 4354 = 0x1000 + 258.
        return dataType == 4126 || dataType == 4098
                || dataType == 4099 || dataType == 4100
                || dataType == 4101 || dataType == 4102
                || dataType == 4103 || dataType == 4107
                || dataType == 4116 || dataType == 4127
                || dataType == 4160 || dataType == 4168
                || dataType == 4354;
    }

    /**
     * Gets the canonical name.
     * 
     * @return the canonical name.
     */
    public final String getCanonicalName() {
        return canonicalName;
    }

    private final String canonicalName;

    /**
     * Gets the name
     * 
     * @return the name
     */
    public final String getName() {
        return name;
    }

    private final String name;

    /**
     * Determines whether the two {@link PropertyDescriptor} instances are equal.
     * 
     * @param left
     *            the left.
     * @param right
     *            the right.
     * @return {@code true} if the left {@link PropertyDescriptor} instance is equal to the right
     *         {@link PropertyDescriptor} instance; otherwise, {@code false}.
     */
    public static boolean areEqual(PropertyDescriptor left, PropertyDescriptor right) {
        PropertyDescriptor a = left;
        PropertyDescriptor b = right;
        // Two nulls count as equal and exactly one null as unequal, so equals is only called with
        // both sides present.
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b);
    }

    /**
     * Creates the specified descriptor by tag.
     * 
     * @param propertyTag
     *            The property tag.
     * @return Created property descriptor instance.
     */
    public static PidTagPropertyDescriptor ofTag(long propertyTag) {
        // Known descriptors come from the KnownPropertyList singleton; an unknown tag gets a fresh
        // PidTagPropertyDescriptor that this method does not add to the list, so repeated calls
        // for the same unknown tag return distinct objects.
        PidTagPropertyDescriptor descriptor = KnownPropertyList.getInstance().findTag(propertyTag);
        if (descriptor == null) {
            descriptor = new PidTagPropertyDescriptor(propertyTag);
        }

        return descriptor;
    }

    /**
     * Gets or creates a descriptor for a named property identified by a numeric id.
     * 
     * @param propertyId
     *            The property id.
     * @param dataType
     *            Type of the data.
     * @param propertySet
     *            The property set.
     * @return Created property descriptor instance.
     */
    static PidLidPropertyDescriptor ofLid(long propertyId, int dataType, Guid2 propertySet) {
        PidLidPropertyDescriptor descriptor;
        // The lookup key is the id, the data type and the property set value together; a miss
        // builds a new descriptor from the same three values without registering it.
        descriptor = KnownPropertyList.getInstance().findLid(propertyId, dataType, propertySet.getValue());
        if (descriptor == null) {
            descriptor = new PidLidPropertyDescriptor(propertyId, dataType, propertySet.getValue());
        }

        return descriptor;
    }

    /**
     * Gets or creates a descriptor for a named property identified by a string name.
     * 
     * @param name
     *            The name.
     * @param dataType
     *            Type of the data.
     * @param propertySet
     *            The property set.
     * @return Created property descriptor instance.
     */
    static PidNamePropertyDescriptor ofName(String name, int dataType, Guid2 propertySet) {
        PidNamePropertyDescriptor descriptor;
        // Same lookup-then-create pattern as ofLid, keyed by the string name instead of a numeric
        // id.
        descriptor = KnownPropertyList.getInstance().findName(name, dataType, propertySet.getValue());
        if (descriptor == null) {
            descriptor = new PidNamePropertyDescriptor(name, dataType, propertySet.getValue());
        }

        return descriptor;
    }

    /**
     * Creates a descriptor for the specified property.
     * 
     * @param property
     *            The property.
     * @return Created property descriptor instance.
     */
    public static PropertyDescriptor fromProperty(MapiProperty property) {
        // Named properties take the lid or name path; any other property is resolved from its full
        // tag through ofTag.
        MapiNamedProperty namedProperty = TypeConverter.as(property, MapiNamedProperty.class);
        if (namedProperty != null) {
            String name = namedProperty.getNameId();
            // One-element array that receives the parsed id as an out parameter. A name id such as
            // "1A" parses as hex to 26 and selects ofLid; a name that does not parse selects
            // ofName with the text unchanged.
            long[] propertyId = new long[]
                    { 0 };
            // 515 is the hexadecimal number style
            boolean isNumber = LongUtils.tryParse(
                    name,
                    515,
                    CultureInfo2.getInvariant(),
                    propertyId);

            Guid2 propertySet = namedProperty.getPropertySet().getValue();
            // The low 16 bits of the tag hold the type: a tag of 0x8005001F gives dataType 0x001F,
            // which is 31.
            int dataType = (int) (namedProperty.getTag() & 0xffffL);

            if (isNumber) {
                return PropertyDescriptor.ofLid(propertyId[0], dataType, propertySet.getValue());
            } else {
                return PropertyDescriptor.ofName(name, dataType, propertySet.getValue());
            }
        } else {
            return PropertyDescriptor.ofTag(property.getTag());
        }
    }

    /**
     * Always throws, so callers can rely on nothing after the call running; the message includes
     * the value's runtime type when the value is non-null.
     */
    static void throwUnsupported(Object value) {
        if (value == null) {
            throw new AsposeNotSupportedException("Unsupported type");
        }

        throw new AsposeNotSupportedException("Unsupported type: '{0}'", ObjectExtensions.getTypeInfo(value).toString());
    }

    /**
     * Converts value to the bytes for the descriptor's type. formatProvider is used only when date
     * strings are parsed and may be null. A null value gives an empty array, a byte array skips
     * all conversion, and a value that its type case cannot handle causes an exception.
     */
    static byte[] serialize(
            PropertyDescriptor propertyDescriptor, Object value, IFormatProvider formatProvider) {
        // The default encoding serves the 8-bit string cases and the last fallback for binary
        // text; the Unicode cases choose their own encoding.
        TextEncoding encoding = TextEncoding.getDefault();

        // Checked before the null-value shortcut, so a missing descriptor fails even when the
        // value is null.
        Preconditions.requireNonNull(propertyDescriptor, "");

        byte[] buffer = null;

        if (value == null) {
            return new byte[] {};
        }

        // Byte arrays bypass every type case, including the multi-valued ones, so callers can pass
        // preformatted bytes for any type.
        if (TypeConverter.isType(value, byte[].class)) {
            return TypeConverter.as(value, byte[].class);
        }

        Dictionary converterTable = null;
        // Per-descriptor converters, when registered, are consulted only in the binary case
        // further down.
        if (KnownPropertyList.converterTables.containsKey(propertyDescriptor)) {
            converterTable = KnownPropertyList.converterTables.get_Item(propertyDescriptor);
        }

        // Strings for descriptors with a registered enum type are turned into integers before the
        // type switch, matching enum names while ignoring case.
        if (TypeConverter.isType(value, String.class) && KnownPropertyList.enumTypes.containsKey(propertyDescriptor)) {
            RuntimeType enumType = KnownPropertyList.enumTypes.get_Item(propertyDescriptor);
            // For multi-valued enums the text is split on commas and each token is normalized and
            // parsed; tokens that fail to parse are dropped, so "A,bad,B" yields two values when A
            // and B are enum names.
            if (propertyDescriptor.isMultiValued()) {
                List<Object> values = new List<Object>();
                String text = (String) value;
                if (text == null) {
                    text = "";
                }

                for (String token : StringHelper.split(text, ',')) {
                    int v = 0;
                    try {
                        v = (int) Enum.parseEnum(enumType, StringHelper.normalize(token), true);
                    } catch (RuntimeException e) {
                        continue;
                    }
                    values.addItem(v);
                }
                // The string is replaced by a List of ints, which the multi-valued cases then
                // accept as a collection.
                value = values;
            } else {
                try {
                    // A failed parse leaves the original string in place, so the type case below
                    // handles it as text or as a number.
                    value = (int) Enum.parseEnum(enumType, (String) (value), true);
                } catch (RuntimeException ex) {
                }
            }
        }

        // MAPI property types; 0x1000 marks the multi-valued variants
        switch (propertyDescriptor.getDataType()) {
            // Type 1 carries no data, so the value is ignored and an empty array results.
            case 1:
                buffer = new byte[] {};
                break;

            case 2:
                // The value goes through a 64-bit conversion and is then narrowed to 16 bits;
                // 70000, for example, becomes 4464 after the casts.
                buffer = BitConverter.getBytesInt16((short) (int) Base64Codec.toLong(value));
                break;

            case 3:
            // Types 3 and 10 share the 4-byte integer encoding.
            case 10:
                buffer = BitConverter.getBytesInt32((int) Base64Codec.toLong(value));
                break;

            case 4: {
                buffer = BitConverter.getBytesSingle(Base64Codec.toFloat(value));
            }
                break;

            case 5: {
                buffer = BitConverter.getBytesDouble(Base64Codec.toDouble(value));
            }
                break;

            // For example, a value of 1.5 becomes 15000 before it is written as an 8-byte integer.
            case 6: {
                // currency is stored as a 64-bit integer scaled by 10000
                buffer = BitConverter.getBytesInt64(
                        TypeConverter.scaleToLong(
                                DecimalNumber.multiply(
                                        Base64Codec.toDecimal(value).copy(),
                                        TypeConverter.toDecimalScale(10000, 9)),
                                15));
            }
                break;

            // Type 7 stores a date as an OLE automation double. A DateTime is converted directly;
            // a string is tried first as a plain number, then as a date with formatProvider, then
            // with default parsing; any other value is converted to a double.
            case 7: {
                DateTime date;
                date = new DateTime();
                double oaDate = 0;
                if (TypeConverter.isType(value, DateTime.class)) {
                    TypeConverter.cast(value, DateTime.class).cloneTo(date);
                    oaDate = OleDateConverter.toOADate(date.copy());
                } else if (TypeConverter.isType(value, String.class)) {
                    String str = TypeConverter.as(value, String.class);

                    double[] number = new double[]
                            { oaDate };
                    IdFormatter.tryParseDouble(str, number);
                    boolean isNumber = IdFormatter.tryParseDouble(str, number);
                    oaDate = number[0];

                    // A numeric string such as "45000.5" is taken as the OLE date itself, so date
                    // parsing runs only for text that is not a number.
                    if (!isNumber) {
                        if (formatProvider != null) {
                            DateTime[] dates;
                            dates = new DateTime[]
                                    { date };
                            // The parsed date comes back through the one-element array and is
                            // copied into date before it is used.
                            boolean parsed = DateTime.tryParse(str, formatProvider, 0, dates);
                            dates[0].cloneTo(date);
                            if (parsed) {
                                oaDate = OleDateConverter.toOADate(date.copy());
                            } else {
                                // Resets the out slot to the local date before the fallback parse
                                // that uses no format provider.
                                dates[0] = date;
                                boolean parsedDefault = DateTime.tryParse(str, dates);
                                dates[0].cloneTo(date);
                                if (parsedDefault) {
                                    oaDate = OleDateConverter.toOADate(date.copy());
                                } else {
                                    // Text that parses neither way ends serialization with an
                                    // exception.
                                    throwUnsupported(value);
                                }
                            }
                        } else {
                            DateTime[] dates;
                            dates = new DateTime[]
                                    { date };
                            boolean parsed = DateTime.tryParse(str, dates);
                            dates[0].cloneTo(date);
                            if (parsed) {
                                oaDate = OleDateConverter.toOADate(date.copy());
                            } else {
                                throwUnsupported(value);
                            }
                        }
                    }
                } else {
                    // Values that are neither DateTime nor String, such as numbers, are taken as
                    // OLE dates directly.
                    oaDate = Base64Codec.toDouble(value);
                }

                buffer = BitConverter.getBytesDouble(oaDate);
            }
                break;

            case 11:
                if (TypeConverter.isType(value, String.class)) {
                    String str = TypeConverter.as(value, String.class);

                    if (StringHelper.matchesIgnoreCase(str, "True", (short) 5)
                            || StringHelper.matchesIgnoreCase(str, "False", (short) 5)) {
                        buffer = BitConverter.getBytesInt64(
                                Base64Codec.toLongFromBoolean(BooleanConverter.parseBoolean(str)));
                    } else {
                        buffer = BitConverter.getBytesInt64(Base64Codec.toLong(value));
                    }
                } else {
                    buffer = BitConverter.getBytesInt16(
                            (short) (Base64Codec.toInt(Boolean.valueOf(Base64Codec.toBoolean(value))) & 0xff));
                }
                break;

            // Type 20 is written as an 8-byte integer.
            case 20:
                buffer = BitConverter.getBytesInt64(Base64Codec.toLong(value));

                break;

            // The switch uses getDataType, so while the flag is on type 30 arrives here as 31 and
            // is written in Unicode; the default encoding is used only when the flag is off.
            case 30:
            case 31: {
                TextEncoding enc = (propertyDescriptor.getDataType() == 31
                        ? TextEncoding.getUnicode() : encoding);
                buffer = enc.getBytes(value.toString());
            }
                break;

            // Type 64 stores an 8-byte file time. The accepted sources mirror the OLE date case,
            // but a Long is used as it is and a numeric string is parsed as an integer rather than
            // a double.
            case 64: {
                long fileTime;
                fileTime = 0;
                DateTime date;
                date = new DateTime();
                if (TypeConverter.isType(value, DateTime.class)) {
                    TypeConverter.cast(value, DateTime.class).cloneTo(date);
                    // an unspecified 1601-01-01 date is written as a zero file time
                    fileTime = date.getTicks() == 504911232000000000L && date.getKind() == 0 ? 0 : toFileTimeOrZero(date);
                } else if (TypeConverter.isType(value, Long.class)) {
                    // A Long is taken to be a file time already and is written without any range
                    // check.
                    fileTime = TypeConverter.cast(value, long.class);
                } else if (TypeConverter.isType(value, String.class)) {
                    String str = TypeConverter.as(value, String.class);
                    long[] number = new long[]
                            { fileTime };

                    // An integer string such as "0" is used directly as the file time; only text
                    // that is not an integer is parsed as a date.
                    boolean isNumber = LongUtils.tryParse(str, number);
                    fileTime = number[0];

                    if (!isNumber) {
                        if (formatProvider != null) {
                            DateTime[] dates;
                            dates = new DateTime[]
                                    { date };
                            boolean parsed = DateTime.tryParse(str, formatProvider, 0, dates);
                            dates[0].cloneTo(date);
                            if (parsed) {
                                // Same 1601 rule as above; dates outside the file time range
                                // become 0 through toFileTimeOrZero.
                                fileTime = date.getTicks() == 504911232000000000L && date.getKind() == 0 ? 0 : toFileTimeOrZero(date);
                            } else {
                                dates[0] = date;
                                boolean parsedDefault = DateTime.tryParse(str, dates);
                                dates[0].cloneTo(date);
                                if (parsedDefault) {
                                    fileTime = date.getTicks() == 504911232000000000L && date.getKind() == 0 ? 0 : toFileTimeOrZero(date);
                                } else {
                                    throwUnsupported(value);
                                }
                            }
                        } else {
                            DateTime[] dates;
                            dates = new DateTime[]
                                    { date };
                            boolean parsed = DateTime.tryParse(str, dates);
                            dates[0].cloneTo(date);
                            if (parsed) {
                                fileTime = date.getTicks() == 504911232000000000L && date.getKind() == 0 ? 0 : toFileTimeOrZero(date);
                            } else {
                                throwUnsupported(value);
                            }
                        }
                    }
                } else {
                    // Other values, such as Integer or Double, go through the 64-bit conversion.
                    fileTime = Base64Codec.toLong(value);
                }

                buffer = BitConverter.getBytesInt64(fileTime);
            }
                break;

            // Type 72 accepts a GUID string, parsed by the Guid2 constructor, or a Guid2; the
            // inner breaks leave the switch with buffer set, and any other value reaches
            // throwUnsupported.
            case 72: {
                if (TypeConverter.isType(value, String.class)) {
                    buffer = new Guid2((String) value).toBytes();
                    break;
                }

                if (TypeConverter.isType(value, Guid2.class)) {
                    buffer = TypeConverter.cast(value, Guid2.class).toBytes();
                    break;
                }

                throwUnsupported(value);
            }
                break;

            // Type 258 is reached here only by non-byte values, since byte arrays returned
            // earlier. A string is tried in turn with a registered converter, Base64, the legacy
            // parser and the default encoding; each failure falls through to the next try, so the
            // plain encoding is the result only when the three others throw.
            case 258: {
                if (TypeConverter.isType(value, String.class)) {
                    String str = (String) value;

                    // The converter is looked up by the String type key and must be a
                    // ByteConverter2.
                    if (converterTable != null && converterTable.containsKey(TypeConverter.typeKey(String.class))) {
                        try {
                            return ((ByteConverter2) converterTable.get_Item(TypeConverter.typeKey(String.class))).toBytes(str);
                        } catch (RuntimeException e) {

                        }
                    }

                    // try base64
                    try {
                        // A string such as "AQID" decodes to the three bytes 1, 2 and 3.
                        return Base64Codec.decode(str);
                    } catch (RuntimeException ex) {
                    }

                    // try legacy

                    try {
                        return new LegacyParser().parse(str);
                    } catch (RuntimeException e) {

                    }

                    // default
                    return encoding.getBytes(str);
                } else {
                    throwUnsupported(value);
                }
            }
                break;

            // Multi-valued cases return directly and leave buffer unused; a value that is not a
            // collection is rejected before asIterable casts it.
            case 4098: {
                if (!isCollection(value)) {
                    throwUnsupported(value);
                }

                return serializeShorts(asIterable(value));
            }

            case 4099: {
                if (!isCollection(value)) {
                    throwUnsupported(value);
                }

                return serializeInts(asIterable(value));
            }

            case 4100: {
                if (!isCollection(value)) {
                    throwUnsupported(value);
                }

                return serializeFloats(asIterable(value));
            }

            case 4101: {
                if (!isCollection(value)) {
                    throwUnsupported(value);
                }

                return serializeDoubles(asIterable(value));
            }

            case 4102: {
                if (!isCollection(value)) {
                    throwUnsupported(value);
                }

                return serializeCurrencies(asIterable(value));
            }

            case 4103: {
                if (!isCollection(value)) {
                    throwUnsupported(value);
                }

                // Date collections receive formatProvider so that string items are parsed as in
                // the scalar date case.
                return serializeOleDates(formatProvider, asIterable(value));
            }

            case 4107: {
                if (!isCollection(value)) {
                    throwUnsupported(value);
                }

                return serializeBooleans(asIterable(value));
            }

            case 4116: {
                if (!isCollection(value)) {
                    throwUnsupported(value);
                }

                return serializeLongs(asIterable(value));
            }

            // No collection check here because serializeStrings performs it; while the flag is on,
            // 4126 arrives as 4127 and is written in Unicode.
            case 4126:
            case 4127: {
                TextEncoding enc = (propertyDescriptor.getDataType() == 4127
                        ? TextEncoding.getUnicode() : encoding);
                return serializeStrings(enc, value);
            }

            case 4160: {
                if (!isCollection(value)) {
                    throwUnsupported(value);
                }

                return serializeFileTimes(formatProvider, asIterable(value));
            }

            case 4168: {
                if (!isCollection(value)) {
                    throwUnsupported(value);
                }

                return serializeGuids(asIterable(value));
            }

            // Multi-valued binaries accept byte arrays or Base64 strings; serializeBinaryOrText
            // does the checking.
            case 4354: {
                return serializeBinaryOrText(value);
            }
            // Codes not listed above throw, since no byte form is defined for them here.
            default: {
                throwUnsupported(value);
            }
        }

        // Reached only by the scalar cases that set buffer and break.
        return buffer;
    }

    /**
     * Arrays of any element type and Iterables count as collections; value must be non-null, which
     * serialize ensures by returning early for null.
     */
    private static boolean isCollection(Object value) {
        if (value.getClass().isArray()) {
            return true;
        }

        if (value instanceof Iterable<?>) {
            return true;
        }

        return false;
    }

    private static Iterable<?> asIterable(Object value) {
        if (value.getClass().isArray()) {
            // Arrays, including primitive ones such as int[], are wrapped as lists by
            // PrimitiveArrayLists so that one loop handles every collection.
            return PrimitiveArrayLists.toList(value);
        }

        return (Iterable<?>) value;
    }

    /**
     * Serializes without a format provider, so date strings are parsed only with default rules.
     */
    static byte[] serializeValue(PropertyDescriptor pd, Object value) {
        return serialize(pd, value, null);
    }

    /**
     * Instance shortcut that serializes value using this descriptor's type.
     */
    final byte[] toBytes(Object value) {
        return PropertyDescriptor.serializeValue(this, value);
    }

    /**
     * Always 4 bytes; used for the item count headers.
     */
    static byte[] intBytes(int value) {
        return BitConverter.getBytesInt32(value);
    }

    /**
     * Serializes a multi-valued binary property from a collection of byte arrays or of Base64
     * strings.
     */
    static byte[] serializeBinaryOrText(Object value) {
        if (!isCollection(value)) {
            throwUnsupported(value);
        }

        Iterable<?> collection = asIterable(value);
        // the first item decides whether the values are binaries or text
        boolean isBinary = false;
        boolean isString = false;
        // Looks only at the first item; an empty collection leaves both flags false and ends in
        // throwUnsupported.
        for (Object item : collection) {
            isBinary = item instanceof byte[];
            isString = item instanceof String;
            break;
        }

        if (isBinary) {
            Iterable<byte[]> binaries = (Iterable<byte[]>) collection;
            return concatBinaries(binaries);
        }

        List<byte[]> list = new List<byte[]>();
        if (isString) {
            Iterable<String> strings = (Iterable<String>) collection;

            for (String item : strings) {
                try {
                    // A string that is not valid Base64 stops the whole call with a Wrong format
                    // error that names that item.
                    list.addItem(Base64Codec.decode(item));
                } catch (RuntimeException e) {

                    throw new AsposeException("Wrong format: '{0}'", item);
                }
            }
        } else {
            throwUnsupported(value);
        }

        return concatBinaries(list);
    }

    /**
     * Builds the counted layout described below, throwing for null or empty input. For example,
     * items of 3 and 5 bytes give 4 + 4 + (4 + 3) + (4 + 5) = 24 bytes.
     */
    static byte[] concatBinaries(Iterable<byte[]> values) {
        if (values == null) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        // Copies the items into a list first so that the count is known before any header is
        // written.
        List<byte[]> value = new List<byte[]>();
        for (byte[] item : values) {
            value.add(item);
        }

        if (value.size() == 0) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        /*
         * MapiPropertyMVBinary structure
         * 
         * 4 bytes count of array items, 4 zero bytes
         * 
         * Array of items, each item consist of: 4 bytes of binary length, binary content
         */

        List<byte[]> headers = new List<byte[]>();
        headers.addItem(intBytes(value.size()));
        // The reserved field after the count is a fresh 4-byte array.
        byte[] reserved = new byte[4];
        Array.wrap(reserved).initialize();
        headers.addItem(reserved);
        for (byte[] item : value) {
            headers.addItem(BitConverter.getBytesInt32(item.length));
            headers.addItem(item);
        }

        return MapiPropertyHelper.concatAll(headers.toArray(new byte[][] {}));
    }

    /**
     * Entry point for untyped values: rejects non-collections and treats the elements as Strings.
     */
    static byte[] serializeStrings(TextEncoding encoding, Object value) {
        if (!isCollection(value)) {
            throwUnsupported(value);
        }

        return serializeStrings(encoding, (Iterable<String>) asIterable(value));
    }

    static byte[] serializeStrings(TextEncoding encoding, Iterable<String> value) {
        if (value == null) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        // Gathers the strings so that their count can lead the output and an empty input can be
        // detected.
        List<String> list = new List<String>();
        for (String item : value) {
            list.add(item);
        }

        if (list.size() == 0) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        /*
         * 4 bytes count of array items, followed by each string terminated by a single null character
         */

        List<byte[]> headers = new List<byte[]>();
        headers.addItem(intBytes(list.size()));

        for (String item : list) {
            // Each string has null characters trimmed by trimChars and exactly one appended, so an
            // item that already ends in a null is not written with two; "ab" is encoded as the
            // text ab followed by one null.
            headers.addItem(encoding.getBytes(StringHelper.concat(
                    new Object[]
                    { StringHelper.trimChars(item, new char[] { '\0' }), Character.valueOf('\0') })));
        }
        // Output is the 4-byte count followed by each encoded, null-terminated string, with no
        // per-item length.
        return MapiPropertyHelper.concatAll(headers.toArray(new byte[][] {}));
    }

    /**
     * Each currency item is scaled by 10000 as in the scalar case and written as 8 bytes, with no
     * count prefix, so three items give 24 bytes.
     */
    static byte[] serializeCurrencies(Iterable<?> value) {
        // The emptiness test uses its own iterator before the loop, so the Iterable must support
        // being iterated twice.
        if (value == null || !value.iterator().hasNext()) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        List<byte[]> list = new List<byte[]>();
        for (Object item : value) {
            try {
                byte[] lList = BitConverter.getBytesInt64(
                        TypeConverter.scaleToLong(
                                DecimalNumber.multiply(
                                        Base64Codec.toDecimal(item).copy(),
                                        TypeConverter.toDecimalScale(10000, 9)),
                                15));
                list.addItem(lList);
            } catch (RuntimeException e) {

                // Any conversion failure is reported with the offending item instead of the
                // original exception.
                throw new AsposeException("Wrong format: '{0}'", item);
            }
        }

        return MapiPropertyHelper.concatAll(list.toArray(new byte[][] {}));
    }

    /**
     * Writes each item as a 4-byte float, back to back with no count; two items give 8 bytes.
     */
    static byte[] serializeFloats(Iterable<?> value) {
        if (value == null || !value.iterator().hasNext()) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        List<byte[]> list = new List<byte[]>();
        for (Object item : value) {
            try {
                byte[] lList = BitConverter.getBytesSingle(Base64Codec.toFloat(item));
                list.addItem(lList);
            } catch (RuntimeException e) {

                throw new AsposeException("Wrong format: '{0}'", item);
            }
        }

        return MapiPropertyHelper.concatAll(list.toArray(new byte[][] {}));
    }

    /**
     * Same pattern as serializeFloats with 8-byte doubles.
     */
    static byte[] serializeDoubles(Iterable<?> value) {
        if (value == null || !value.iterator().hasNext()) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        List<byte[]> list = new List<byte[]>();
        for (Object item : value) {
            try {
                byte[] lList = BitConverter.getBytesDouble(Base64Codec.toDouble(item));
                list.addItem(lList);
            } catch (RuntimeException e) {

                throw new AsposeException("Wrong format: '{0}'", item);
            }
        }

        return MapiPropertyHelper.concatAll(list.toArray(new byte[][] {}));
    }

    /**
     * Same pattern with 2-byte integers.
     */
    static byte[] serializeShorts(Iterable<?> value) {
        if (value == null || !value.iterator().hasNext()) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        List<byte[]> list = new List<byte[]>();
        for (Object item : value) {
            try {
                byte[] lList = BitConverter.getBytesInt16(Base64Codec.toShort(item));
                list.addItem(lList);
            } catch (RuntimeException e) {

                throw new AsposeException("Wrong format: '{0}'", item);
            }
        }

        return MapiPropertyHelper.concatAll(list.toArray(new byte[][] {}));
    }

    /**
     * Same pattern with 4-byte integers; the items 1 and 2 give 8 bytes.
     */
    static byte[] serializeInts(Iterable<?> value) {
        if (value == null || !value.iterator().hasNext()) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        List<byte[]> list = new List<byte[]>();
        for (Object item : value) {
            try {
                byte[] lList = BitConverter.getBytesInt32(Base64Codec.toInt(item));
                list.addItem(lList);
            } catch (RuntimeException e) {

                throw new AsposeException("Wrong format: '{0}'", item);
            }
        }

        return MapiPropertyHelper.concatAll(list.toArray(new byte[][] {}));
    }

    /**
     * Same pattern with 8-byte integers.
     */
    static byte[] serializeLongs(Iterable<?> value) {
        if (value == null || !value.iterator().hasNext()) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        List<byte[]> list = new List<byte[]>();
        for (Object item : value) {
            try {
                byte[] lList = BitConverter.getBytesInt64(Base64Codec.toLong(item));
                list.addItem(lList);
            } catch (RuntimeException e) {

                throw new AsposeException("Wrong format: '{0}'", item);
            }
        }

        return MapiPropertyHelper.concatAll(list.toArray(new byte[][] {}));
    }

    /**
     * Each item is converted to a boolean and written as a 2-byte value, back to back with no
     * count.
     */
    static byte[] serializeBooleans(Iterable<?> value) {
        if (value == null || !value.iterator().hasNext()) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        List<byte[]> list = new List<byte[]>();
        for (Object item : value) {
            try {
                byte[] lList = BitConverter.getBytesInt16(
                        (short) (Base64Codec.toInt(Boolean.valueOf(Base64Codec.toBoolean(item))) & 0xff));
                list.addItem(lList);
            } catch (RuntimeException e) {

                throw new AsposeException("Wrong format: '{0}'", item);
            }
        }

        return MapiPropertyHelper.concatAll(list.toArray(new byte[][] {}));
    }

    /**
     * Each item may be a GUID string, a Guid2 or a byte array; its toBytes output is appended with
     * no count prefix.
     */
    static byte[] serializeGuids(Iterable<?> value) {
        if (value == null || !value.iterator().hasNext()) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        List<byte[]> list = new List<byte[]>();
        for (Object item : value) {
            try {
                Guid2 guid;
                // Starting value that the Guid2 branch overwrites through copyTo; the other
                // branches replace the reference instead.
                guid = Guid2.EMPTY.getValue();
                if (TypeConverter.isType(item, String.class)) {
                    guid = new Guid2((String) item);
                } else if (TypeConverter.isType(item, Guid2.class)) {
                    TypeConverter.cast(item, Guid2.class).copyTo(guid);
                } else if (TypeConverter.isType(item, byte[].class)) {
                    guid = new Guid2(TypeConverter.castTo(item, byte[].class));
                } else {
                    throwUnsupported(value);
                }

                list.addItem(guid.toBytes());
            } catch (RuntimeException e) {

                throw new AsposeException("Wrong format: '{0}'", item);
            }
        }

        return MapiPropertyHelper.concatAll(list.toArray(new byte[][] {}));
    }

    /**
     * Each item becomes a file time by the same rules as case 64 of serialize and is written as 8
     * bytes; without a format provider, strings use default date parsing only.
     */
    static byte[] serializeFileTimes(IFormatProvider formatProvider, Iterable<?> value) {
        if (value == null || !value.iterator().hasNext()) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        List<byte[]> list = new List<byte[]>();
        for (Object item : value) {
            try {
                long lList;
                lList = 0;
                DateTime date;
                date = new DateTime();

                if (TypeConverter.isType(item, DateTime.class)) {
                    TypeConverter.cast(item, DateTime.class).cloneTo(date);
                    lList = date.getTicks() == 504911232000000000L && date.getKind() == 0 ? 0 : toFileTimeOrZero(date);
                } else if (TypeConverter.isType(item, Long.class)) {
                    lList = TypeConverter.cast(item, long.class);
                } else if (TypeConverter.isType(item, String.class)) {
                    String str = TypeConverter.as(item, String.class);
                    long[] number = new long[]
                            { lList };

                    boolean isNumber = LongUtils.tryParse(str, number);
                    lList = number[0];

                    if (!isNumber) {
                        if (formatProvider != null) {
                            DateTime[] dates;

                            dates = new DateTime[]
                                    { date };
                            boolean parsed = DateTime.tryParse(str, formatProvider, 0, dates);
                            dates[0].cloneTo(date);
                            if (parsed) {
                                lList = date.getTicks() == 504911232000000000L && date.getKind() == 0 ? 0 : toFileTimeOrZero(date);
                            } else {
                                dates[0] = date;
                                boolean parsedDefault = DateTime.tryParse(str, dates);
                                dates[0].cloneTo(date);
                                if (parsedDefault) {
                                    lList = date.getTicks() == 504911232000000000L && date.getKind() == 0 ? 0 : toFileTimeOrZero(date);
                                } else {
                                    throwUnsupported(item);
                                }
                            }
                        } else {
                            DateTime[] dates;

                            dates = new DateTime[]
                                    { date };
                            boolean parsed = DateTime.tryParse(str, dates);
                            dates[0].cloneTo(date);
                            if (parsed) {
                                lList = date.getTicks() == 504911232000000000L && date.getKind() == 0 ? 0 : toFileTimeOrZero(date);
                            } else {
                                throwUnsupported(item);
                            }
                        }
                    }
                } else {
                    lList = Base64Codec.toLong(item);
                }

                list.addItem(BitConverter.getBytesInt64(lList));
            } catch (RuntimeException e) {

                throw new AsposeException("Wrong format: '{0}'", item);
            }
        }

        return MapiPropertyHelper.concatAll(list.toArray(new byte[][] {}));
    }

    /**
     * toFileTime throws ArgumentOutOfRangeException for dates it cannot represent; such dates are
     * written as 0 instead of failing.
     */
    private static long toFileTimeOrZero(DateTime date) {
        try {
            return date.toFileTime();
        } catch (ArgumentOutOfRangeException e) {
            return 0;
        }
    }

    /**
     * Each item becomes an OLE date double by the same rules as case 7 of serialize and is written
     * as 8 bytes, with no count prefix.
     */
    static byte[] serializeOleDates(IFormatProvider formatProvider, Iterable<?> value) {
        if (value == null || !value.iterator().hasNext()) {
            throw new AsposeException("Value MUST NOT be zero length or empty.");
        }

        List<byte[]> list = new List<byte[]>();
        for (Object item : value) {
            try {
                DateTime date;
                date = new DateTime();
                double oaDate = 0;

                if (TypeConverter.isType(item, DateTime.class)) {
                    TypeConverter.cast(item, DateTime.class).cloneTo(date);
                    oaDate = OleDateConverter.toOADate(date.copy());
                } else if (TypeConverter.isType(item, String.class)) {
                    String str = TypeConverter.as(item, String.class);

                    double[] number = new double[]
                            { oaDate };

                    IdFormatter.tryParseDouble(str, number);
                    boolean isNumber = IdFormatter.tryParseDouble(str, number);
                    oaDate = number[0];

                    if (!isNumber) {
                        if (formatProvider != null) {
                            DateTime[] dates;
                            dates = new DateTime[]
                                    { date };
                            boolean parsed = DateTime.tryParse(str, formatProvider, 0, dates);
                            dates[0].cloneTo(date);
                            if (parsed) {
                                oaDate = OleDateConverter.toOADate(date.copy());
                            } else {
                                dates[0] = date;
                                boolean parsedDefault = DateTime.tryParse(str, dates);
                                dates[0].cloneTo(date);
                                if (parsedDefault) {
                                    oaDate = OleDateConverter.toOADate(date.copy());
                                } else {
                                    throwUnsupported(item);
                                }
                            }
                        } else {
                            DateTime[] dates;
                            dates = new DateTime[]
                                    { date };
                            boolean parsed = DateTime.tryParse(str, dates);
                            dates[0].cloneTo(date);
                            if (parsed) {
                                oaDate = OleDateConverter.toOADate(date.copy());
                            } else {
                                throwUnsupported(item);
                            }
                        }
                    }
                } else {
                    oaDate = Base64Codec.toDouble(item);
                }

                list.addItem(BitConverter.getBytesDouble(oaDate));
            } catch (RuntimeException e) {

                throw new AsposeException("Wrong format: '{0}'", item);
            }
        }

        return MapiPropertyHelper.concatAll(list.toArray(new byte[][] {}));
    }

    /**
     * Monitor held while isEnabled reads the shared flag.
     */
    private static final Object lock = new Object();

    private static final HeaderMapping HEADER_MAPPING = new HeaderMapping(
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
}
