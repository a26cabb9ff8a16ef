/*
 * Date datatype: the normalized text must fit the pattern yyyy-MM-dd and is parsed into a
 * DateTime2, which compare then orders by tick count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 *             <summary>
 *                 Date
 *             </summary>
 *         
 */
class DateType extends ValueType2 {
    DateType() {
        this.whitespaceMode = 2;
    }

    @Override
    int flags() {
        return dateFlags;
    }

    @Override
    public int getPrecision() {
        return 0;
    }

    @Override
    public int getTypeId() {
        return 20;
    }

    @Override
    public RuntimeType getClrType() {
        return TypeHelper.typeOf(DateTime2.class);
    }

    @Override
    public Object parse(String s, NameTable sd, NamespaceResolver nsr) {
        // parse and parseTyped both yield the DateTime2 itself, so parsed values can be passed
        // straight to compare.
        return parseTyped(s, sd, nsr);
    }

    @Override
    ValueType parseTyped(String s, NameTable sd, NamespaceResolver nsr) {
        return DateTime2.parseExact(normalize(s), "yyyy-MM-dd", null);
    }

    @Override
    int compare(Object x, Object y) {
        // Unlike ByteType, no unwrapping is done, so anything other than two DateTime2 objects,
        // including boxed ones, returns 2.
        if ((x instanceof DateTime2) && (y instanceof DateTime2)) {
            int compareResult = DateTime2.compare(((DateTime2) x).getTicks(), ((DateTime2) y).getTicks());

            // The result of DateTime2.compare is reduced to exactly -1, 0 or 1, the values the
            // base compare contract uses besides 2.
            if (compareResult < 0) {
                return -1;
            } else if (compareResult > 0) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 2;
        }
    }

    @Override
    public int getOrdinal() {
        return 1;
    }
}
