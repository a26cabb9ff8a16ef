package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MovetoReturn;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Helper class for common operations with {@link CharMetric}.
 */
public class CosHelper {

    /**
     * Check two CosBases equality.
     *
     * @param obj1 First object.
     * @param obj2 Second object.
     * @return Result of the check.
     */
    public static boolean equal(CharMetric obj1, CharMetric obj2) {
        // Null on either side gives false, even when both are null. Stream providers compare by id
        // and numbers by tolerant double comparison. Names and strings compare by text. Any other
        // pair must have the same runtime type and then uses equals.
        boolean retVal = false;
        if ((obj1 != null) && (obj2 != null)) {
            if (TypeHelper.isType(obj1, StreamProvider.class) && TypeHelper.isType(obj2, StreamProvider.class)) {
                // Check for reference.
                return TypeHelper.asType(obj1, StreamProvider.class).getId() == TypeHelper.asType(obj2, StreamProvider.class).getId();
            } else if (TypeHelper.isType(obj1, Number.class) && TypeHelper.isType(obj2, Number.class)) {
                // Uses the tolerant comparison in FloatEquality, not exact ==.
                return FloatEquality.areEqual(TypeHelper.asType(obj1, Number.class).doubleValue(), TypeHelper.asType(obj2, Number.class).doubleValue());
            } else if ((TypeHelper.isType(obj1, Name.class) || TypeHelper.isType(obj1, CommaWspReturn.class)) &&
                    (TypeHelper.isType(obj2, Name.class) || TypeHelper.isType(obj2, CommaWspReturn.class))) {
                // A Name and a string with the same text compare equal.
                return Strings.areEqual(toStringValue(obj1), toStringValue(obj2));
            } else {
                if (Equality.getType(obj1) != Equality.getType(obj2)) {
                    return false;
                }

                return obj1.equals(obj2);
            }
        }
        retVal = false;

        return retVal;
    }

    /**
     * Converts COS object to a string value (without default).
     *
     * @param obj Object to convert.
     * @return Value as string.
     */
    public static String toStringValue(CharMetric obj) {
        return toStringOrDefault(obj, null);
    }

    /**
     * Converts COS object to a string value (with default).
     *
     * @param obj          Object to convert.
     * @param defaultValue Default value.
     * @return Value as string.
     */
    public static String toStringOrDefault(CharMetric obj, String defaultValue) {
        // obj must be non-null, because asString is called before the try. The default only
        // replaces a RuntimeException thrown by toString.
        CommaWspReturn str = obj.asString();
        if (str != null) {
            return str.getString();
        }

        try {
            return obj.toString();
        } catch (RuntimeException ex) {
            return defaultValue;
        }
    }

    /**
     * Converts COS object to int value (with default).
     *
     * @param obj          Object to convert.
     * @param defaultValue Default value.
     * @return Value as int.
     */
    public static int toIntOrDefault(CharMetric obj, int defaultValue) {
        int retVal = defaultValue;

        // Numbers are converted directly. Other objects are parsed from their text, and
        // defaultValue is kept on a format or overflow error. For example, a CosName whose value
        // is "12" yields 12.
        Number num = obj.asNumber();
        if (num != null) {
            retVal = MovetoReturn.toInt32(Double.valueOf(num.doubleValue()));
        } else {
            try {
                retVal = MovetoReturn.parseInt32(obj.toString());
            } catch (FormatException | OverflowException ex) {
                // Keep the default value.
            }
        }

        return retVal;
    }
}
