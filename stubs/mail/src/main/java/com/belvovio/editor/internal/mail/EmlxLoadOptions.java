// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * Tells MailMessage.load that the stream holds an EMLX file (byte count line, MIME message, property list).
 */
public class EmlxLoadOptions extends LoadOptions {
}
