/*
 * Implements UrlPolicy with no check, so isSameOrigin returns true for any URL, even null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.origin;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;

/**
 * Admits every URL.
 */
public class NoRestrictionFilter extends UrlPolicy
{

    @Override
    public boolean isSameOrigin(Url url)
    {
        return true;
    }

}
