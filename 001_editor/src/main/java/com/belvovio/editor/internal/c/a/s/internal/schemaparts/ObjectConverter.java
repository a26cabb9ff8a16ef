/*
 * Converts between AtomicValue wrappers and plain runtime values such as booleans, numbers,
 * strings, decimals and date-times, with two shared instances that differ only in the kind passed
 * to the constructor. Each toX method reads straight from an AtomicValue when given one and
 * otherwise goes through convertOther. Each convertFromX method wraps its value in an AtomicValue
 * with a fixed BuiltInType code when the target is the AtomicValue type, and otherwise defers to
 * convertDefault. convertFrom is the general dispatcher for both directions plus the path-item and
 * unit-converter targets. The kind matters only in checkUnitConverter.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.navigation.PathItem;
import com.belvovio.editor.internal.c.a.s.internal.navigation.UnitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Decimal;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.FormatProvider;

public class ObjectConverter
        extends ConverterBase {

    /**
     * Shared instance with kind 1, the only kind for which checkUnitConverter lets a UnitConverter
     * through.
     */
    public static final ValueConverter primaryKind;
    /**
     * Shared instance with kind 10; asking it to turn a UnitConverter into the unit-converter type
     * throws a cast exception.
     */
    public static final ValueConverter secondaryKind;

    /**
     * Protected, so outside this class's package and subclasses the two static instances are the
     * way to obtain one.
     */
    protected ObjectConverter(int kind) {
        super(kind);
    }

    static {
        primaryKind = new ObjectConverter(1);
        secondaryKind = new ObjectConverter(10);
    }

    @Override
    public boolean toBoolean(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // An AtomicValue answers from its own boolean getter; anything else goes to convertOther,
        // and checkNotNull casts and unboxes that result.
        if (ObjectHelper.getType(value) == atomicValueType) {
            return ((AtomicValue) value).getBooleanValue();
        }
        // No format provider is passed on this path, nor in the other toX methods.
        return TypeHelper.checkNotNull(convertOther(value, booleanType, null), boolean.class).booleanValue();
    }

    @Override
    public DateTimeValue toTimeSpan(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (ObjectHelper.getType(value) == atomicValueType) {
            // Reads through the dedicated DateTimeValue getter, whereas toDateTime goes through
            // getValueAs with the date-time type.
            return ((AtomicValue) value).getDateTimeValue();
        }
        return TypeHelper.checkNotNull(convertOther(value, dateTimeValueType, null), DateTimeValue.class);
    }

    @Override
    public DateTime toDateTime(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (ObjectHelper.getType(value) == atomicValueType) {
            // The getValueAs result is cast by checkNotNull to DateTime before returning.
            return TypeHelper.checkNotNull(((AtomicValue) value).getValueAs(dateTimeType), DateTime.class);
        }
        return TypeHelper.checkNotNull(convertOther(value, dateTimeType, null), DateTime.class);
    }

    @Override
    public Decimal toDecimal(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (ObjectHelper.getType(value) == atomicValueType) {
            // Same getValueAs route as toDateTime, cast to Decimal.
            return TypeHelper.checkNotNull(((AtomicValue) value).getValueAs(decimalType), Decimal.class);
        }
        return TypeHelper.checkNotNull(convertOther(value, decimalType, null), Decimal.class);
    }

    @Override
    public double toDouble(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (ObjectHelper.getType(value) == atomicValueType) {
            return ((AtomicValue) value).getDoubleValue();
        }
        return TypeHelper.checkNotNull(convertOther(value, doubleType, null), double.class).doubleValue();
    }

    @Override
    public int toInt32(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (ObjectHelper.getType(value) == atomicValueType) {
            // Uses the AtomicValue's own int getter; any range handling happens there, not here.
            return ((AtomicValue) value).getInt32Value();
        }
        return TypeHelper.checkNotNull(convertOther(value, int32Type, null), int.class).intValue();
    }

    @Override
    public long toInt64(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (ObjectHelper.getType(value) == atomicValueType) {
            // Same pattern as toInt32, using the long getter and long unboxing.
            return ((AtomicValue) value).getInt64Value();
        }
        return TypeHelper.checkNotNull(convertOther(value, int64Type, null), long.class).longValue();
    }

    @Override
    public float toSingle(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (ObjectHelper.getType(value) == atomicValueType) {
            // Reads through getValueAs with the single type and unboxes as float, like toDateTime
            // and toDecimal.
            return TypeHelper.checkNotNull(((AtomicValue) value).getValueAs(singleType), float.class).floatValue();
        }
        return TypeHelper.checkNotNull(convertOther(value, singleType, null), float.class).floatValue();
    }

    @Override
    public Object convertFromBoolean(Boolean value,
                                     RuntimeType destinationType) {
        if (destinationType == null) {
            throw new ArgumentNullException("destinationType");
        }
        // Object as a target means no preference, so the converter's default type from
        // getDefaultType is used instead.
        if (destinationType == objectType) {
            destinationType = getDefaultType();
        }
        if (destinationType == atomicValueType) {
            // value is not null-checked here, unlike in convertFromString, so it must be non-null
            // before booleanValue is called.
            return new AtomicValue(BuiltInType.forTypeCode(13), value.booleanValue());
        }
        // Non-AtomicValue targets, including the path-item type, are resolved by convertDefault.
        return convertDefault(value, destinationType, null);
    }

    @Override
    public Object convertFromTimeSpan(DateTimeValue value,
                                      RuntimeType destinationType) {
        if (destinationType == null) {
            throw new ArgumentNullException("destinationType");
        }
        if (destinationType == objectType) {
            destinationType = getDefaultType();
        }
        if (destinationType == atomicValueType) {
            // Both the wrapped payload and the fallback use value.getValue(), never the
            // DateTimeValue object itself.
            return new AtomicValue(BuiltInType.forTypeCode(18), value.getValue());
        }
        return convertDefault(value.getValue(), destinationType, null);
    }

    @Override
    public Object convertFromDecimal(Decimal value,
                                     RuntimeType destinationType) {
        if (destinationType == null) {
            throw new ArgumentNullException("destinationType");
        }
        if (destinationType == objectType) {
            destinationType = getDefaultType();
        }
        if (destinationType == atomicValueType) {
            // As with time spans, the decimal's unwrapped getValue() is what gets wrapped or
            // converted.
            return new AtomicValue(BuiltInType.forTypeCode(14), value.getValue());
        }
        return convertDefault(value.getValue(), destinationType, null);
    }

    @Override
    public Object convertFromDouble(Double value,
                                    RuntimeType destinationType) {
        if (destinationType == null) {
            throw new ArgumentNullException("destinationType");
        }
        if (destinationType == objectType) {
            destinationType = getDefaultType();
        }
        if (destinationType == atomicValueType) {
            return new AtomicValue(BuiltInType.forTypeCode(16), value.doubleValue());
        }
        return convertDefault(value, destinationType, null);
    }

    @Override
    public Object convertFromInt32(Integer value,
                                   RuntimeType destinationType) {
        if (destinationType == null) {
            throw new ArgumentNullException("destinationType");
        }
        if (destinationType == objectType) {
            destinationType = getDefaultType();
        }
        if (destinationType == atomicValueType) {
            return new AtomicValue(BuiltInType.forTypeCode(44), value.intValue());
        }
        return convertDefault(value, destinationType, null);
    }

    @Override
    public Object convertFromInt64(Long value,
                                   RuntimeType destinationType) {
        if (destinationType == null) {
            throw new ArgumentNullException("destinationType");
        }
        if (destinationType == objectType) {
            destinationType = getDefaultType();
        }
        if (destinationType == atomicValueType) {
            return new AtomicValue(BuiltInType.forTypeCode(43), value.longValue());
        }
        return convertDefault(value, destinationType, null);
    }

    @Override
    public Object convertFromString(String value,
                                    RuntimeType destinationType,
                                    FormatProvider formatProvider) {
        // Strings are null-checked because convertDefault and AtomicValue wrapping both receive
        // the raw value.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (destinationType == null) {
            throw new ArgumentNullException("destinationType");
        }
        if (destinationType == objectType) {
            destinationType = getDefaultType();
        }
        if (destinationType == atomicValueType) {
            return new AtomicValue(BuiltInType.forTypeCode(12), value);
        }
        // Among the convertFromX methods this is the only one that passes a caller's format
        // provider on to convertDefault.
        return convertDefault(value, destinationType, formatProvider);
    }

    @Override
    public Object convertFrom(Object value,
                              RuntimeType destinationType,
                              FormatProvider formatProvider) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        if (destinationType == null) {
            throw new ArgumentNullException("destinationType");
        }
        // Resolved once, before the default-type substitution; every branch below compares against
        // it.
        RuntimeType sourceType = ObjectHelper.getType(value);
        if (destinationType == objectType) {
            destinationType = getDefaultType();
        }
        // Checks run in order: AtomicValue sources going to a primitive or date target, then
        // wrapping into AtomicValue, then path-item and unit-converter targets, and finally
        // AtomicValue.convertTo or convertToType. E.g. an Integer aimed at the AtomicValue type
        // skips the eight leading checks and is wrapped with code 44 in the int32 branch.
        if (destinationType == booleanType && sourceType == atomicValueType) {
            return ((AtomicValue) value).getBooleanValue();
        }
        if (destinationType == dateTimeValueType && sourceType == atomicValueType) {
            return ((AtomicValue) value).getDateTimeValue();
        }
        if (destinationType == dateTimeType && sourceType == atomicValueType) {
            return ((AtomicValue) value).getValueAs(dateTimeType);
        }
        if (destinationType == decimalType && sourceType == atomicValueType) {
            // Unlike the boolean, double and integer branches, decimal and single go through
            // getValueAs and a checked cast.
            return TypeHelper.checkNotNull(((AtomicValue) value).getValueAs(decimalType), Decimal.class);
        }
        if (destinationType == doubleType && sourceType == atomicValueType) {
            return ((AtomicValue) value).getDoubleValue();
        }
        if (destinationType == int32Type && sourceType == atomicValueType) {
            return ((AtomicValue) value).getInt32Value();
        }
        if (destinationType == int64Type && sourceType == atomicValueType) {
            return ((AtomicValue) value).getInt64Value();
        }
        if (destinationType == singleType && sourceType == atomicValueType) {
            return TypeHelper.checkNotNull(((AtomicValue) value).getValueAs(singleType), float.class);
        }
        // A source type not listed below and not derived from the URI or qualified-name types
        // drops out of this block and reaches the later checks.
        if (destinationType == atomicValueType) {
            if (sourceType == atomicValueType) {
                // An AtomicValue aimed at the AtomicValue type is returned as is, without copying.
                return (AtomicValue) value;
            } else if (sourceType == booleanType) {
                return new AtomicValue((BuiltInType) BuiltInType.forTypeCode(13),
                        (Object) TypeHelper.checkNotNull(value, boolean.class));
            } else if (sourceType == byteType) {
                return new AtomicValue(BuiltInType.forTypeCode(51), value);
            } else if (sourceType == byteArrayType) {
                return new AtomicValue(BuiltInType.forTypeCode(27), value);
            } else if (sourceType == dateTimeValueType) {
                // DateTimeValue and DateTime sources both unwrap via getValue and share code 18.
                return new AtomicValue(BuiltInType.forTypeCode(18),
                        TypeHelper.checkNotNull(value,
                                DateTimeValue.class).getValue());
            } else if (sourceType == dateTimeType) {
                return new AtomicValue(BuiltInType.forTypeCode(18), ((DateTime) value).getValue());
            } else if (sourceType == decimalType) {
                return new AtomicValue(BuiltInType.forTypeCode(14), value);
            } else if (sourceType == doubleType) {
                return new AtomicValue((BuiltInType) BuiltInType.forTypeCode(16),
                        (Object) TypeHelper.checkNotNull(value, double.class));
            } else if (sourceType == int16Type) {
                return new AtomicValue(BuiltInType.forTypeCode(45), value);
            } else if (sourceType == int32Type) {
                return new AtomicValue((BuiltInType) BuiltInType.forTypeCode(44),
                        (Object) TypeHelper.checkNotNull(value, int.class));
            } else if (sourceType == int64Type) {
                return new AtomicValue((BuiltInType) BuiltInType.forTypeCode(43),
                        (Object) TypeHelper.checkNotNull(value, long.class));
            } else if (sourceType == sbyteType) {
                return new AtomicValue(BuiltInType.forTypeCode(46), value);
            } else if (sourceType == singleType) {
                return new AtomicValue(BuiltInType.forTypeCode(15), value);
            } else if (sourceType == stringType) {
                return new AtomicValue(BuiltInType.forTypeCode(12), (String) value);
            } else if (sourceType == durationType) {
                return new AtomicValue(BuiltInType.forTypeCode(17), value);
            } else if (sourceType == uint16Type) {
                return new AtomicValue(BuiltInType.forTypeCode(50), value);
            } else if (sourceType == uint32Type) {
                return new AtomicValue(BuiltInType.forTypeCode(49), value);
            } else if (sourceType == uint64Type) {
                return new AtomicValue(BuiltInType.forTypeCode(48), value);
            } else {
                // Derived-type tests let subclasses of the URI and qualified-name types wrap too,
                // unlike the exact comparisons above.
                if (isDerivedFrom(sourceType, uriType)) {
                    return new AtomicValue(BuiltInType.forTypeCode(28), value);
                }
                if (isDerivedFrom(sourceType, qualifiedNameType)) {
                    // Only the qualified-name wrapping receives the format provider.
                    return new AtomicValue(BuiltInType.forTypeCode(29), value, formatProvider);
                }
            }
        }
        if (destinationType == pathItemType) {
            // An AtomicValue or a UnitConverter already counts as a path item and is returned
            // unchanged.
            if (sourceType == atomicValueType) {
                return (AtomicValue) value;
            }
            if (isDerivedFrom(sourceType, unitConverterType)) {
                return (UnitConverter) value;
            }
        }
        // Reached only when the target is not the path-item type, since that target was handled
        // just above for unit converters.
        if (destinationType == unitConverterType && isDerivedFrom(sourceType, unitConverterType)) {
            return checkUnitConverter((UnitConverter) value);
        }
        // Any other value bound for the path-item type is wrapped by a recursive call targeting
        // the AtomicValue type; that call ends in the wrapping block above or, for unlisted
        // sources, in convertToType.
        if (destinationType == pathItemType) {
            return (PathItem) convertFrom(value, atomicValueType,
                    formatProvider);
        }
        // AtomicValue sources with targets not handled above convert themselves.
        if (sourceType == atomicValueType) {
            return ((AtomicValue) value).convertTo(destinationType, formatProvider);
        }
        return convertToType(value, destinationType, formatProvider);
    }

    /**
     * Fallback for the toX methods, matching the last two steps of convertFrom.
     */
    private Object convertOther(Object value,
                                RuntimeType destinationType,
                                FormatProvider formatProvider) {
        if (ObjectHelper.getType(value) == atomicValueType) {
            return ((AtomicValue) value).convertTo(destinationType, formatProvider);
        }
        return convertToType(value, destinationType, formatProvider);
    }

    /**
     * Fallback for the convertFromX methods. E.g. a Boolean bound for the path-item type goes
     * through convertFrom with the AtomicValue target and comes back wrapped with code 13.
     */
    private Object convertDefault(Object value,
                                  RuntimeType destinationType,
                                  FormatProvider formatProvider) {
        if (destinationType == pathItemType) {
            return (PathItem) convertFrom(value, atomicValueType,
                    formatProvider);
        }
        return convertToType(value, destinationType, formatProvider);
    }

    /**
     * Passes the UnitConverter through unchanged only for kind 1; any other kind throws the
     * exception from createCastException, with the unit-converter type as both source and target.
     */
    private UnitConverter checkUnitConverter(UnitConverter value) {
        if (getKind() != 1) {
            throw createCastException(unitConverterType, unitConverterType);
        }
        return value;
    }

}
