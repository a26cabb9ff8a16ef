/*
 * Escapes a string in one pass over its characters. The StringBuilder is created only at the first
 * character that needs an entity, so text containing none of them is returned as the same
 * instance, uncopied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

/**
 * Escapes text for XML content or attribute values: the five characters with predefined
 * entities are replaced by them, everything else is kept.
 */
public final class XmlStringEncoder {
    private XmlStringEncoder() {
    }

    public static String encodeXml(String text) {
        // Null input gives null, not an empty string.
        if (text == null) {
            return null;
        }
        StringBuilder sb = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String entity;
            switch (c) {
                case '&': entity = "&amp;"; break;
                case '<': entity = "&lt;"; break;
                case '>': entity = "&gt;"; break;
                case '"': entity = "&quot;"; break;
                case '\'': entity = "&apos;"; break;
                default: entity = null; break;
            }
            if (entity != null) {
                if (sb == null) {
                    // Copies the unescaped prefix text[0, i) once: for "a<b", at i = 1 the builder
                    // gets "a", then "&lt;", then "b", giving "a&lt;b".
                    sb = new StringBuilder(text.length() + 16).append(text, 0, i);
                }
                sb.append(entity);
            } else if (sb != null) {
                // Once the builder exists, ordinary characters must be appended too, or they would
                // be dropped from the result.
                sb.append(c);
            }
        }
        return sb == null ? text : sb.toString();
    }
}
