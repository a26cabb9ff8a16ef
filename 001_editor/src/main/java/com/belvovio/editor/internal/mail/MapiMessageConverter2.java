/*
 * Fills a MailMessage from a MapiMessage. It first loads MIME bytes stored on the MAPI message,
 * then lets the MAPI subject, message id and date override what that load set. Unless original
 * format is kept and the loaded message already has a sender, it also copies content in the
 * resolved encoding and rebuilds the To list.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class MapiMessageConverter2 extends MessageConverter {
    @Override
    MessageConverter createInstance() {
        return new MapiMessageConverter2();
    }

    @Override
    protected void copyMessageHeaders(MailMessage message, MapiMessage mapiMessage) {
        // Null when neither MIME property is present, in which case the load step is skipped.
        byte[] mimeBytes = getBodyBytes(mapiMessage);
        if (mimeBytes != null) {
            MemoryStream mms = new MemoryStream(mimeBytes);
            try {
                message.load2(mms);
            } finally {
                if (mms != null) {
                    mms.dispose();
                }
            }
        }
        if (mapiMessage.getSubject() != null) {
            message.setSubject(mapiMessage.getSubject());
        }
        if (mapiMessage.getInternetMessageId() != null) {
            message.setMessageId(mapiMessage.getInternetMessageId());
        }
        DateTime dt = DateTime.MinValue.copy();
        // A one-element array serves as tryGetDateTime's out slot. Its content is copied back into
        // dt and used only when the lookup succeeds.
        DateTime[] dates = {dt};
        boolean look = mapiMessage.tryGetDateTime(3735616L, dates);
        dates[0].copyTo(dt);
        if (look) {
            message.setDateTime(dt.copy());
        }
        if (!isKeepOriginalFormat() || message.getFrom() == null) {
            copyContent(message, mapiMessage, resolveEncoding(mapiMessage), true);
            String name = mapiMessage.getString(4456478L);
            String address = mapiMessage.getString(7864350L);
            // To is replaced only when a name exists. The address falls back to the name, so a
            // lone name serves as both address and display name.
            if (name != null) {
                message.getTo().clear();
                if (address == null) {
                    address = name;
                }
                message.getTo().add(MailAddress.parse(address, name, true));
            }
        }
    }

    private byte[] getBodyBytes(MapiMessage mapiMessage) {
        if (mapiMessage.getPropertyCollection() != null && mapiMessage.getPropertyCollection().contains(8192030L)) {
            return mapiMessage.getBytes(8192030L);
        }
        // The second property's bytes are converted from Unicode to UTF-8 before use, while the
        // first property's bytes are returned as stored.
        if (mapiMessage.getPropertyCollection() != null && mapiMessage.getPropertyCollection().contains(8192031L)) {
            byte[] buffer = mapiMessage.getBytes(8192031L);
            if (buffer != null) {
                return TextEncoding.convert(TextEncoding.getUnicode(), TextEncoding.getUTF8(), buffer);
            }
        }
        return null;
    }
}
