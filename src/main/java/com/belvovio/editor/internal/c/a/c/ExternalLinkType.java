/*
 * Integer codes for the two external link kinds; the class cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.c;

public final class ExternalLinkType {
    public static final int DDE_LINK = 0;
    public static final int EXTERNAL = 1;

    private ExternalLinkType()
    {
    }
}
