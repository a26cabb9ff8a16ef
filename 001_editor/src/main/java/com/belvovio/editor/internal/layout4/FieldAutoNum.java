package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * AUTONUM field. It produces a layout range via FieldRunBuilder instead of a text result.
 */
public class FieldAutoNum extends Field implements SwitchTypeProvider
{

    private static final KeywordTable switchMatcher = new KeywordTable("\\s");

    @Override
    final DocumentRange getFieldRange() throws Exception
    {
        return FieldRunBuilder.buildAutoNumRange(this);
    }

    /// <summary>
    /// Gets string representing the character placed after the
    /// automatic number (when automatic numbers follow one another).
    /// Typically, this is a space character.
    /// </summary>
    public String getSeparatorCharacter()
    {
        return getSwitches().getSwitchValue("\\s", false);
    }

    /// <summary>
    /// Sets string representing the character placed after the
    /// automatic number (when automatic numbers follow one another).
    /// Typically, this is a space character.
    /// </summary>
    public void setSeparatorCharacter(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\s", value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String switchName)
    {
        // \s is the only known switch and takes an argument, so it gets type 2. Every other name
        // gives 0.
        switch (switchMatcher.indexOf(switchName))
        {
            case 0:
                return 2;

            default:
                return 0;
        }
    }
}
