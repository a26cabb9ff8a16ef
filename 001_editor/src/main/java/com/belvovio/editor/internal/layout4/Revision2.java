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
     * Returns the date given as dateTimeStart, not a type.
     */
    final DateValue getType()
    {
        return dateTime;
    }

    /**
     * Replaces the date value.
     */
    final void setType(DateValue type)
    {
        dateTime = type;
    }

    /** Revision author. */
    private String author;

    /**
     * The constructor always overwrites this initial value.
     */
    private DateValue dateTime = DateValue.NONE;
}
