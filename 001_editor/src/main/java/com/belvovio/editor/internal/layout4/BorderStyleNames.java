/*
 * Passes the shorthand -aw-border-style name and its top, right, bottom and left variants to the
 * base constructor.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Border style property names.
 */
final class BorderStyleNames
    extends FontChainBase
{
    BorderStyleNames()
    {
        super("-aw-border-style", "-aw-border-top-style", "-aw-border-right-style",
            "-aw-border-bottom-style", "-aw-border-left-style");
    }
}
