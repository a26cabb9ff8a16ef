/*
 * Writes emphasis markup around a text span. When selected it uses an i tag pair; otherwise it
 * uses a plain marker that starts as an asterisk. A span matches only when attribute 70 is on in
 * its properties.
 */
package com.belvovio.editor.internal.layout4;

final class EmphasisRun extends TextSpan2
{
    EmphasisRun(LevelBuilderStack container, RunAttributeStore properties)
    {
        super(container);
        this.matched = (properties != null && AttributeResolver.isOn(properties, 70));
    }

    @Override
    final boolean isBoundary()
    {
        // At boundary type 1, when the span is not selected, the marker switches once to an
        // underscore and the text is rewritten, so the opening and closing markers stay identical.
        if (this.getBoundaryType() == 1 && !this.selected)
        {
            if (!"_".equals(this.marker))
            {
                this.marker = "_";
                this.replaceText(this.marker);
            }

            return true;
        }

        return false;
    }

    @Override
    protected final boolean matches(RunAttributeStore properties)
    {
        return properties != null && AttributeResolver.isOn(properties, 70);
    }

    @Override
    protected final String getText()
    {
        return this.selected ? "<i>" : this.marker;
    }

    @Override
    protected final String getTerminator()
    {
        return this.selected ? "</i>" : this.marker;
    }

    private String marker = "*";
}
