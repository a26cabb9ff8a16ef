/*
 * Immutable pair of two strings. Instances come from the package-private constructor or from the
 * public of factory. toString joins the two as "name: value", so ("Width", "640") prints "Width:
 * 640".
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class NameValuePair
{
    private final String name;
    private final String value;

    NameValuePair(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public final String getName()
    {
        return this.name;
    }

    public final String getValue()
    {
        return this.value;
    }

    public static NameValuePair of(String name, String value)
    {
        return new NameValuePair(name, value);
    }

    @Override
    public String toString()
    {
        return StringUtils.format("{0}: {1}", new Object[] { this.name, this.value });
    }
}
