package com.belvovio.editor.internal.regex2;

/**
 * Holds its own value. Capture is built through super(value), so its index and length stay 0,
 * which is why getValue and getLength are overridden here.
 */
public class Group2 extends Capture
{
    /**
     * Stays 0 unless the full constructor supplies an index.
     */
    protected int groupIndex = 0;
    private String value;

    private boolean success;
    private String groupName;
    protected String pattern;

    /**
     * Instance for an empty Group object.
     */
    static Group2 EMPTY = new Group2("", false);

    /**
     * Creates an instance for a group.
     * 
     * @param value The captured contents of the group from the input string.
     * @param success The success.
     */
    public Group2(String value, boolean success)
    {
        // The pattern defaults to an empty string.
        this(value, "", success);
    }

    /**
     * Creates an instance for a group with its regular expression pattern.
     * 
     * @param value The captured contents of the group from the input string.
     * @param pattern The regular expression pattern.
     * @param success The success.
     */
    Group2(String value, String pattern, boolean success)
    {
        super(value);
        this.value = value;
        this.success = success;
        this.pattern = pattern;
    }

    /**
     * Full constructor.
     * 
     * @param value The captured contents of the group from the input string.
     * @param name The name of the group.
     * @param pattern The regular expression pattern.
     * @param success The success.
     * @param index The index.
     */
    public Group2(String value, String name, String pattern, boolean success, int index)
    {
        super(value);

        this.value = value;
        this.success = success;
        this.groupIndex = index;

        this.groupName = name;
        this.pattern = pattern;
    }

    /**
     * Gets the success.
     * 
     * @return The success.
     */
    public boolean isSuccess()
    {
        return this.success;
    }

    public String getValue()
    {
        return this.value;
    }

    /**
     * Gets the length of the match
     */
    public int getLength()
    {
        // Measured from the stored value, not from Capture's length, which these constructors
        // leave at 0.
        return this.value.length();
    }
}
