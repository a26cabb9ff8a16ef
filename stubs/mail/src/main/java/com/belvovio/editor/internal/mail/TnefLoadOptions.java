// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * Tells MailMessage.load that the stream holds a TNEF file (winmail.dat).
 */
public class TnefLoadOptions extends LoadOptions {
}
