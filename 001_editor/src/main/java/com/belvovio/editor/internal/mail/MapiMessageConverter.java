/*
 * Turns a MapiMessage into a MailMessage. Messages that MailHelper.isSignedAttachment accepts are
 * rebuilt from their first attachment's bytes, and the MAPI message's headers are copied over
 * them, except one header that keeps the loaded message's value. All other messages take the base
 * converter's path.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class MapiMessageConverter extends MessageConverter {
    @Override
    MailMessage toMailMessage(MapiMessage msg) {
        if (msg == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        if (!MailHelper.isSignedAttachment(msg)) {
            return super.toMailMessage(msg);
        } else {
            return convertFromMapi(msg);
        }
    }

    final MailMessage convertFromMapi(MapiMessage message) {
        // The attachment list must have at least one item, because item 0's binary data is loaded
        // as the message.
        MailMessage mmsg = MailMessage.loadQuick(new MemoryStream(message.getAttachments().get_Item(0).getBinaryData()));

        //
        // keep this header of the loaded message while the headers are copied
        //

        Object headerValue = mmsg.getHeaders().get(BitConstants.of(8));

        copyMessageHeaders(mmsg, message);

        // The value saved before the copy replaces whatever copyMessageHeaders left under this
        // key.
        mmsg.getHeaders().remove(BitConstants.of(8));
        mmsg.getHeaders().set(BitConstants.of(8), headerValue);

        return mmsg;
    }

    @Override
    MessageConverter createInstance() {
        return new MapiMessageConverter();
    }
}
