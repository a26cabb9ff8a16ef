/*
 * Holds a revision's author and date, both of which can be replaced through setters. getDateTime
 * and getDate return the same field.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

class Revision2
{
    Revision2(String author, DateValue dateTimeStart)
    {
        this.author = author;
        dateTime = dateTimeStart;
    }

    final String getAuthor()
    {
        return author;
    }

    final void setAuthor(String author)
    {
        this.author = author;
    }

    /**
     * Returns the date given as dateTimeStart.
     */
    final DateValue getDateTime()
    {
        return dateTime;
    }

    final DateValue getDate()
    {
        return dateTime;
    }

    final void setDateTime(DateValue type)
    {
        dateTime = type;
    }

    /** Revision author. */
    private String author;

    /**
     * This initializer runs before the constructor body, which always overwrites it with
     * dateTimeStart, null included.
     */
    private DateValue dateTime = DateValue.EMPTY;
}
