package com.belvovio.editor.internal.c.a.e;

/**
 * Specifies the flags that control the sensitivity of an item.
 */
public enum MailSensitivity {
    /***
     * No sensitivity set.
     */
    None(0),

    /***
     * The item is marked as normal.
     */
    Normal(1),

    /***
     * The item is marked as personal.
     */
    Personal(2),

    /***
     * The item is marked as private.
     */
    Private(3),

    /***
     * The item is marked as company confidential.
     */
    CompanyConfidential(4);

    public static MailSensitivity[] getAll() {
        return (MailSensitivity[]) values().clone();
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

    private MailSensitivity(int value) {
        this.value = value;
    }
}
