// Stand-in (stubs/mail): the mail engine's core stands nowhere; see stubs/mail/README.md.
package com.belvovio.editor.internal.mail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The addresses of one recipient field (To, Cc or Bcc), in order.
 */
public class MailAddressCollection implements Iterable<MailAddress> {
    private final List<MailAddress> items = new ArrayList<MailAddress>();

    public final void addAddress(MailAddress mailAddress) {
        if (mailAddress == null) {
            throw new IllegalArgumentException("mailAddress");
        }
        this.items.add(mailAddress);
    }

    public final int size() {
        return this.items.size();
    }

    @Override
    public Iterator<MailAddress> iterator() {
        return this.items.iterator();
    }
}
