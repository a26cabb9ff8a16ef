/*
 * Converts a MAPI message to a mail message and, when the message holds a contact, adds the
 * contact as an extra alternate view.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class MapiContactConverter extends MessageConverter {
    @Override
    MailMessage toMailMessage(MapiMessage source) {
        Guard.requireNonNull(source, StringDecoder.decode(new byte[]{}));

        // The base converter builds the message first, so the contact view is appended after any
        // views it produced.
        MailMessage message = super.toMailMessage(source);

        MapiContact mapiContact = (MapiContact) source.toMessageItem();
        if (mapiContact != null) {
            // create stream for contact
            MemoryStream contactStream = new MemoryStream();
            try {
                // save contact to stream
                mapiContact.saveWithFormat(contactStream, 0);
                // The contact, saved with format 0, is rewound and its bytes decoded as UTF-8 into
                // a UTF-8 alternate view; the finally block disposes the stream even if saving or
                // adding fails.
                contactStream.seek(0, 0);

                // add contact as alternative view to message
                AlternateView alt = AlternateView.fromTextWithType(
                        TextEncoding.getUTF8().getString(contactStream.toArray()),
                        TextEncoding.getUTF8(),
                        StringDecoder.decode(new byte[]{}));
                message.getAlternateViews().addItem(alt);
                contactStream.close();
            } finally {
				if (contactStream != null) {
					contactStream.dispose();
				}
			}
        }

        return message;
    }

    @Override
    MessageConverter createInstance() {
        return new MapiContactConverter();
    }
}
