package com.belvovio.editor.internal.mail;

public enum MailSensitivity {
    /**
     Indicates that there is no sensitivity value defined.
     */
    None(0),

    /**
     Indicates that the mail message is a normal item.
     */
    Normal(1),

    /**
     Indicates that the mail message is personal.
     */
    Personal(2),

    /**
     Indicates that the mail message is private.
     */
    Private(3),

    /**
     Indicates that the mail message is company confidential.
     */
    CompanyConfidential(4);

    public static MailSensitivity[] copyValues() {
        return (MailSensitivity[]) values().clone();
    }

    private int m_value;

    /**
     Returns the value of the object.
     */
    public int getValue() {
        return m_value;
    }

    private MailSensitivity(int value) {
        m_value = value;
    }
}
