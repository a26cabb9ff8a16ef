package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * AUTOTEXTLIST field. The entry name is positional argument 0, \s holds the list style and \t the
 * screen tip.
 */
public class FieldAutoTextList extends Field implements SwitchTypeProvider
{
    private static final KeywordTable switchMatcher = new KeywordTable("\\s", "\\t");

    /// <summary>
    /// Gets the name of the AutoText entry.
    /// </summary>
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

    /// <summary>
    /// Gets the list style of the AutoText field.
    /// </summary>
    public String getListStyle()
    {
        return getSwitches().getSwitchValue("\\s", false);
    }

    /// <summary>
    /// Sets the list style of the AutoText field.
    /// </summary>
    public void setListStyle(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\s", value);
    }

    /// <summary>
    /// Gets a screen tip entry for the AutoText field.
    /// </summary>
    public String getScreenTip()
    {
        return getSwitches().getSwitchValue("\\t", false);
    }

    /// <summary>
    /// Sets a screen tip entry for the AutoText field.
    /// </summary>
    public void setScreenTip(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\t", value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String switchName)
    {
        // Case 0 falls through to case 1, so both \s and \t get type 2. Unknown names give 0.
        switch (switchMatcher.indexOf(switchName))
        {
            case 0:

            case 1:
                return 2;

            default:
                return 0;
        }
    }
}
