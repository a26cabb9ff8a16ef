/*
 * Defines the border-collapse choice property, which defaults to separate and accepts only the
 * collapse or separate operands.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Represents border collapsing behavior.
 */
final class BorderCollapseProperty extends ChoiceFieldBase
{
    BorderCollapseProperty()
    {
        super("border-collapse", true, CssValue.SEPARATE, PropertyMatchers.ofOperands(CssValue.COLLAPSE, CssValue.SEPARATE));
    }
}
