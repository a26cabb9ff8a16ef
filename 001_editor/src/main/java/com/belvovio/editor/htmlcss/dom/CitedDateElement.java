/*
 * Adds the cite and datetime attributes before the element is serialized. prepareSerialization
 * writes datetime through formatDateTime only when the stored date differs from DateTime.MinValue,
 * and writes cite only when it is non-null.
 */
package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Date;

/**
 Base class for elements with a <code>cite</code> and an optional <code>datetime</code> attributes (<code>&lt;del&gt;</code> and <code>&lt;ins&gt;</code>)
*/

public abstract class CitedDateElement extends ContainerElement
{
    private static String formatDateTime(final DateTime dateTime)
    {
        String dateAndTime = dateTime.toString("yyyy-MM-dd");

        // The time is appended only when the hour is above zero. A value at hour 14 yields the
        // date, a space, the HH:mm:ss time and then Z. A value at hour 0 yields the date alone,
        // even if its minutes are nonzero.
        if (dateTime.getHour() > 0)
            dateAndTime = StringExtensions.plusEqOperator(dateAndTime, StringExtensions.concat(" ", dateTime.toString("HH:mm:ss"), "Z"));

        return dateAndTime;
    }

    /**
     URL for the <code>cite</code> attribute
    */

    private String citeUrl;

    /**
     * Starts as the construction time, so datetime is emitted unless setDateTime stores a value
     * equal to MinValue.
     */
    private Date dateTime = new Date();

    public final void setDateTime(Date value)
    {
        dateTime = value;
    }

    @Override
    public byte getCategory()
    {
        byte category = 18;

        return category;
    }

    @Override
    public byte getAllowedContentCategory()
    {
        // With 0, checkChildContent tests (category & 0) == 0, which always holds, so every child
        // passes validation.
        byte allowedCategory = 0;

        return allowedCategory;
    }

    @Override
    public void prepareSerialization(SerializationOptions options)
    {
        if (DateTime.isNotEqual(DateTime.fromJava(dateTime), DateTime.MinValue))
            attributes.putAttribute("datetime", formatDateTime(DateTime.fromJava(dateTime)));

        if (citeUrl != null)
            attributes.putAttribute("cite", citeUrl);
    }
}
