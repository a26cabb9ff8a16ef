/*
 * Maps the inside-horizontal border shorthand to its separate width, style and color properties.
 */
package com.belvovio.editor.internal.layout4;

final class InsideHorizontalBorder extends ThreePropertyStyle
{
    InsideHorizontalBorder()
    {
        super("-aw-border-insideh", "-aw-border-insideh-width", "-aw-border-insideh-style", "-aw-border-insideh-color");
    }
}
