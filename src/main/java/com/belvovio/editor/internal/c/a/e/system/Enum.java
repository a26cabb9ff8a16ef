package com.belvovio.editor.internal.c.a.e.system;

import com.belvovio.editor.internal.c.a.ms.System.ValueType;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OverflowException;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * The Enum class
 */
public abstract class Enum extends ValueType {
    /**
     * The characters used to separate individual different constants in an enumeration.
     */
    public static final char[] EnumSeparatorCharArray = new char[] {','};

    /**
     * One registry serves every enum type, keyed by enum class. Each access synchronizes on the
     * map itself.
     */
    private static final EnumMap registry = new EnumMap();

    /**
     * The EnumMap class
     */
    protected static class EnumMap extends HashMap<Class<?>, AbstractEnum> {
    }

    /**
     * Registers the specified enum instance.
     *
     * @param enumInstance The enum instance.
     */
    public static void register(AbstractEnum enumInstance) {
        // Registering the same class again replaces the earlier instance.
        synchronized (registry) {
            registry.put(enumInstance.getEnumClass(), enumInstance);
        }
    }

    private static AbstractEnum getAbstractEnum(Class<?> enumClass) {
        synchronized (registry) {
            if (!registry.containsKey(enumClass)) {
                // Loading the class lets its static initializer register the enum.
                try {
                    Class.forName(enumClass.getName());
                } catch (Exception ignored) {
                }

                // Any failure from forName is swallowed, so a class that still did not register
                // shows up here as an IllegalStateException with no message.
                if (!registry.containsKey(enumClass)) {
                    throw new IllegalStateException();
                }
            }

            return registry.get(enumClass);
        }
    }

    private static AbstractEnum.ConstantMap getConstantMap(Class<?> enumClass) {
        return getAbstractEnum(enumClass).constants;
    }

    /**
     * Retrieves the name of the constant in the specified enumeration that has the specified value.
     *
     * @param enumType An enumeration type
     * @param value    The value of a particular enumerated constant in terms of its underlying type.
     * @return A string containing the name of the enumerated constant in enumType whose value is value; or null if no such constant is found.
     */
    public static String getName(Class<?> enumType, long value) {
        return getAbstractEnum(enumType).getName(value);
    }

    /**
     * Retrieves the names of the constants in the specified enumeration, in registration order.
     *
     * @param enumType An enumeration type.
     * @return The names of the constants in enumType.
     */
    public static Collection<String> getNames(Class<?> enumType) {
        return getConstantMap(enumType).keySet();
    }

    /**
     * Retrieves an array of the values of the constants in a specified enumeration.
     *
     * @param enumType An enumeration type.
     * @return An array that contains the values of the constants in enumType.
     */
    public static Array2 getValues(RuntimeType enumType) {
        // The values come back in insertion order, not sorted, and duplicate values are kept.
        Collection<Long> values = getConstantMap(enumType.getUnderlyingClass()).values();
        return Array.fromJava(values.toArray(new java.lang.Long[values.size()]));
    }

    /**
     * Returns an indication whether a constant with a specified value exists in a specified enumeration.
     *
     * @param enumType An enumeration type.
     * @param value    The value of a constant in enumType.
     * @return true if a constant in enumType has a value equal to value; otherwise, false.
     */
    @Deprecated
    public static boolean isDefined(Class<?> enumType, long value) {
        // containsValue scans every constant.
        return getConstantMap(enumType).containsValue(value);
    }

    /**
     * Returns an indication whether a constant with a specified value exists in a specified enumeration.
     *
     * @param enumType An enumeration type.
     * @param value    The value of a constant in enumType.
     * @return true if a constant in enumType has a value equal to value; otherwise, false.
     */
    public static boolean isDefinedValue(RuntimeType enumType, long value) {
        return isDefined(enumType.getUnderlyingClass(), value);
    }

    /**
     * Tests whether a constant with a specified name exists in a specified enumeration.
     *
     * @param enumType An enumeration type.
     * @param value    The name of a constant in enumType.
     * @return true if a constant in enumType has a name equal to value; otherwise, false.
     */
    public static boolean isDefinedName(RuntimeType enumType, String value) {
        return getConstantMap(enumType.getUnderlyingClass()).containsKey(value);
    }

    /**
     * Tests whether a constant with a specified name or value exists in a specified enumeration.
     *
     * @param enumType An enumeration type.
     * @param value    The value or name of a constant in enumType.
     * @return true if a constant in enumType has a name or value equal to value; otherwise, false.
     */
    public static boolean isDefinedAny(RuntimeType enumType, Object value) {
        // Only String and the integral boxed types are recognized, with the numeric ones widened
        // to long. Any other type, such as Double or Character, gives false instead of throwing.
        if (value instanceof String) {
            return isDefinedName(enumType, (String) (value));
        } else if (value instanceof Long) {
            return isDefinedValue(enumType, (Long) (value));
        } else if (value instanceof Integer) {
            return isDefinedValue(enumType, (Integer) (value));
        } else if (value instanceof Short) {
            return isDefinedValue(enumType, (Short) (value));
        } else if (value instanceof Byte) {
            return isDefinedValue(enumType, (Byte) (value));
        }

        return false;
    }

    private static String formatValue(Class<?> enumType, long value) {
        return getAbstractEnum(enumType).internalFormat(value);
    }

    /**
     * Returns a string representation of the value of the specified instance of the specified enumeration type.
     *
     * @param enumType An enumeration type.
     * @param value    An enumeration value.
     * @return A string that represents the value of this instance.
     */
    public static String toString(Class<?> enumType, long value) {
        return formatValue(enumType, value);
    }

    /**
     * Converts the string representation of the name or numeric value of one or more enumerated constants to an equivalent enumerated value.
     * A parameter specifies whether the operation is case-sensitive.
     *
     * @param enumType An enumeration type.
     * @param value    A string containing the name or value to convert.
     * @param flag     True to ignore case; false to regard case.
     * @return The value represented by value.
     */
    public static long parse(Class<?> enumType, String value, Boolean flag) {
        String[] parts = StringUtils.split(value, EnumSeparatorCharArray);

        // Only input without a comma is tried as a number. A numeric value is returned even when
        // no constant has it, so "99" returns 99.
        if (parts.length == 1) {
            long[] result = new long[1];
            if (Int64Helper.tryParse(value, 7, null, result)) {
                // Numbers must fit the int range even for long-based enums, so "3000000000" throws
                // OverflowException.
                if (result[0] <= Integer.MAX_VALUE && result[0] >= Integer.MIN_VALUE) {
                    return result[0];
                } else {
                    throw new OverflowException();
                }
            }
        }

        AbstractEnum ae = getAbstractEnum(enumType);
        long retVal = 0;

        // Names are trimmed and ORed together. With A=1 and B=2, "A, B" gives 3. An unknown name
        // throws from getValue.
        for (String part : parts) {
            retVal |= ae.getValue(part.trim(), flag);
        }

        return retVal;
    }

    /**
     * Converts the string representation of the name or numeric value of one or more enumerated constants to an equivalent enumerated value.
     * A parameter specifies whether the operation is case-sensitive.
     *
     * @param enumType An enumeration type.
     * @param value    A string containing the name or value to convert.
     * @param flag     True to ignore case; false to regard case.
     * @return The value represented by value.
     */
    public static long parseEnum(RuntimeType enumType, String value, Boolean flag) {
        return parse(enumType.getUnderlyingClass(), value, flag);
    }

    /**
     * Returns the underlying type of the specified enumeration.
     *
     * @param enumType The enumeration whose underlying type will be retrieved.
     * @return The underlying type of enumType.
     */
    public static Class<? extends Number> getUnderlyingType(Class<?> enumType) {
        return getAbstractEnum(enumType).getUnderlineClass();
    }

    /**
     * Returns the underlying type info of the specified enumeration.
     *
     * @param enumType The enumeration whose underlying type will be retrieved.
     * @return The underlying type of enumType.
     */
    public static RuntimeType getUnderlyingTypeInfo(RuntimeType enumType) {
        return TypeHelper.typeOf(getUnderlyingType(enumType.getUnderlyingClass()));
    }

    public Enum asEnum() {
        return this;
    }

    @Override
    public Object Clone() {
        // This returns the same instance, not a copy.
        return this.asEnum();
    }

    /**
     * The AbstractEnum class
     */
    public abstract static class AbstractEnum {
        private final Class<?> enumClass;
        private final Class<? extends Number> underlineClass;
        protected final ConstantMap constants;

        /**
         * These are sorted copies of constants, built lazily. addConstant clears names so the next
         * lookup re-sorts them.
         */
        String[] names;
        long[] values;

        protected AbstractEnum(Class<? extends Enum> enumClass, Class<? extends Number> underlineClass) {
            this.enumClass = enumClass;
            this.underlineClass = underlineClass;
            this.constants = new ConstantMap();
        }

        /**
         * Resetting names forces sortConstants to rebuild, so constants added after a lookup are
         * still found.
         */
        protected final void addConstant(String name, long value) {
            constants.put(name, value);
            names = null;
        }

        public final Class<?> getEnumClass() {
            return this.enumClass;
        }

        public final Class<? extends Number> getUnderlineClass() {
            return this.underlineClass;
        }

        protected String getName(long value) {
            sortConstants();

            int i = binarySearch(values, value);
            if (i >= 0) {
                return this.names[i];
            }
            return null;
        }

        private void sortConstants() {
            if (names != null && values != null){
                return;
            }

            // The arrays are filled in insertion order and then sorted, keeping each name at the
            // same index as its value.
            long[] _values = new long[constants.size()];
            String[] _names = new String[constants.size()];

            int n = 0;

            for (Map.Entry<String, Long> mapEntry : constants.entrySet()) {
                _values[n] = mapEntry.getValue();
                _names[n] = mapEntry.getKey();
                n++;
            }

            Comparator<Long> comparator = Long::compare;

            // Insertion sort by value, keeping names aligned with their values.
            for (int i = 1; i < _values.length; i++) {
                int j = i;
                String key = _names[i];
                long value = _values[i];
                boolean negate = false;

                // The strict ">" leaves equal values in their insertion order. The break at 0
                // keeps j - 1 from reaching -1. For example, [5, 1] becomes [1, 5].
                while (comparator.compare(_values[j - 1], value) > 0) {
                    _names[j] = _names[j - 1];
                    _values[j] = _values[j - 1];

                    j--;
                    negate = true;

                    if (j == 0) {
                        break;
                    }
                }

                // The saved entry is written back only if some entry was shifted.
                if (negate) {
                    _names[j] = key;
                    _values[j] = value;
                }
            }

            this.names = _names;
            this.values = _values;
        }

        private static int binarySearch(long[] array, long value) {
            long[] longs = new long[array.length];
            for (int i = 0; i < array.length; i++) {
                longs[i] = array[i];
            }
            return Array.binarySearch(Array.fromJava(longs), value);
        }

        protected String internalFormat(long value) {
            // A non-flag enum gives the constant's name, or else the decimal number: an unnamed 7
            // gives "7".
            if (!(this instanceof FlaggedEnum)) {
                String name = getName(value);
                if (name != null) {
                    return name;
                }
                return Long.toString(value);
            }

            return internalFlagsFormat(value);
        }

        protected String internalFlagsFormat(long value) {
            String name = getName(value);
            if (name != null) {
                return name;
            }
            // An exact name always wins. Zero with no name gives "0" and is not split into parts.
            if (value == 0) {
                return Long.toString(value);
            } else {
                long rawValue = value;

                HashSet<String> list = new LinkedHashSet<>();

                sortConstants();
                for (int i = 0; i < this.values.length; i++) {
                    long constantValue = values[i];
                    String constantName = names[i];
                    // A zero constant is skipped because (value & 0) == 0 would match every value.
                    if (constantValue == 0) {
                        continue;
                    }
                    if ((value & constantValue) == constantValue) {
                        list.add(constantName);
                        // Matched bits are cleared so later constants only match what is left.
                        // With A=1, B=2 and C=4, 3 gives "A, B", while 9 gives "9" because bit 8
                        // is left over.
                        value ^= constantValue;
                    }
                }
                if (value != 0) {
                    return Long.toString(rawValue);
                }

                StringBuilder builder = new StringBuilder();
                // Names are joined with ", " and there is no trailing separator.
                for (Iterator<String> it = list.iterator(); it.hasNext(); ) {
                    builder.append(it.next());
                    if (!it.hasNext()) {
                        break;
                    }
                    builder.append(", ");
                }

                return builder.toString();
            }
        }

        /**
         * This is a linear scan in insertion order. With ignoreCase, the first name that matches
         * wins. A missing name throws ArgumentException.
         */
        public final long getValue(String key, boolean ignoreCase) {
            for (Map.Entry<String, Long> mapEntry : constants.entrySet()) {
                if (0 == StringUtils.compare(mapEntry.getKey(), key, ignoreCase)) {
                    return mapEntry.getValue();
                }
            }

            throw new ArgumentException("Requested value '{0}' was not found.", key);
        }

        /**
         * Insertion order is kept. Re-adding an existing name replaces its value but keeps its
         * original position.
         */
        protected static class ConstantMap extends LinkedHashMap<String, Long> {
        }
    }

    /**
     * The SimpleEnum class
     */
    public abstract static class SimpleEnum extends AbstractEnum {
        protected SimpleEnum(Class<? extends Enum> enumClass, Class<? extends Number> underlineClass) {
            super(enumClass, underlineClass);
        }
    }

    /**
     * The FlaggedEnum class
     */
    public abstract static class FlaggedEnum extends AbstractEnum {
        protected FlaggedEnum(Class<? extends Enum> enumClass, Class<? extends Number> underlineClass) {
            super(enumClass, underlineClass);
        }
    }
}
