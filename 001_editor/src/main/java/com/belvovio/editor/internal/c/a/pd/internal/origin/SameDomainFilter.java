package com.belvovio.editor.internal.c.a.pd.internal.origin;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Admits every URL on the same host as the base URL, whatever its path.
 */
public class SameDomainFilter extends UrlPolicy
{

    private final Url baseUrl;

    public SameDomainFilter(Url baseUrl)
    {
        this.baseUrl = baseUrl;
    }

    @Override
    public boolean isSameOrigin(Url url)
    {
        return StringUtil.equals(url.getHost(), baseUrl.getHost());
    }

}
