/*
 * Pairs a BlockCursor target with an integer index; it holds data only.
 */
package com.belvovio.editor.internal.shapes;

class SheetReference
{
    BlockCursor target;
    int index;
}
