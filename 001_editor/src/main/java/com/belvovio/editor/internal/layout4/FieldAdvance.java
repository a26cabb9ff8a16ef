package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * ADVANCE field. Each of its six switches takes a numeric argument that offsets or positions the
 * following text.
 */
public class FieldAdvance extends Field implements SwitchTypeProvider
{

    /**
     * The index order is what getSwitchType relies on.
     */
    private static final KeywordTable switchMatcher = new KeywordTable("\\d", "\\l", "\\r", "\\u", "\\x", "\\y");

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String switchName)
    {
        // Cases 0 to 3 fall through to 4 and 5, so all six switches get type 2. Unknown names give
        // 0.
        switch (switchMatcher.indexOf(switchName))
        {
            case 0:
            case 1:
            case 2:
            case 3:

            case 4:
            case 5:
                return 2;

            default:
                return 0;
        }
    }

    /// <summary>
    /// Gets a specific measurement to move the following text down in the document.
    /// </summary>
    public String getDownOffset()
    {
        // The getters return the argument text as stored. Only the setters go through
        // setNumericSwitchArgument.
        return getSwitches().getSwitchValue("\\d", false);
    }

    /// <summary>
    /// Sets a specific measurement to move the following text down in the document.
    /// </summary>
    public void setDownOffset(String value) throws Exception
    {
        getSwitches().setNumericSwitchArgument("\\d", value);
    }

    /// <summary>
    /// Gets a specific measurement to move the following text to the left in the document.
    /// </summary>
    public String getLeftOffset()
    {
        return getSwitches().getSwitchValue("\\l", false);
    }

    /// <summary>
    /// Sets a specific measurement to move the following text to the left in the document.
    /// </summary>
    public void setLeftOffset(String value) throws Exception
    {
        getSwitches().setNumericSwitchArgument("\\l", value);
    }

    /// <summary>
    /// Gets a specific measurement to move the following text to the right in the document.
    /// </summary>
    public String getRightOffset()
    {
        return getSwitches().getSwitchValue("\\r", false);
    }

    /// <summary>
    /// Sets a specific measurement to move the following text to the right in the document.
    /// </summary>
    public void setRightOffset(String value) throws Exception
    {
        getSwitches().setNumericSwitchArgument("\\r", value);
    }

    /// <summary>
    /// Gets a specific measurement to move the following text up in the document.
    /// </summary>
    public String getUpOffset()
    {
        return getSwitches().getSwitchValue("\\u", false);
    }

    /// <summary>
    /// Sets a specific measurement to move the following text up in the document.
    /// </summary>
    public void setUpOffset(String value) throws Exception
    {
        getSwitches().setNumericSwitchArgument("\\u", value);
    }

    /// <summary>
    /// Gets the value that specifies the horizontal position of the text
    /// following the \x switch on the page.
    /// </summary>
    public String getHorizontalPosition()
    {
        return getSwitches().getSwitchValue("\\x", false);
    }

    /// <summary>
    /// Sets the value that specifies the horizontal position of the text
    /// following the \x switch on the page.
    /// </summary>
    public void setHorizontalPosition(String value) throws Exception
    {
        getSwitches().setNumericSwitchArgument("\\x", value);
    }

    /// <summary>
    /// Gets the value that specifies the vertical position of the text
    /// following the \y switch on the page.
    /// </summary>
    public String getVerticalPosition()
    {
        return getSwitches().getSwitchValue("\\y", false);
    }

    /// <summary>
    /// Sets the value that specifies the vertical position of the text
    /// following the \y switch on the page.
    /// </summary>
    public void setVerticalPosition(String value) throws Exception
    {
        getSwitches().setNumericSwitchArgument("\\y", value);
    }
}
