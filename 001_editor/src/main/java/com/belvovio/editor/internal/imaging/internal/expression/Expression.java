/*
 * Turns Java values into script literal text for the expression subclasses, whose toString methods
 * call format for one value and formatValues for a list. Strings are quoted, floats are rounded to
 * FLOAT_PRECISION and printed in the invariant culture, booleans are lowercased, and canvas
 * objects become their variable name or creation expression. Arrays are bracketed, and their
 * elements are formatted by formatValues, which calls format again for each one, so nested arrays
 * recurse.
 */
package com.belvovio.editor.internal.imaging.internal.expression;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.canvascontext.CanvasObject;

import java.util.Iterator;

public abstract class Expression
{
    /**
     * Precision handed to MathUtils.round before a float is printed.
     */
    public static final int FLOAT_PRECISION = 5;

    /**
     * The checks run in order and the first match wins, so a value is tested as a String before
     * any later branch; null is rejected rather than printed, and unmatched types fall back to
     * toString.
     */
    protected final String format(Object value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        if (TypeHelper.isType(value, String.class))
        {
            return formatString((String) value);
        }
        if (TypeHelper.isType(value, Float.class))
        {
            return formatFloat(TypeHelper.unbox(value, float.class));
        }
        if (TypeHelper.isType(value, Boolean.class))
        {
            return StringHelper.toLower(value.toString());
        }
        if (TypeHelper.isType(value, CanvasObject.class))
        {
            return formatRaw((CanvasObject) value);
        }
        RuntimeType type = ReferenceHelper.getType(value);
        // Enum-like values are lowercased and then quoted as strings, so a value whose toString is
        // "Round" becomes 'round'.
        if (type.isAssignableFrom(TypeHelper.toRuntimeType(com.belvovio.editor.internal.c.a.i.system.Enum.class)))
        {
            return formatString(StringHelper.toLower(value.toString()));
        }
        if (type.isComplexType())
        {
            // Complex types are cast to Array2 and wrapped in brackets, with each element
            // formatted by formatValues.
            return StringHelper.concat(new String[]{"[", formatValues(TypeHelper.cast(value, Array2.class)), "]"});
        }
        return value.toString();
    }

    /**
     * Joins the formatted elements with bare commas and no spaces, so the elements {"a", true}
     * give 'a',true and an empty array gives an empty string.
     */
    protected final String formatValues(Array2 values)
    {
        if (values == null)
        {
            throw new ArgumentNullException("values");
        }
        TextBuilder2 sb = new TextBuilder2();
        Iterator iterator = values.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Object value = iterator.next();
                // The builder's length decides the separator, so no comma is written before the
                // first element.
                String separator = sb.getLength() == 0 ? StringHelper.EMPTY : ",";
                sb.appendFormat("{0}{1}", new Object[]{separator, format(value)});
            }
        }
        finally
        {
            // Release the iterator if it holds resources.
            if (TypeHelper.canCast(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        return sb.toString();
    }

    private static String formatFloat(float value)
    {
        // The float is widened to double before rounding, and the invariant culture keeps the
        // decimal separator independent of the current locale.
        return DoubleParser.format(MathUtils.round((double) value, FLOAT_PRECISION), CultureInfo2.getInvariantCulture());
    }

    // Quotes with double quotes if the text already contains a single quote.
    private static String formatString(String value)
    {
        // "abc" becomes 'abc', while "it's" becomes "it's" so that the inner quote does not end
        // the literal.
        char quoteChar = StringHelper.contains(value, "'") ? '"' : '\'';
        return StringHelper.format("{0}{1}{0}", new Object[]{Character.valueOf(quoteChar), value});
    }

    private static String formatRaw(CanvasObject value)
    {
        // An object without a variable name is written inline as its creation expression instead
        // of being referenced by name.
        return StringHelper.isNullOrEmpty(value.getVariableName()) ? value.getCreationExpression().toString() : value.getVariableName();
    }
}
