/*
 * Value type of three ints (an operator code, a field and a value) with equality, hashing and
 * copying over all three. toString prints only the value when the operator is 0. Otherwise it
 * formats the operator text, the field rendered as a DayOfWeek name, and the value. copy, clone
 * and Clone each return a new instance, so changing one never alters another.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.DayOfWeek;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.core.api.mail.internal.globalization.ObjectUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

class ComparisonFilter extends Struct {
    private int operator;
    private int field;
    private int value;

    public final int getOperator() {
        return this.operator;
    }

    public final int getValue() {
        return this.value;
    }

    public final int getField() {
        return this.field;
    }

    public ComparisonFilter() {
    }

    public ComparisonFilter(int operator, int field, int value) {
        this.operator = operator;
        this.field = field;
        this.value = value;
    }

    @Override
    public String toString() {
        // Operator 0 short-circuits to the bare value and ignores field, so (0, 3, 5) prints as 5.
        if (this.operator == 0) {
            return IntUtils.toStringInt(this.value);
        }
        return StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{operatorToString(this.operator), EnumExtensions.toString(DayOfWeek.class, this.field), Integer.valueOf(this.value)});
    }

    /**
     * Maps operator codes 0 to 3 to their text. Any other code, such as 4 or -1, throws
     * ArgumentOutOfRangeException, which also makes toString throw for such filters.
     */
    private static String operatorToString(int operator) {
        switch (operator) {
            case 0:
                return " ";
            case 1:
                return StringDecoder.decode(new byte[]{});
            case 2:
                return ">=";
            case 3:
                return "<=";
            default:
                throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Overwrites all three fields of other, which must not be null.
     */
    public void copyTo(ComparisonFilter other) {
        other.operator = this.operator;
        other.field = this.field;
        other.value = this.value;
    }

    public ComparisonFilter copy() {
        ComparisonFilter copy = new ComparisonFilter();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsFields(ComparisonFilter other) {
        return other.operator == this.operator && other.field == this.field && other.value == this.value;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the order operator, value, field. For operator 2, value 1 and
        // field 3 this gives 31 + 2 = 33, then 31 * (31 * 33 + 1) + 3 = 31747.
        int result = (31 * 1) + this.operator;
        return (31 * ((31 * result) + this.value)) + this.field;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof ComparisonFilter)) {
            return false;
        }
        return equalsFields((ComparisonFilter) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
