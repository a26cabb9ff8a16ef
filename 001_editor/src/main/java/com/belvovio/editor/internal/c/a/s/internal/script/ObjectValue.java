/*
 * Script object around an arbitrary host value, coercing it by switching on the numeric type code
 * HexParser.getTypeCode reports. convert builds a fresh script value through the interpreter's
 * date, number, string and boolean factories, while toBoolean, toNumber and toString coerce
 * directly; toPrimitive defers to evaluate.
 */
package com.belvovio.editor.internal.c.a.s.internal.script;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.BoxedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public class ObjectValue extends RangeInfo {

    private Object value;

    @Override
    public ScriptValue toPrimitive(ScriptValue hint) {
        return evaluate(hint);
    }

    @Override
    public String getClassName() {
        return "Object";
    }

    @Override
    public String getTypeName() {
        return "object";
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public ScriptValue convert(ScriptContext interpreter) {
        // Null and Comparable values go through the type-code switch; anything else becomes a
        // script string of its toString.
        if (getValue() == null || TypeHelper.isInstance2(getValue(), Comparable.class)) {
            switch (HexParser.getTypeCode(getValue())) {
                case 16:
                    // Code 16 is cast to DateTimeValue and passed to createDate as the number its
                    // toOADate returns.
                    return interpreter.getDateType().createDate(TypeHelper.cast(getValue(), DateTimeValue.class).toOADate());
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 12:
                case 5:
                case 11:
                case 13:
                case 15:
                case 14: {
                    return interpreter.getNumberType().createNumber(HexParser.toDouble(getValue()));
                }
                case 18:
                case 4:
                case 1:
                    // Codes 18, 4 and 1 become a script string of the value's text.
                    return interpreter.getStringType().createString(getValue().toString());
                case 3:
                    return interpreter.getBooleanType().createBoolean(TypeHelper.cast(getValue(), boolean.class).booleanValue());
                case 2:
                default:
                    // Code 2 and any code not listed yield Undefined.UNDEFINED.
                    return Undefined.UNDEFINED;
            }
        } else
            return interpreter.getStringType().createString(getValue().toString());
    }

    @Override
    public boolean toBoolean() {
        // Only BoxedValue instances reach the switch; null and every other object count as true.
        if (getValue() == null || TypeHelper.isInstance2(getValue(), BoxedValue.class)) {
            if (getValue() == null)
                return true;
            else {
                switch (HexParser.getTypeCode(getValue())) {
                    case 16:
                        // The number from toOADate passes through PointF.dateToNumber before the
                        // non-zero test.
                        return NumberValue.isTruthy(PointF.dateToNumber(TypeHelper.cast(getValue(), DateTimeValue.class).toOADate()));
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 5:
                    case 11:
                    case 13:
                    case 15:
                    case 14: {
                        return NumberValue.isTruthy(HexParser.toDouble(getValue()));
                    }
                    case 18:
                    case 4: {
                        // Codes 18 and 4 cast the value to String and let StringConversions decide
                        // truthiness.
                        return StringConversions.isTruthy((String) getValue());
                    }
                    case 3: {
                        return TypeHelper.cast(getValue(), boolean.class).booleanValue();
                    }
                    case 1: {
                        // Code 1 is delegated to HexParser.toBoolean, whereas convert turns the
                        // same code into a string.
                        return HexParser.toBoolean(getValue());
                    }
                    case 2:
                    default:
                        return true;
                }
            }
        } else
            return true;
    }

    @Override
    public double toNumber() {
        // Null gives 0.0 here while toBoolean gives true for null; a value that isPrimitive
        // rejects gives NaN.
        if (getValue() == null)
            return 0.0;
        else if (!isPrimitive(getValue()))
            return Double.NaN;
        else {
            switch (HexParser.getTypeCode(getValue())) {
                case 16:
                    return PointF.dateToNumber(TypeHelper.cast(getValue(), DateTimeValue.class).toOADate());
                case 18:
                case 4: {
                    return StringConversions.parseNumber((String) getValue());
                }
                case 3: {
                    return TypeConversions.booleanToNumber(TypeHelper.cast(getValue(), boolean.class).booleanValue());
                }
                default:
                    return HexParser.toDouble(getValue());
            }
        }
    }

    @Override
    public String toString() {
        // A null value yields null rather than text.
        if (value == null)
            return null;
        else if (isPrimitive(getValue()))
            return HexParser.toStringValue(getValue());
        else
            return value.toString();
    }

    /**
     * toNumber and toString use this type list, whereas toBoolean tests only for BoxedValue.
     */
    private boolean isPrimitive(Object value) {
        return value instanceof BoxedValue || value instanceof Number || value instanceof Boolean || value instanceof Character
                || value instanceof String || value instanceof DateTimeValue;
    }

    /**
     * Leaves value null and relies on RangeInfo's no-argument constructor for the prototype.
     */
    public ObjectValue() {
    }

    public ObjectValue(Object value, ObjectValue prototype) {
        super(prototype);
        this.value = value;
    }

    public ObjectValue(ObjectValue prototype) {
        super(prototype);
    }
}
