// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

/**
 * A file attached to a message: its name, MIME type and bytes.
 */
public class Attachment {
    private final String name;
    private final String contentType;
    private final byte[] content;

    Attachment(String name, String contentType, byte[] content) {
        this.name = name == null ? "" : name;
        this.contentType = contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType;
        this.content = content == null ? new byte[0] : content;
    }

    public final String getName() {
        return this.name;
    }

    final String getContentType() {
        return this.contentType;
    }

    final byte[] getContent() {
        return this.content;
    }
}
