// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * Tells MailMessage.load that the stream holds an EML file (RFC 5322 MIME message).
 */
public class EmlLoadOptions extends LoadOptions {
}
