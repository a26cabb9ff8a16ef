package com.belvovio.editor.internal.layout4;

/**
 * A field result source that holds a value already worked out; it stands for no range of the
 * document, so updaters write the value's text.
 */
final class FieldValueHolder implements TextSource2
{
    private ResultValue value;

    FieldValueHolder(ResultValue value)
    {
        this.value = value;
    }

    @Override
    public final ResultValue openReader()
    {
        return this.value;
    }

    @Override
    public final DocumentRange getTextCollection()
    {
        return null;
    }
}
