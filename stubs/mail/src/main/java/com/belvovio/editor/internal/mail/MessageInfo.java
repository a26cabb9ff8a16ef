// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * Names one message of a folder; PersonalStorage.getMessage gives the message.
 */
public class MessageInfo {
    private final MapiMessage message;

    MessageInfo(MapiMessage message) {
        this.message = message;
    }

    final MapiMessage getMessage() {
        return this.message;
    }
}
