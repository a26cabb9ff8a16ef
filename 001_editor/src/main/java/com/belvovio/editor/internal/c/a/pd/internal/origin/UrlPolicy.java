package com.belvovio.editor.internal.c.a.pd.internal.origin;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;

/**
 * Decides which URLs a save may follow, relative to the base URL it was made for; the save
 * context holds one.
 */
public abstract class UrlPolicy
{
    /**
     * Tells whether the URL lies within what this policy admits.
     */
    public abstract boolean isSameOrigin(Url url);
}
