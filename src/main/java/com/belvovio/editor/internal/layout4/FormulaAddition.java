/*
 * Prefixes " + " to the resource's CSS string for the name and to the resource's name for the
 * label.
 */
package com.belvovio.editor.internal.layout4;

final class FormulaAddition extends NamedResource
{
    public FormulaAddition(AbstractNodeMatcher handler)
    {
        super(handler);
    }

    @Override
    final String getName()
    {
        return " + " + getResource().toCssString();
    }

    @Override
    final String getLabel()
    {
        return " + " + getResource().getName();
    }
}
