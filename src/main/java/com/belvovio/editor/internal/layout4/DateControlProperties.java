/*
 * Holds the state of a date control: index, text value, date format, calendar type, level and a
 * modified flag. setIndex, setValue and setFormat raise the flag only when the new value differs
 * from the stored one. setCalendarType and setLevel never touch it, and only setModified can clear
 * it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Properties of a date control.
 */
final class DateControlProperties extends CloneableNode2
{
    private int index;

    /** Value represented by date control. */
    private String value;

    private com.belvovio.editor.internal.support.internal.DateValue format;

    /** Calendar type used to represent date. */
    private int calendarType;

    private int level;

    private boolean modified;

    DateControlProperties()
    {
        this.value = "";
        this.format = com.belvovio.editor.internal.support.internal.DateValue.DEFAULT;
        calendarType = 0;
        // A new control starts with index -1, an empty value, the DEFAULT format, calendar type 0,
        // level 1 and modified false by field default.
        this.index = -1;
        this.level = 1;
    }

    @Override
    final int getType()
    {
        return 6;
    }

    final int getIndex()
    {
        return index;
    }

    final void setIndex(int value)
    {
        if (index != value)
            modified = true;

        index = value;
    }

    final String getValue()
    {
        return value;
    }

    final void setValue(String value)
    {
        // Assigning a value equal to the current one, as judged by StringFormatter.areEqual,
        // leaves the flag as it is, so setting the same string again does not mark the control
        // modified.
        if (!StringFormatter.areEqual(this.value, value))
            modified = true;

        this.value = value;
    }

    final int getCalendarType()
    {
        return calendarType;
    }

    final void setCalendarType(int value)
    {
        calendarType = value;
    }

    final com.belvovio.editor.internal.support.internal.DateValue getFormat()
    {
        return format;
    }

    final void setFormat(com.belvovio.editor.internal.support.internal.DateValue value)
    {
        if (!com.belvovio.editor.internal.support.internal.DateValue.areEqual(format, value))
            modified = true;

        format = value;
    }

    final int getLevel()
    {
        return level;
    }

    final void setLevel(int value)
    {
        level = value;
    }

    final boolean isModified()
    {
        return modified;
    }

    final void setModified(boolean value)
    {
        modified = value;
    }

}
