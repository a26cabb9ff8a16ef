package com.belvovio.editor.internal.c.a.e;

/**
 * Specifies the priorities.
 */
public enum MailPriority {
    /***
     * Normal priority.
     */
    Normal(0),

    /***
     * Low priority.
     */
    Low(1),

    /***
     * High priority.
     */
    High(2);

    public static MailPriority[] getAll() {
        return (MailPriority[]) values().clone();
    }

    private int value;

    /**
     * Converts enum value to integer value.
     *
     * @return An <code>int</code> that represents the enumeration value.
     */
    public int getValue() {
        return value;
    }

    private MailPriority(int value) {
        this.value = value;
    }
}
