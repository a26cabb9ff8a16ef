package com.belvovio.editor.internal.layout4;

/**
 The attribute defining right padding.
*/
final class PaddingRightProperty extends CellPaddingAttribute
{
    PaddingRightProperty()
    {
        // Attribute name under which the right padding is stored.
        super("-aw-padding-right");
    }
}
