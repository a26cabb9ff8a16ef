package com.belvovio.editor.internal.shapes;

/**
 * Holds an integer index paired with a ColorValue2, with no behavior of its own.
 */
class ItemReference
{
    int index;
    ColorValue2 value;
}
