package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * A request for a resource named by a URL (a style sheet, a font, an image), handed to an
 * external resource loader.
 */
public class ExternalResourceRequest
{
    private final String uri;

    public ExternalResourceRequest(String uri)
    {
        this.uri = uri;
    }

    public String getUri()
    {
        return this.uri;
    }
}
