package com.belvovio.editor.internal.mail.shared.core.internal.support;

/**
 * Looks up the text of exception messages. Callers pass the message text itself as the key,
 * and no translated table stands, so the text is given back as it is.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static String get(String text) {
        return text;
    }
}
