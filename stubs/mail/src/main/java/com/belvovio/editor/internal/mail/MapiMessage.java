// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * A message as a personal storage holds it.
 */
public class MapiMessage {
    private final MailMessage message;

    private MapiMessage(MailMessage message) {
        this.message = message;
    }

    public static MapiMessage fromMailMessage(MailMessage message) {
        if (message == null) {
            throw new IllegalArgumentException("message");
        }
        return new MapiMessage(message);
    }

    public MailMessage toMailMessage(MailConversionOptions options) {
        return this.message;
    }
}
