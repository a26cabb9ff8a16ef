/*
 * Accepts a URL only when its host and protocol equal those of the base URL and its pathname
 * starts with the base URL's directory path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.origin;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SameOriginFilter extends UrlPolicy
{

    private final Url baseUrl;

    public SameOriginFilter(Url baseUrl)
    {
        this.baseUrl = new Url(baseUrl.getHref());

        // Clear the last path segment so that the base path acts as a directory prefix.
        if (this.baseUrl.UrlRecord.pathSegments.size() > 0)
        {
            this.baseUrl.UrlRecord.pathSegments.get_Item(this.baseUrl.UrlRecord.pathSegments.size() - 1).setLength(0);
        }
    }

    @Override
    public boolean isSameOrigin(Url url)
    {
        return StringUtil.equals(url.getHost(), baseUrl.getHost()) &&
                StringUtil.equals(url.getProtocol(), baseUrl.getProtocol()) &&
                StringUtil.startsWith(url.getPathname(), (baseUrl.getPathname()));
    }

}
