package com.belvovio.editor.internal.layout4;

/**
 * Field PAGE; only how its section is found differs: it is taken from the field start.
 */
public class FieldPage extends Field
{
    /**
     * Returns the section that contains the start of this field.
     */
    @Override
    final Section getSection() throws Exception
    {
        return getDocument().getSections().getSectionOf(getStart());
    }
}

/**
 * Field PAGE.
 */
