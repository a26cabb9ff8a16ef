// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * The base of the load options; the subclass tells MailMessage.load the format of the stream.
 */
public abstract class LoadOptions {
}
