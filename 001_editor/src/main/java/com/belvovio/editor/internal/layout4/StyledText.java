/*
 * Pairs a text string with its run formatting and, when the three-argument constructor is used,
 * with list-numbering state.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class StyledText
{
    private String text;
    private RunProperties format;
    private ListNumberState context;

    StyledText(String text, RunProperties format)
    {
        this.text = text;
        this.format = format;
    }

    StyledText(String text, RunProperties format, ListNumberState context)
    {
        this(text, format);
        // Stores what the state's copy method returns, not the caller's object; a null context
        // throws NullPointerException here.
        this.context = context.copy();
    }

    final String getText()
    {
        return this.text;
    }

    final boolean hasText()
    {
        return StringUtils.hasText(this.text);
    }

    final RunProperties getFormat()
    {
        return this.format;
    }

    final boolean hasFormat()
    {
        return this.format != null;
    }

    final ListNumberState getContext()
    {
        return this.context;
    }
}
