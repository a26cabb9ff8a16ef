/*
 * Drawing format for the "-aw-border-insidev-color" property.
 */
package com.belvovio.editor.internal.layout4;

final class InsideVerticalBorderColor extends DrawingFormatBase
{
    InsideVerticalBorderColor()
    {
        super("-aw-border-insidev-color");
    }
}
