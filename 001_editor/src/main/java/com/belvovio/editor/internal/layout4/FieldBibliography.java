package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FieldBibliography extends Field implements SwitchTypeProvider
{

    /**
     * Only \l has an accessor, but all three switches are known to getSwitchType.
     */
    private static final KeywordTable switchMatcher = new KeywordTable("\\l", "\\f", "\\m");

    /// <summary>
    /// Gets the language id used to format the BIBLIOGRAPHY field.
    /// </summary>
    public String getFormatLanguageId()
    {
        return getSwitches().getSwitchValue("\\l", false);
    }

    /// <summary>
    /// Sets the language id used to format the BIBLIOGRAPHY field.
    /// </summary>
    public void setFormatLanguageId(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\l", value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String switchName)
    {
        // Cases 0 and 1 fall through to case 2, so all three switches get type 2. Unknown names
        // give 0.
        switch (switchMatcher.indexOf(switchName))
        {
            case 0:
            case 1:

            case 2:
                return 2;

            default:
                return 0;
        }
    }
}
