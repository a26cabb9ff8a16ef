package com.belvovio.editor.internal.layout4;

/**
 * AUTOTEXT field. The entry name is positional argument 0, and the result is produced by
 * AutoTextFieldResolver.
 */
public class FieldAutoText extends Field implements EntrySource
{
    @Override
    final FieldTask createResult() throws Exception
    {
        return AutoTextFieldResolver.create(this);
    }

    /// <summary>
    /// Gets the name of the AutoText entry.
    /// </summary>
    @Override
    public String getEntryName()
    {
        return getSwitches().getNameAt(0);
    }

    /// <summary>
    /// Sets the name of the AutoText entry.
    /// </summary>
    public void setEntryName(String value) throws Exception
    {
        getSwitches().setArgument(0, value);
    }
}
