// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * Tells MailMessage.load that the stream holds an MHTML web archive.
 */
public class MhtmlLoadOptions extends LoadOptions {
}
