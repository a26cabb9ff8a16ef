package com.belvovio.editor.internal.layout4;

/**
 * Adds no switches or result logic; all behaviour comes from Field.
 */
public class FieldBidiOutline extends Field
{
    /// <summary>
    /// Initializes an empty instance of the <see cref="FieldBidiOutline"/>.
    /// </summary>
    public FieldBidiOutline()
    {

    }
}
