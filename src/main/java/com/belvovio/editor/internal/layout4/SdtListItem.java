package com.belvovio.editor.internal.layout4;

/**
 * An item of a combo box or drop-down list content control: the text shown and the value stored.
 */
public class SdtListItem
{
    private final String displayText;
    private final String value;

    public SdtListItem(String displayText, String value)
    {
        if (displayText == null)
            throw new NullPointerException("displayText");
        if (value == null)
            throw new NullPointerException("value");
        this.displayText = displayText;
        this.value = value;
    }

    /**
     * An item that shows its value as its text.
     */
    public SdtListItem(String value)
    {
        this(value, value);
    }

    public String getDisplayText()
    {
        return displayText;
    }

    public String getValue()
    {
        return value;
    }
}
