/*
 * Cell padding attribute for the "-aw-padding-bottom" property.
 */
package com.belvovio.editor.internal.layout4;

final class BottomPaddingProperty extends CellPaddingAttribute
{
    BottomPaddingProperty()
    {
        super("-aw-padding-bottom");
    }
}
