package com.belvovio.editor.internal.layout4;

/** Property for -aw-border-bottom with its width and style sub-properties */
final class BorderBottomProperty extends AttributePairCondition
{
    BorderBottomProperty()
    {
        // The shorthand name comes first, then its width and style sub-property names.
        super("-aw-border-bottom", "-aw-border-bottom-width", "-aw-border-bottom-style");
    }
}
