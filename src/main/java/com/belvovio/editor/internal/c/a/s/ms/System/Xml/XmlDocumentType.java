package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import org.w3c.dom.DocumentType;

/**
 * The document type declaration of a document: the root name, the public and system identifiers
 * and the internal subset.
 */
public class XmlDocumentType extends XmlNode {

    // the DOM keeps no internal subset for a document type it did not parse itself
    private String internalSubset;

    XmlDocumentType(DocumentType documentType) {
        super(documentType);
    }

    /**
     * The public identifier, or null.
     */
    public String getPublicId() {
        return ((DocumentType) this.node).getPublicId();
    }

    /**
     * The system identifier, or null.
     */
    public String getSystemId() {
        return ((DocumentType) this.node).getSystemId();
    }

    /**
     * Reads the declaration text ({@code <!DOCTYPE name PUBLIC "p" "s" [subset]>}) into its parts:
     * name, public id, system id, internal subset (each null when absent).
     */
    static String[] parse(String text) {
        String[] parts = new String[4];
        int i = text.startsWith("<!DOCTYPE") ? 9 : 0;
        i = skipSpace(text, i);
        int start = i;
        while (i < text.length() && !Character.isWhitespace(text.charAt(i)) && text.charAt(i) != '[' && text.charAt(i) != '>') {
            i++;
        }
        parts[0] = text.substring(start, i);
        i = skipSpace(text, i);
        if (text.startsWith("PUBLIC", i)) {
            int[] end = new int[1];
            parts[1] = literal(text, skipSpace(text, i + 6), end);
            parts[2] = literal(text, skipSpace(text, end[0]), end);
            i = skipSpace(text, end[0]);
        } else if (text.startsWith("SYSTEM", i)) {
            int[] end = new int[1];
            parts[2] = literal(text, skipSpace(text, i + 6), end);
            i = skipSpace(text, end[0]);
        }
        if (i < text.length() && text.charAt(i) == '[') {
            int close = text.lastIndexOf(']');
            parts[3] = close > i ? text.substring(i + 1, close) : text.substring(i + 1);
        }
        return parts;
    }

    private static int skipSpace(String text, int i) {
        while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        return i;
    }

    private static String literal(String text, int i, int[] end) {
        if (i >= text.length() || (text.charAt(i) != '"' && text.charAt(i) != '\'')) {
            end[0] = i;
            return null;
        }
        int close = text.indexOf(text.charAt(i), i + 1);
        if (close < 0) {
            close = text.length();
        }
        end[0] = Math.min(close + 1, text.length());
        return text.substring(i + 1, close);
    }

    void setInternalSubset(String internalSubset) {
        this.internalSubset = internalSubset;
    }

    static void write(DocumentType documentType, StringBuilder text) {
        text.append("<!DOCTYPE ").append(documentType.getName());
        if (documentType.getPublicId() != null) {
            text.append(" PUBLIC \"").append(documentType.getPublicId()).append("\" \"")
                    .append(documentType.getSystemId() != null ? documentType.getSystemId() : "").append('"');
        } else if (documentType.getSystemId() != null) {
            text.append(" SYSTEM \"").append(documentType.getSystemId()).append('"');
        }
        String subset = ((XmlDocumentType) wrap(documentType)).internalSubset;
        if (subset != null) {
            text.append('[').append(subset).append(']');
        }
        text.append('>');
    }
}
