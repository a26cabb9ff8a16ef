package com.belvovio.editor.internal.layout4;

/**
 * Replaces the result of a field: update removes the old result (the nodes between the field
 * separator and the field end) and then lets apply write the new one.
 */
abstract class FieldAction
{
    private final Field field;
    private final boolean breakAtParagraphMarks;

    FieldAction(Field field)
    {
        this(field, true);
    }

    /**
     * With breakAtParagraphMarks the paragraphs that the old result spans stay apart when it is
     * removed; without it they are joined to the preceding one.
     */
    FieldAction(Field field, boolean breakAtParagraphMarks)
    {
        this.field = field;
        this.breakAtParagraphMarks = breakAtParagraphMarks;
    }

    final Field getField()
    {
        return this.field;
    }

    final void update() throws Exception
    {
        if (this.field.getSeparator() != null)
        {
            NodeRangeDeleter.removeBetween(this.field.getSeparator(), false, this.field.getEnd(), false,
                this.breakAtParagraphMarks ? 0 : 1);
        }
        apply();
    }

    /**
     * Writes the new result before the field end.
     */
    protected abstract void apply() throws Exception;
}
