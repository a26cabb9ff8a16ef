/*
 * Wraps a numbering format and adds punctuation around the number it produces, chosen by the inner
 * format's type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering;

import com.belvovio.editor.internal.c.a.pd.internal.notify.LabelFormat;

/**
 * Provides functionality to customize item numbers.
 */
public final class LabelDecorator implements LabelFormat
{
    private LabelFormat innerFormat;

    public LabelFormatType getType()
    {
        return null;
    }

    public LabelDecorator(LabelFormat labelFormat)
    {
        this.innerFormat = labelFormat;
    }

    /**
     * Decorates specified item number.
     *
     * @param arg item number which should be decorated
     * @return the decorated string
     */
    public String decorate(Object arg)
    {
        // Arabic, upper-case letter and lower-case Roman types get a trailing ". ", so index 0
        // with the Arabic format gives "1. ". Lower-case letters are bracketed, so index 2 gives
        // "(c) ". Any other type throws.
        LabelFormatType type = innerFormat.getType();
        switch (type)
        {
            case Arabic:
                return innerFormat.decorate(arg) + ". ";

            case AlphabetLow:
                return "(" + innerFormat.decorate(arg) + ") ";

            case AlphabetUpper:
                return innerFormat.decorate(arg) + ". ";

            case RomanLow:
                return innerFormat.decorate(arg) + ". ";

            default:
                throw new IllegalArgumentException("Specified parameter can't be processed: " + arg);
        }
    }
}
