// Stand-in for the presentation engine's hyperlink, on POI XSLF.
package com.belvovio.editor.internal.presentation;

/**
 * A hyperlink to an external address.
 */
public class Hyperlink implements IHyperlink
{
    private final String url;

    public Hyperlink(String url)
    {
        if (url == null)
            throw new IllegalArgumentException("url");
        this.url = url;
    }

    @Override
    public String getExternalUrl()
    {
        return url;
    }
}
