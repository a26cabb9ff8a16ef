package com.belvovio.editor.internal.layout4;

/**
 * Immutable: the with methods return a new link and leave this one unchanged. The template may be
 * null.
 */
class NamedStyleLink
{
    private String name;
    private DocumentRange owner;
    private FormattedFieldResult template;

    NamedStyleLink(final DocumentRange owner, final String name, final FormattedFieldResult template)
    {
        this.owner = owner;
        this.name = name;
        this.template = template;
    }

    final String getName()
    {
        return this.name;
    }

    final DocumentRange getOwner()
    {
        return this.owner;
    }

    final FormattedFieldResult getTemplate()
    {
        return this.template;
    }

    final boolean hasTemplate()
    {
        return this.template != null;
    }

    final NamedStyleLink withOwner(final DocumentRange value)
    {
        return new NamedStyleLink(value, this.name, this.template);
    }

    final NamedStyleLink withTemplate(final FormattedFieldResult value)
    {
        return new NamedStyleLink(this.owner, this.name, value);
    }
}
