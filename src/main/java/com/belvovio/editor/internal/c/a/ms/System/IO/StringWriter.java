package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Writes characters into a string builder (System.IO.StringWriter). The builder is the caller's:
 * what is written is appended to it at once, and toString gives its whole text.
 */
public class StringWriter extends TextWriter
{
    private final msStringBuilder builder;

    public StringWriter()
    {
        this(new msStringBuilder());
    }

    public StringWriter(msStringBuilder builder)
    {
        if (builder == null)
            throw new ArgumentNullException("sb");
        this.builder = builder;
    }

    public msStringBuilder getStringBuilder()
    {
        return builder;
    }

    @Override
    public void write(char value)
    {
        builder.append(value);
    }

    @Override
    public void write(char[] buffer, int index, int count)
    {
        builder.append(new String(buffer, index, count));
    }

    @Override
    public void write(String value)
    {
        if (value != null)
            builder.append(value);
    }

    @Override
    public String toString()
    {
        return builder.toString();
    }
}
