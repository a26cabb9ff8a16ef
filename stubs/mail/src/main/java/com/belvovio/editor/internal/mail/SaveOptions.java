// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * How MailMessage.save writes a message: the format to write.
 */
public class SaveOptions {
    private final MailMessageSaveType saveType;

    SaveOptions(MailMessageSaveType saveType) {
        this.saveType = saveType;
    }

    final MailMessageSaveType getSaveType() {
        return this.saveType;
    }

    public static SaveOptions createEmlSaveOptions() {
        return new SaveOptions(MailMessageSaveType.EML);
    }

    public static SaveOptions createMsgSaveOptions() {
        return new SaveOptions(MailMessageSaveType.MSG);
    }

    public static SaveOptions createMhtSaveOptions() {
        return new SaveOptions(MailMessageSaveType.MHTML);
    }

    /**
     * Writes the body alone as an HTML document.
     */
    public static SaveOptions createHtmlSaveOptions() {
        return new SaveOptions(MailMessageSaveType.HTML);
    }

    public static SaveOptions createForType(MailMessageSaveType saveType) {
        if (saveType == null) {
            throw new IllegalArgumentException("saveType");
        }
        return new SaveOptions(saveType);
    }
}
