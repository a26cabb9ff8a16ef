/*
 * Prefixes " > " to the resource's CSS string for the name and to its plain name for the label;
 * for example, a CSS string p gives " > p".
 */
package com.belvovio.editor.internal.layout4;

final class NestedPathDescriptor extends NamedResource
{
    public NestedPathDescriptor(AbstractNodeMatcher resource)
    {
        super(resource);
    }

    @Override
    final String getName()
    {
        return new StringBuilder().append(" > ").append(getResource().toCssString()).toString();
    }

    @Override
    final String getLabel()
    {
        return new StringBuilder().append(" > ").append(getResource().getName()).toString();
    }
}
