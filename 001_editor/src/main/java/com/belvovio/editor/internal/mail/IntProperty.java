/*
 * Holds an integer-valued CalendarProperty. Constructors either take the number directly or parse
 * it from text through IntParser, and setValue parses new text the same way. getText turns the
 * stored int back into text through PropertyValueUtils, so reading and writing always go through
 * the same int field.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.globalization.IntParser;
import com.belvovio.editor.internal.mail.internal.globalization.PropertyValueUtils;

class IntProperty extends CalendarProperty
{
    /**
     * Shared instances for common values, built once when the class loads.
     */
    public static final IntProperty ZERO = new IntProperty(0);
    public static final IntProperty ONE = new IntProperty(1);
    public static final IntProperty FIVE = new IntProperty(5);
    public static final IntProperty NINE = new IntProperty(9);
    private int __field_value;

    public IntProperty()
    {
        super(INT_PROPERTY_KIND);
        // The no-argument constructor starts at zero, read from the shared ZERO instance, which is
        // created before any later instance can run this line.
        __field_value = ZERO.getValue();
    }

    public IntProperty(PropertyList owner, String value)
    {
        super(IntProperty.INT_PROPERTY_KIND, owner);
        __field_value = IntParser.parseInt(value);
    }

    public IntProperty(int value)
    {
        super(INT_PROPERTY_KIND);
        __field_value = value;
    }

    public final int getValue()
    {
        return __field_value;
    }

    @Override
    protected void setValue(String value)
    {
        __field_value = IntParser.parseInt(value);
    }

    @Override
    protected String getText()
    {
        return PropertyValueUtils.toText(Integer.valueOf(getValue()));
    }
}
