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

    /**
     * Switch names are matched without regard to case (the field type's own switch lookup gets
     * the lower-cased name).
     */
    final boolean hasName(final String switchName)
    {
        return this.name.equalsIgnoreCase(switchName);
    }

    /**
     * The general switches \* (format), \# (numeric picture) and \@ (date picture) take an
     * argument in every field type.
     */
    static boolean requiresArgument(final String switchName)
    {
        return isFormattingSwitch(switchName);
    }

    /**
     * \# and \@: the switches that give a picture to format the result with.
     */
    static boolean isPictureSwitch(final String switchName)
    {
        return "\\#".equals(switchName) || "\\@".equals(switchName);
    }

    static boolean isFormattingSwitch(final String switchName)
    {
        return "\\*".equals(switchName) || isPictureSwitch(switchName);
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
