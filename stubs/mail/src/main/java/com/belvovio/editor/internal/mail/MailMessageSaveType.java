// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * The file formats a message is saved in.
 */
public final class MailMessageSaveType {
    static final MailMessageSaveType EML = new MailMessageSaveType("eml");
    static final MailMessageSaveType EMLX = new MailMessageSaveType("emlx");
    static final MailMessageSaveType MSG = new MailMessageSaveType("msg");
    static final MailMessageSaveType MHTML = new MailMessageSaveType("mhtml");
    static final MailMessageSaveType HTML = new MailMessageSaveType("html");

    private final String name;

    private MailMessageSaveType(String name) {
        this.name = name;
    }

    public static MailMessageSaveType getEmlx() {
        return EMLX;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
