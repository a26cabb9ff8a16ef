package com.belvovio.editor.internal.layout4;

/**
 * ASK field. Result building and all switch handling are delegated to FieldPromptResolver. Only
 * the bookmark name is read here.
 */
public class FieldAsk extends Field implements SwitchTypeProvider
{

    @Override
    final FieldTask createResult()
    {
        return FieldPromptResolver.resolveResult(this);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String switchName)
    {
        return FieldPromptResolver.getSwitchType(switchName);
    }

    /// <summary>
    /// Gets the name of the bookmark that is assigned the value provided by the user at the prompt.
    /// </summary>
    public String getBookmarkName()
    {
        // The bookmark name is the first positional argument, index 0 of the field code.
        return getSwitches().getNameAt(0);
    }

    /// <summary>
    /// Sets the name of the bookmark that is assigned the value provided by the user at the prompt.
    /// </summary>
    public void setBookmarkName(String value) throws Exception
    {
        getSwitches().setArgument(0, value);
    }

    /// <summary>
    /// Gets text to prompt the user.
    /// </summary>
    public String getPromptText()
    {
        // The prompt text and the default response each use their own FieldPromptResolver getter
        // and setter pair. Swapping the pairs would read one value and write the other.
        return FieldPromptResolver.getSwitchValue(this);
    }

    /// <summary>
    /// Sets text to prompt the user.
    /// </summary>
    public void setPromptText(String value) throws Exception
    {
        FieldPromptResolver.setSwitchValue(this, value);
    }

    /// <summary>
    /// Gets the default response.
    /// </summary>
    public String getDefaultResponse()
    {
        return FieldPromptResolver.getPromptSwitch(this);
    }

    /// <summary>
    /// Sets the default response.
    /// </summary>
    public void setDefaultResponse(String value) throws Exception
    {
        FieldPromptResolver.setPromptSwitch(this, value);
    }

    /// <summary>
    /// Gets a boolean value specifying if the field is updated/prompted only when merging all records
    /// or it is updated/prompted on every record merged.
    /// </summary>
    public boolean getPromptOnceOnMailMerge()
    {
        // Reads with hasMailMergeSwitch but writes with setSwitchFlag. Both must refer to the same
        // switch for the property to round-trip.
        return FieldPromptResolver.hasMailMergeSwitch(this);
    }

    /// <summary>
    /// Sets a boolean value specifying if the field is updated/prompted only when merging all records
    /// or it is updated/prompted on every record merged.
    /// </summary>
    public void setPromptOnceOnMailMerge(boolean value) throws Exception
    {
        FieldPromptResolver.setSwitchFlag(this, value);
    }
}
