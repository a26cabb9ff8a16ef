/*
 * Gives border-top a condition over three -aw-border-top attribute names, all handled by
 * AttributePairCondition.
 */
package com.belvovio.editor.internal.layout4;

/**
 * "border-top" property.
 */
final class BorderTopProperty extends AttributePairCondition
{
    BorderTopProperty()
    {
        super("-aw-border-top", "-aw-border-top-width", "-aw-border-top-style");
    }
}
