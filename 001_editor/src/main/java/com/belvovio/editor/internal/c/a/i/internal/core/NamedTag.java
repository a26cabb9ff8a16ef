/*
 * UriParser subclass whose second constructor sets the inherited schemeName.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

class NamedTag extends UriParser {
    public NamedTag()
    {
    }

    public NamedTag(String schemeName)
    {
        this.schemeName = schemeName;
    }
}
