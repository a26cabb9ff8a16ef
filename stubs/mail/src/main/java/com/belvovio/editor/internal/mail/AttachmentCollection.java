// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The attachments of a message, in order.
 */
public class AttachmentCollection implements Iterable<Attachment> {
    private final List<Attachment> items = new ArrayList<Attachment>();

    final void add(Attachment attachment) {
        this.items.add(attachment);
    }

    public final int size() {
        return this.items.size();
    }

    /** Releases the attachments: they hold their bytes in memory only. */
    public final void dispose() {
        this.items.clear();
    }

    @Override
    public Iterator<Attachment> iterator() {
        return this.items.iterator();
    }
}
