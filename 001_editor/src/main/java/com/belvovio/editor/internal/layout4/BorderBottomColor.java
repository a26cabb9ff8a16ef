/*
 * Drawing format entry bound to the "border-bottom-color" property name.
 */
package com.belvovio.editor.internal.layout4;

final class BorderBottomColor extends DrawingFormatBase
{
    BorderBottomColor()
    {
        super("border-bottom-color");
    }
}
