package com.belvovio.editor.internal.c.a.pd.internal.html;

import java.util.Locale;

/**
 * A media type such as "text/html". Immutable; two values are equal when their type strings are
 * equal ignoring case (media types are case-insensitive). The static members carry the names of
 * the conversion and comparison operators of the value type that the engine calls.
 */
public final class MimeType {

    // Extension (with its leading dot) and media type, for fromFileExtension / extractFileExtension.
    private static final String[][] EXTENSIONS = {
            {".html", "text/html"}, {".htm", "text/html"}, {".xhtml", "application/xhtml+xml"},
            {".xht", "application/xhtml+xml"}, {".xml", "application/xml"}, {".svg", "image/svg+xml"},
            {".css", "text/css"}, {".js", "application/javascript"}, {".txt", "text/plain"},
            {".png", "image/png"}, {".jpg", "image/jpeg"}, {".jpeg", "image/jpeg"}, {".gif", "image/gif"},
            {".bmp", "image/bmp"}, {".tif", "image/tiff"}, {".tiff", "image/tiff"}, {".ico", "image/x-icon"},
            {".webp", "image/webp"}, {".emf", "image/x-emf"}, {".wmf", "image/x-wmf"},
            {".pdf", "application/pdf"}, {".xps", "application/vnd.ms-xpsdocument"}, {".mht", "multipart/related"},
            {".mhtml", "multipart/related"}, {".epub", "application/epub+zip"}, {".zip", "application/zip"},
            {".ttf", "font/ttf"}, {".otf", "font/otf"}, {".woff", "font/woff"}, {".woff2", "font/woff2"},
            {".eot", "application/vnd.ms-fontobject"}, {".json", "application/json"}, {".md", "text/markdown"},
            {".bin", "application/octet-stream"}};

    private static final String OCTET_STREAM = "application/octet-stream";

    private final String value;

    public MimeType(String value) {
        this.value = value;
    }

    /** The media type text, or null for a null value. */
    public static String to_String(MimeType mimeType) {
        return mimeType == null ? null : mimeType.value;
    }

    /** Wraps a media type text; null stays null. */
    public static MimeType to_MimeType(String value) {
        return value == null ? null : new MimeType(value);
    }

    public static boolean op_Equality(MimeType a, MimeType b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b);
    }

    public static boolean op_Inequality(MimeType a, MimeType b) {
        return !op_Equality(a, b);
    }

    /**
     * The media type of a file extension, given with or without its leading dot; an unknown or
     * empty extension gives application/octet-stream.
     */
    public static MimeType fromFileExtension(String extension) {
        if (extension != null && !extension.isEmpty()) {
            String ext = (extension.charAt(0) == '.' ? extension : "." + extension).toLowerCase(Locale.ROOT);
            for (String[] entry : EXTENSIONS) {
                if (entry[0].equals(ext)) {
                    return new MimeType(entry[1]);
                }
            }
        }
        return new MimeType(OCTET_STREAM);
    }

    /**
     * The file extension (with its leading dot) that files of the media type take, the first one
     * listed for it; an unknown or null type gives the empty string.
     */
    public static String extractFileExtension(MimeType mimeType) {
        if (mimeType != null && mimeType.value != null) {
            String type = mimeType.getMediaType();
            for (String[] entry : EXTENSIONS) {
                if (entry[1].equals(type)) {
                    return entry[0];
                }
            }
        }
        return "";
    }

    /** The type/subtype part, lower case, without parameters such as "; charset=...". */
    private String getMediaType() {
        int semicolon = value.indexOf(';');
        return (semicolon < 0 ? value : value.substring(0, semicolon)).trim().toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MimeType)) {
            return false;
        }
        String other = ((MimeType) obj).value;
        return value == null ? other == null : value.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
