/*
 * Builds a text property value. A null input becomes empty, and the text is normalized and
 * trimmed. While it starts with a decoded marker, its first seven chars are removed and the rest
 * is retrimmed. Any non-empty remainder is reduced to the address that EmailAddress parses from
 * it.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.ByteString;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextValue extends BaseValue {
    private final ByteString value;

    @Override
    protected String formatValue() {
        return value.toString();
    }

    public TextValue(String text) {
        super(TEXT_TYPE);
        String normalized = (text == null) ? "" : text;
        normalized = StringHelper.trim(TextQuoting.normalize(normalized));
        while (StringHelper.startsWith(normalized, StringDecoder.decode(new byte[] {}), (short) 3))
            normalized = StringHelper.trim(StringHelper.remove(normalized, 0, 7));

        if (!StringHelper.isNullOrEmpty(normalized)) {
            EmailAddress mx = new EmailAddress(normalized);
            normalized = mx.getAddress();
        }

        String boundary = StringHelper.concat(new String[0]);
        // The stored ByteString is normalized again by TextQuoting.
        value = new ByteString(TextQuoting.normalize((StringHelper.compare(StringDecoder.decode(new byte[] {}), boundary, (short) 5) == 0)
                ? StringDecoder.decode(new byte[] {})
                : boundary));
    }
}
