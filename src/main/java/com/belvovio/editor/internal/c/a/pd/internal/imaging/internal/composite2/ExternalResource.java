package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * The bytes of a resource loaded from a URL (a style sheet, a font, an image); null when nothing
 * was loaded.
 */
public class ExternalResource
{
    private final byte[] content;

    public ExternalResource(byte[] content)
    {
        this.content = content;
    }

    public byte[] getContent()
    {
        return this.content;
    }
}
