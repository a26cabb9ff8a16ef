/*
 * Provides a registry-backed runtime for enum types. Each enum class registers an EnumInfo holding
 * its name-to-value constants, and the static methods look that info up by class to convert
 * between names, numbers and formatted strings. A lookup for an unregistered class first
 * initializes that class so its static registration can run, and every access to the shared
 * registry is synchronized on it. EnumInfo keeps constants in registration order and builds
 * parallel name and value arrays, sorted by value, on first use, discarding them whenever a
 * constant is added. A FlagsInfo switches general formatting to comma-joined flag names, and the
 * RuntimeType overloads unwrap to the underlying Java class and delegate.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.n.system.collections.Comparer;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class EnumBase extends Copyable<EnumBase> {
    /**
     * parse splits its input on this comma to read combined names such as "A, B".
     */
    public static final char[] EnumSeparatorCharArray = new char[]{','};
    /**
     * Shared by all enum classes and keyed by enum class; register and getEnumInfo both lock on
     * this instance.
     */
    private static final EnumBase.EnumRegistry registry = new EnumBase.EnumRegistry();

    /**
     * The member value of enum classes that create their members as instances (each passes its
     * registered number to the constructor); 0 for the classes that only hold int constants.
     */
    private long memberValue;

    protected EnumBase() {
    }

    protected EnumBase(long value) {
        this.memberValue = value;
    }

    protected final long getMemberValue() {
        return this.memberValue;
    }

    /**
     * Stores the info under its enum class; a second registration for the same class replaces the
     * first.
     */
    public static void register(EnumBase.EnumInfo enumData) {
        synchronized (registry) {
            registry.put(enumData.getEnumClass(), enumData);
        }
    }

    /**
     * Looks up the info for a class, and on a miss initializes the class and checks again;
     * failures while loading are swallowed, and a class that still isn't registered afterwards
     * gives IllegalStateException.
     */
    private static EnumBase.EnumInfo getEnumInfo(Class<?> enumClass) {
        EnumBase.EnumInfo enumInfo;
        synchronized (registry) {
            if (!registry.containsKey(enumClass)) {
                // Initializing the class gives its static initializer the chance to register it.
                try {
                    Class.forName(enumClass.getName());
                } catch (Exception e) {
                }

                if (!registry.containsKey(enumClass)) {
                    throw new IllegalStateException();
                }
            }

            enumInfo = registry.get(enumClass);
        }

        return enumInfo;
    }

    /**
     * Returns the info's own constant map, so callers see its entries in registration order.
     */
    private static EnumBase.EnumInfo.ConstantMap getConstantMap(Class<?> enumClass) {
        EnumBase.EnumInfo enumInfo = getEnumInfo(enumClass);
        return enumInfo.constants;
    }

    /**
     * Returns the name registered for the value, or null when no constant has that value.
     */
    public static String getName(Class<?> enumType, long value) {
        return getEnumInfo(enumType).getName(value);
    }

    public static String getName(RuntimeType enumType, Object value) {
        if (value == null) {
            throw new ArgumentNullException();
        } else {
            // The boxed value is widened to long according to its own type code, then looked up on
            // the enum's underlying Java class.
            long longValue = TypeHelper.toInt64(value, RuntimeType.getTypeCode(ObjectHelper.getType(value)));
            return getName(enumType.getUnderlyingClass(), longValue);
        }
    }

    /**
     * Case-sensitive name lookup; an unknown name throws ArgumentException.
     */
    public static long getValue(Class<?> enumClass, String name) {
        return getEnumInfo(enumClass).getValue(name, false);
    }

    /**
     * The base versions of get_Value and get_Caption throw InvalidOperationException; only
     * overriding classes return a value.
     */
    public long get_Value() {
        throw new InvalidOperationException("should be overrided");
    }

    public String get_Caption() {
        throw new InvalidOperationException("should be overrided");
    }

    /**
     * Names come back in registration order, as a view of the live map.
     */
    public static Collection<String> getNames(Class<?> enumType) {
        return getConstantMap(enumType).keySet();
    }

    public static String[] getNames(RuntimeType enumType) {
        Collection<String> names = getConstantMap(enumType.getUnderlyingClass()).keySet();
        return names.toArray(new String[0]);
    }

    /**
     * Values are boxed into a Long array in registration order, so a value given to two names
     * appears twice.
     */
    public static Array2 getValues(RuntimeType enumType) {
        Collection<Long> values = getConstantMap(enumType.getUnderlyingClass()).values();
        return ArrayHelper2.wrap((Object) values.toArray(new Long[values.size()]));
    }

    @Deprecated
    public static boolean isDefined(Class<?> enumType, long value) {
        // containsValue scans every constant, so this costs time linear in the number of
        // constants.
        return getConstantMap(enumType).containsValue(value);
    }

    public static boolean isDefined(RuntimeType enumType, long value) {
        return isDefined(enumType.getUnderlyingClass(), value);
    }

    /**
     * Matches the name exactly, including case.
     */
    public static boolean isDefined(RuntimeType enumType, String value) {
        return getConstantMap(enumType.getUnderlyingClass()).containsKey(value);
    }

    /**
     * Only String and boxed Long, Integer, Short and Byte are recognized; any other type, or null,
     * yields false.
     */
    public static boolean isDefined(RuntimeType enumType, Object value) {
        if (value instanceof String) {
            return isDefined(enumType, (String) value);
        } else if (value instanceof Long) {
            return isDefined(enumType, ((Long) value).longValue());
        } else if (value instanceof Integer) {
            return isDefined(enumType, ((Integer) value).longValue());
        } else if (value instanceof Short) {
            return isDefined(enumType, ((Short) value).longValue());
        } else {
            return value instanceof Byte ? isDefined(enumType, ((Byte) value).longValue()) : false;
        }
    }

    public static String format(Class<?> enumType, long enumValue, String formatString) {
        throw new NotImplementedException();
    }

    /**
     * The enum type must report isDelegate. A value whose type also reports it must be exactly
     * that type, and its number comes from get_Value when its base type is EnumKey, directly from
     * a Long, by name lookup from a String, and 0 otherwise. Any other value must be of the enum's
     * registered underlying type. Example with A=1, B=2 and the number 3: "D" gives "3", "F" gives
     * "A, B", and "G" gives "A, B" only when the info is a FlagsInfo, else "3".
     */
    public static String format(RuntimeType enumType, Object value, String format) {
        if (enumType == null) {
            throw new ArgumentNullException("enumType");
        } else if (!enumType.isDelegate()) {
            throw new ArgumentException("Type provided must be an Enum.", "enumType");
        } else if (value == null) {
            throw new ArgumentNullException("value");
        } else if (format == null) {
            throw new ArgumentNullException("format");
        } else {
            RuntimeType sourceType = RuntimeTypes.typeOf(value.getClass());
            RuntimeType underlyingType = getUnderlyingType(enumType);
            long lResult;
            if (sourceType.isDelegate()) {
                if (sourceType != enumType) {
                    throw new ArgumentException(StringHelper.format("Object must be the same type as the enum. The type passed in was '{0}'; the enum type was '{1}'.", new Object[]{sourceType.toString(), enumType.toString()}));
                }

                if (sourceType.getBaseType().isSameType(RuntimeTypes.typeOf(EnumBase.EnumKey.class))) {
                    lResult = ((EnumBase) value).get_Value();
                } else if (!sourceType.isSameType(RuntimeTypes.typeOf(Long.class)) && !sourceType.isSameType(RuntimeTypes.typeOf(Long.TYPE))) {
                    if (sourceType.isSameType(RuntimeTypes.typeOf(String.class))) {
                        lResult = getValue(enumType.getUnderlyingClass(), (String) value);
                    } else {
                        lResult = 0L;
                    }
                } else {
                    lResult = (Long) value;
                }
            } else {
                if (sourceType != underlyingType) {
                    throw new ArgumentException(StringHelper.format("Enum underlying type and the object must be same type or object. Type passed in was '{0}'; the enum underlying type was '{1}'.", new Object[]{sourceType.toString(), underlyingType.toString()}));
                }

                lResult = TypeHelper.toInt64(value, RuntimeType.getTypeCode(sourceType));
            }

            if (format.length() != 1) {
                throw new FormatException("Format String can be only \"G\", \"g\", \"X\", \"x\", \"F\", \"f\", \"D\" or \"d\".");
            } else {
                switch (format.charAt(0)) {
                    case 'D':
                    case 'd':
                        return LongUtils.toStringValue(lResult);
                    case 'F':
                    case 'f':
                        return formatFlagsValue(enumType.getUnderlyingClass(), lResult);
                    case 'G':
                    case 'g':
                        return formatValue(enumType.getUnderlyingClass(), lResult);
                    case 'X':
                    case 'x':
                        return formatHexByType(lResult);
                    default:
                        throw new FormatException("Format String can be only \"G\", \"g\", \"X\", \"x\", \"F\", \"f\", \"D\" or \"d\".");
                }
            }
        }
    }

    /**
     * General formatting: the registered name, or for a flags enum the comma-joined flag names,
     * falling back to the decimal number.
     */
    private static String formatValue(Class<?> enumType, long value) {
        EnumBase.EnumInfo enumInfo = getEnumInfo(enumType);
        return enumInfo.internalFormat(value);
    }

    /**
     * Flag formatting, applied whether or not the enum was registered as a FlagsInfo.
     */
    private static String formatFlagsValue(Class<?> enumType, Long value) {
        EnumBase.EnumInfo enumInfo = getEnumInfo(enumType);
        return enumInfo.internalFlagsFormat(value);
    }

    /**
     * The hex width follows the runtime type code of the boxed value: pattern X2 for codes 5 and
     * 6, X4 for 7 and 8, X8 for 9 and 10, X16 for 11 and 12; any other code throws
     * InvalidOperationException.
     */
    private static String formatHexByType(Object value) {
        switch (RuntimeType.getTypeCode(RuntimeTypes.typeOf(value.getClass()))) {
            case 5:
                return ByteUtils.formatWithPattern(((Byte) value).byteValue(), "X2", null);
            case 6:
                return UInt16Helper.toStringFormatProvider(((Byte) value).byteValue() & 0xFF, "X2", null);
            case 7:
                return Int16.formatWithFormat(((Short) value).shortValue(), "X4", null);
            case 8:
                return UInt16Helper.toStringFormatProvider(((Integer) value).intValue(), "X4", null);
            case 9:
                return Int32.formatWith(((Integer) value).intValue(), "X8", null);
            case 10:
                return InvariantConverter.toStringFormatProvider(((Long) value).longValue(), "X8", null);
            case 11:
                return LongUtils.toStringWithFormatAndProvider(((Long) value).longValue(), "X16", null);
            case 12:
                return Int64Utils.toFormattedStringWith(((Long) value).longValue(), "X16", null);
            default:
                throw new InvalidOperationException("Unknown enum type.");
        }
    }

    /**
     * Same output as format with "G".
     */
    public static String toString(Class<?> enumType, long enumValue) {
        return formatValue(enumType, enumValue);
    }

    /**
     * Case-sensitive parse.
     */
    public static long parse(Class<?> enumType, String value) {
        return parse(enumType, value, false);
    }

    /**
     * An input with no comma that parses as an integer is returned without consulting the
     * registry, but only within int range, else OverflowException; every other input is split on
     * commas and each trimmed piece is looked up by name and ORed in. Example with A=1 and B=2:
     * "A, B" gives 3, "5" gives 5, and "A, 5" throws ArgumentException because 5 is not a name.
     */
    public static long parse(Class<?> enumType, String value, Boolean ignoreCase) {
        String[] values = StringHelper.split(value, EnumSeparatorCharArray);
        if (values.length == 1) {
            long[] longOut1 = new long[1];
            if (LongUtils.tryParse(value, 7, null, longOut1)) {
                if (longOut1[0] <= 2147483647L && longOut1[0] >= -2147483648L) {
                    return longOut1[0];
                }

                throw new OverflowException();
            }
        }

        EnumBase.EnumInfo enumInfo = getEnumInfo(enumType);
        long enumValue = 0L;

        for (String singleValue : values) {
            enumValue |= enumInfo.getValue(singleValue.trim(), ignoreCase);
        }

        return enumValue;
    }

    public static long parse(RuntimeType enumType, String value) {
        return parse(enumType.getUnderlyingClass(), value);
    }

    public static long parse(RuntimeType enumType, String value, Boolean ignoreCase) {
        return parse(enumType.getUnderlyingClass(), value, ignoreCase);
    }

    /**
     * Returns the Number class given when the enum's info was constructed.
     */
    public static Class<? extends Number> getUnderlyingType(Class<?> enumType) {
        EnumBase.EnumInfo enumInfo = getEnumInfo(enumType);
        return enumInfo.getUnderlineClass();
    }

    public static RuntimeType getUnderlyingType(RuntimeType enumType) {
        return RuntimeTypes.typeOf(getUnderlyingType(enumType.getUnderlyingClass()));
    }

    public static Object toObject(RuntimeType enumType, Object value) {
        throw new NotImplementedException();
    }

    /**
     * Enum values are shared rather than copied: Clone returns the same instance and CloneTo
     * copies nothing.
     */
    @Override
    public void CloneTo(EnumBase copy) {
    }

    @Override
    public EnumBase Clone() {
        return this;
    }

    /**
     * A plain HashMap; thread safety comes from callers locking the registry instance.
     */
    protected static class EnumRegistry extends HashMap<Class<?>, EnumBase.EnumInfo> {
    }

    /**
     * Keys are equal only when both value and name match; hashCode uses the low 32 bits of the
     * value, so equal keys always hash alike.
     */
    public abstract static class EnumKey extends EnumBase {
        private long value;
        private String name;

        @Override
        public int hashCode() {
            return (int) this.value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof EnumBase.EnumKey) {
                EnumBase.EnumKey key = (EnumBase.EnumKey) obj;
                return key.value == this.value && StringHelper.stringsEqual(key.name, this.name);
            } else {
                return false;
            }
        }
    }

    /**
     * Registering a FlagsInfo makes general formatting join flag names; its three adders all
     * forward to addConstant.
     */
    public abstract static class FlagsInfo extends EnumBase.EnumInfo {
        protected FlagsInfo(Class<? extends EnumBase> enumClass, Class<? extends Number> underlineClass) {
            super(enumClass, underlineClass);
        }

        protected final void addValue(String name, long value) {
            this.addConstant(name, value);
        }

        protected final void add(String name, long value) {
            this.addConstant(name, value);
        }

        protected final void addMember(String name, long value) {
            this.addConstant(name, value);
        }
    }

    /**
     * A ValueInfo whose constants are given with addValue.
     */
    public abstract static class EnumRegistration extends EnumBase.ValueInfo {
        protected EnumRegistration(Class<? extends EnumBase> enumClass, Class<? extends Number> underlineClass) {
            super(enumClass, underlineClass);
        }

        /**
         * Every adder here forwards to addConstant, so they differ only in name; reusing a name
         * replaces its value but keeps its first position in the order.
         */
        protected final void addValue(String name, long value) {
            this.addConstant(name, value);
        }

        protected final void addEntry(String name, long value) {
            this.addConstant(name, value);
        }

        protected final void add(String name, long value) {
            this.addConstant(name, value);
        }

        protected final void addMember(String name, long value) {
            this.addConstant(name, value);
        }

        protected final void define(String name, long value) {
            this.addConstant(name, value);
        }

        protected final void defineConstant(String name, long value) {
            this.addConstant(name, value);
        }

        protected final void addName(String name, long value) {
            this.addConstant(name, value);
        }

        protected final void put(String name, long value) {
            this.addConstant(name, value);
        }
    }

    /**
     * Adds nothing to ValueInfo; constants go in through the inherited addConstant.
     */
    public abstract static class ConstantEnumBuilder extends EnumBase.ValueInfo {
        protected ConstantEnumBuilder(Class<? extends EnumBase> enumClass, Class<? extends Number> underlineClass) {
            super(enumClass, underlineClass);
        }
    }

    /**
     * A ValueInfo whose constants are given with addConstant.
     */
    public abstract static class EnumDescriptor extends EnumBase.ValueInfo {
        protected EnumDescriptor(Class<? extends EnumBase> enumClass, Class<? extends Number> underlineClass) {
            super(enumClass, underlineClass);
        }
    }

    /**
     * An info that is not a FlagsInfo formats a value by its single name, falling back to the
     * number.
     */
    public abstract static class ValueInfo extends EnumBase.EnumInfo {
        protected ValueInfo(Class<? extends EnumBase> enumClass, Class<? extends Number> underlineClass) {
            super(enumClass, underlineClass);
        }
    }

    /**
     * Holds one enum's constants plus a value-sorted copy used for name lookup and flag
     * formatting.
     */
    public abstract static class EnumInfo {
        private final Class<?> enumClass;
        private final Class<? extends Number> underlineClass;
        /**
         * Maps name to value in registration order; this order is what getNames and getValues
         * return and what the sort starts from.
         */
        protected final EnumBase.EnumInfo.ConstantMap constants;
        /**
         * Parallel arrays sorted ascending by value, built by sortConstants; null marks them
         * stale.
         */
        String[] names;
        long[] values;

        protected EnumInfo(Class<? extends EnumBase> enumClass, Class<? extends Number> underlineClass) {
            this.enumClass = enumClass;
            this.underlineClass = underlineClass;
            this.constants = new EnumBase.EnumInfo.ConstantMap();
        }

        /**
         * Clearing names forces the next lookup to rebuild both sorted arrays, since sortConstants
         * rebuilds when either is null.
         */
        protected final void addConstant(String name, long value) {
            this.constants.put(name, value);
            this.names = null;
        }

        public final Class<?> getEnumClass() {
            return this.enumClass;
        }

        public final Class<? extends Number> getUnderlineClass() {
            return this.underlineClass;
        }

        /**
         * When several names share a value, the binary search may land on any of them; a negative
         * index is treated as absent and gives null.
         */
        protected String getName(long value) {
            this.sortConstants();
            int index = binarySearch(this.values, value);
            return index >= 0 ? this.names[index] : null;
        }

        /**
         * keys collects the constant values and values collects the names, ending in this.values
         * and this.names respectively.
         */
        private void sortConstants() {
            if (this.names != null && this.values != null) {
                return;
            }
            long[] keys = new long[this.constants.size()];
            String[] values = new String[this.constants.size()];
            int i = 0;

            for (Map.Entry<String, Long> entry : this.constants.entrySet()) {
                keys[i] = entry.getValue();
                values[i] = entry.getKey();
                i++;
            }

            // Insertion sort by value, so names can be looked up by binary search.
            Comparator c = Comparer.Default;

            // Insertion sort with a strict greater-than test, so names with equal values keep
            // registration order; e.g. values added as 4, 1, 2 become 1, 2, 4 with their names
            // moved alongside.
            for (int itemIndex = 1; itemIndex < keys.length; itemIndex++) {
                int loopIndex = itemIndex;
                String keyItem = values[loopIndex];
                long valueItem = keys[loopIndex];
                boolean isLess = false;

                while (c.compare(keys[loopIndex - 1], valueItem) > 0) {
                    values[loopIndex] = values[loopIndex - 1];
                    keys[loopIndex] = keys[loopIndex - 1];
                    isLess = true;
                    --loopIndex;
                    // Stopping at index 0 keeps the next test from reading keys[-1].
                    if (loopIndex == 0) {
                        break;
                    }
                }

                // The held item is written back only if something shifted; otherwise it is already
                // in place.
                if (isLess) {
                    values[loopIndex] = keyItem;
                    keys[loopIndex] = valueItem;
                }
            }

            this.names = values;
            this.values = keys;
        }

        /**
         * Searches a copy of the keys, wrapped as an Array2, for the value boxed as Long.
         */
        private static int binarySearch(long[] keys, long value) {
            long[] clonekey = new long[keys.length];

            for (int i = 0; i < keys.length; ++i) {
                clonekey[i] = keys[i];
            }

            return ArrayHelper2.binarySearch(ArrayHelper2.wrap(clonekey), Long.valueOf(value));
        }

        protected String internalFormat(long enumValue) {
            if (!(this instanceof FlagsInfo)) {
                String name = this.getName(enumValue);
                return name == null ? Long.toString(enumValue) : name;
            } else {
                return this.internalFlagsFormat(enumValue);
            }
        }

        /**
         * Tries the exact name first and prints an unnamed 0 as "0". Otherwise it walks the sorted
         * constants, takes each nonzero one whose bits are all still set and clears those bits,
         * and returns the names joined by ", " only if no bits are left. Example with A=1, B=2,
         * C=4: 5 gives "A, C", while 9 gives "9" because bit 8 stays set. Because bits are cleared
         * as they are taken, with AB=3 also defined, 7 gives "A, B, C" and AB is skipped.
         */
        protected String internalFlagsFormat(long enumValue) {
            String fullName = this.getName(enumValue);
            if (fullName != null) {
                return fullName;
            } else if (enumValue == 0L) {
                return Long.toString(enumValue);
            } else {
                long saveValue = enumValue;
                // LinkedHashSet keeps the names in the ascending-value order in which they were
                // taken.
                HashSet<String> exists = new LinkedHashSet<>();
                this.sortConstants();

                for (int i = 0; i < this.values.length; ++i) {
                    long cur = this.values[i];
                    String name = this.names[i];
                    if (cur != 0L && (enumValue & cur) == cur) {
                        exists.add(name);
                        enumValue ^= cur;
                    }
                }

                if (enumValue != 0L) {
                    return Long.toString(saveValue);
                } else {
                    StringBuilder sb = new StringBuilder();
                    Iterator<String> iterator = exists.iterator();

                    // The separator is appended only when another name follows.
                    while (iterator.hasNext()) {
                        String existvalue = iterator.next();
                        sb.append(existvalue);
                        if (!iterator.hasNext()) {
                            break;
                        }

                        sb.append(", ");
                    }

                    return sb.toString();
                }
            }
        }

        /**
         * Scans constants in registration order and returns the first match, so with ignoreCase
         * and names differing only in case the earliest registered wins; no match throws
         * ArgumentException.
         */
        public final long getValue(String name, boolean ignoreCase) {
            for (Map.Entry<String, Long> entry : this.constants.entrySet()) {
                if (StringHelper.compare(entry.getKey(), name, ignoreCase) == 0) {
                    return entry.getValue();
                }
            }

            throw new ArgumentException("Requested value '{0}' was not found.", name);
        }

        /**
         * LinkedHashMap keeps registration order.
         */
        protected static class ConstantMap extends LinkedHashMap<String, Long> {
        }
    }
}
