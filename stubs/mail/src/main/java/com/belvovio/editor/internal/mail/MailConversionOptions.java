// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * Options of MapiMessage.toMailMessage; the stand-in converts with none.
 */
public class MailConversionOptions {
}
