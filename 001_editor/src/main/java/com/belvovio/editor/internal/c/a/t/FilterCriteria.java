package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ValueConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Text.MessageBuilder;
import com.belvovio.editor.internal.c.a.t.private_.runtime.TypeChecks;

import java.util.Iterator;

/**
 * Represents criteria specified in Filter object.
 */
public class FilterCriteria {
    private int field;

    /**
     * Get field for this criteria row.
     */
    public final int getField() {
        return field;
    }

    /**
     * Set field for this criteria row.
     */
    public final void setField(int value) {
        field = value;
    }

    private int operation;

    /**
     * Get operation for a group of criteria rows.
     */
    public final int getOperation() {
        return operation;
    }

    /**
     * Set operation for a group of criteria rows.
     */
    public final void setOperation(int value) {
        operation = value;
    }

    private int test;

    /**
     * Get test to be performed for criteria row.
     */
    public final int getTest() {
        return test;
    }

    /**
     * Set test to be performed for criteria row.
     */
    public final void setTest(int value) {
        test = value;
    }

    private Object[] values = new Object[2];

    /**
     * Values to be used with test.
     */
    public final Object[] getValues() {
        return values;
    }

    /**
     * Values to be used with test.
     */
    final void setValues(Object[] value) {
        values = value;
    }

    private final List<FilterCriteria> children = new List<FilterCriteria>();

    /**
     * Gets all criteria rows.
     */
    public final java.util.List<FilterCriteria> getCriteriaRows() {
        return List.toJavaList(getChildren());
    }

    List<FilterCriteria> getChildren() {
        return children;
    }

    /**
     * Get human readable representation of the criteria.
     */
    @Override
    public String toString() {
        MessageBuilder sb = new MessageBuilder();
        sb.append(StringDecoder.decode(new byte[]{}));
        if (getTest() == 0) {
            int index = 0;
            Iterator<FilterCriteria> iterator = getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    sb.append(iterator.next());
                    index++;
                    if (index < getChildren().size()) {
                        sb.appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{EnumHelper.getName(FilterOperation.class, getOperation())});
                    }
                }
            } finally {
                // Release the iterator when it holds resources
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            String valuesRange = StringFormatter.concat(StringFormatter.concat(StringFormatter.EMPTY, formatValue(getField(), getValues()[0])), formatValue(getField(), getValues()[1]));
            sb.appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{EnumHelper.getName(Field.class, getField()), EnumHelper.getName(FilterComparisonType.class, getTest()), valuesRange});
        }
        sb.append(StringDecoder.decode(new byte[]{}));
        return sb.toString();
    }

    private static String formatValue(int field, Object value) {
        if (value == null) return StringFormatter.EMPTY;
        switch (FieldIdMapper.getDataType(field)) {
            case 15:
                return EnumHelper.getName(TimeUnitType.class, (int)value);
            case 13:
                return EnumHelper.getName(TaskType.class, (int)value);
            case 10:
                return EnumHelper.getName(ConstraintType.class, (int)value);
            case 9:
                return EnumHelper.getName(CostAccrualType.class, (int)value);
            default:
                return ValueConverter.asString(value);
        }
    }

}
