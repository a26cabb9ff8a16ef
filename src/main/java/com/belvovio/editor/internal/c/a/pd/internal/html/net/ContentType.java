package com.belvovio.editor.internal.c.a.pd.internal.html.net;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;

/**
 * A view of the Content-Type header of a {@link MessageHeaders} collection: the media type before
 * the first ';' and the parameters after it (such as charset).
 */
public class ContentType {
    private final MessageHeaders headers;

    ContentType(MessageHeaders headers) {
        this.headers = headers;
    }

    /**
     * The media type of the header, or null when the header is absent or names none.
     */
    public MimeType getMediaType() {
        String value = headers.get(MessageHeaders.CONTENT_TYPE);
        if (value == null) {
            return null;
        }
        int semicolon = value.indexOf(';');
        String mediaType = (semicolon < 0 ? value : value.substring(0, semicolon)).trim();
        return mediaType.isEmpty() ? null : MimeType.to_MimeType(mediaType);
    }

    /**
     * Sets the media type of the header and keeps its parameters; null removes the header.
     */
    public void setMediaType(MimeType value) {
        String old = headers.get(MessageHeaders.CONTENT_TYPE);
        String parameters = "";
        if (old != null && old.indexOf(';') >= 0) {
            parameters = old.substring(old.indexOf(';'));
        }
        headers.set(MessageHeaders.CONTENT_TYPE, value == null ? null : MimeType.to_String(value) + parameters);
    }

    /**
     * The charset parameter of the header without quotes, or null when it has none.
     */
    public String getCharSet() {
        String value = headers.get(MessageHeaders.CONTENT_TYPE);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(";");
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i].trim();
            int equals = part.indexOf('=');
            if (equals > 0 && part.substring(0, equals).trim().equalsIgnoreCase("charset")) {
                String charset = part.substring(equals + 1).trim();
                if (charset.length() >= 2 && charset.startsWith("\"") && charset.endsWith("\"")) {
                    charset = charset.substring(1, charset.length() - 1);
                }
                return charset.isEmpty() ? null : charset;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return headers.get(MessageHeaders.CONTENT_TYPE);
    }
}
