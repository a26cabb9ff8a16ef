package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * AUTONUMLGL field. It shares FieldRunBuilder.buildAutoNumRange with AUTONUM and AUTONUMOUT.
 */
public class FieldAutoNumLgl extends Field implements SwitchTypeProvider
{

    /**
     * \e must stay at index 0 and \s at index 1 to match getSwitchType.
     */
    private static final KeywordTable switchMatcher = new KeywordTable("\\e", "\\s");

    @Override
    final DocumentRange getFieldRange() throws Exception
    {
        return FieldRunBuilder.buildAutoNumRange(this);
    }

    /// <summary>
    /// Gets the boolean value specifying if a trailing period is removed from a
    /// legal-style number as it is inserted into the field text.
    /// </summary>
    public boolean getRemoveTrailingPeriod()
    {
        // True whenever \e is present; \e takes no argument.
        return getSwitches().containsName("\\e");
    }

    /// <summary>
    /// Sets the boolean value specifying if a trailing period is removed from a
    /// legal-style number as it is inserted into the field text.
    /// </summary>
    public void setRemoveTrailingPeriod(boolean value) throws Exception
    {
        getSwitches().setSwitch("\\e", value);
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
        // \e is a flag and gets type 1. \s carries the separator argument and gets type 2. Unknown
        // names give 0.
        switch (switchMatcher.indexOf(switchName))
        {
            case 0:
                return 1;

            case 1:
                return 2;

            default:
                return 0;
        }
    }
}
