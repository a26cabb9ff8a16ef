package com.belvovio.editor.options;

/**
 * Represents save options class for email documents.
 */
public final class EmailSaveOptions implements ISaveOptions {
    public EmailSaveOptions() {
        // All (0x01FF) includes Date, Attachments and Metadata, which Common leaves out.
        this(MailMessageOutput.All);
    }

    /**
     * Flags may be combined, for example Subject | Body gives 0x0003. The value is stored without
     * validation.
     */
    public EmailSaveOptions(int mailMessageOutput) {
        this.setMailMessageOutput(mailMessageOutput);
    }

    private int mailMessageOutput;

    /**
     * Represents flags (markers) to control which main parts (sections) of the mail message will be converted into
     * markup text (e.g., "HTML", "Markdown", ...). You can combine all fields described in the <see cref="MailMessageOutput"/>
     * enum type.
     */
    public final int getMailMessageOutput() {
        return mailMessageOutput;
    }

    /**
     * Represents flags (markers) to control which main parts (sections) of the mail message will be converted into
     * markup text (e.g., "HTML", "Markdown", ...). You can combine all fields described in the <see cref="MailMessageOutput"/>
     * enum type. The default value is "All" - all sections will be merged into the final markup.
     */
    public final void setMailMessageOutput(int value) {
        mailMessageOutput = value;
    }
}
