package com.belvovio.editor.options;

/**
 * Represents edit options class for email documents.
 */
public final class EmailEditOptions implements IEditOptions {
    public EmailEditOptions() {
        // All is 0x01FF, which sets every flag from Body (0x0001) through Metadata (0x0100).
        this(MailMessageOutput.All);
    }

    public EmailEditOptions(int mailMessageOutput) {
        this.setMailMessageOutput(mailMessageOutput);
    }

    private int mailMessageOutput;

    /**
     * Specifies which parts of the mail message will be converted to markup text (HTML).
     */
    public final int getMailMessageOutput() {
        return mailMessageOutput;
    }

    /**
     * Any int is stored as given; values are expected to be OR-combinations of MailMessageOutput
     * flags.
     */
    public final void setMailMessageOutput(int value) {
        mailMessageOutput = value;
    }
}
