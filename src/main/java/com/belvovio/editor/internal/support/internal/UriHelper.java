package com.belvovio.editor.internal.support.internal;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

/**
 * URI and path text helpers of the layout engine: schemes and rooted paths, percent escaping,
 * the address and fragment ("#bookmark") parts of hyperlinks, and joining a relative reference to
 * a base directory. A scheme has at least two characters, so "C:\file" is a drive path, not a
 * URI with scheme "C".
 */
public final class UriHelper {

    private UriHelper() {
    }

    /** The scheme before the first ':' (lower case), or null when there is none. */
    private static String schemeOf(String uri) {
        if (uri == null) {
            return null;
        }
        int colon = uri.indexOf(':');
        if (colon < 2 || !isAsciiLetter(uri.charAt(0))) {
            return null;
        }
        for (int i = 1; i < colon; i++) {
            char c = uri.charAt(i);
            if (!isAsciiLetter(c) && !(c >= '0' && c <= '9') && c != '+' && c != '-' && c != '.') {
                return null;
            }
        }
        return uri.substring(0, colon).toLowerCase(Locale.ROOT);
    }

    private static boolean isAsciiLetter(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    private static boolean isSeparator(char c) {
        return c == '/' || c == '\\';
    }

    /** A drive path ("C:\dir", "C:/dir") or a UNC path ("\\server\share"). */
    private static boolean isDriveOrUncPath(String path) {
        if (path == null) {
            return false;
        }
        if (path.length() >= 3 && isAsciiLetter(path.charAt(0)) && path.charAt(1) == ':' && isSeparator(path.charAt(2))) {
            return true;
        }
        return path.startsWith("\\\\") || path.startsWith("//") && schemeOf(path) == null;
    }

    // ---- schemes and paths

    /** True when the text starts with a URI scheme such as "http:" or "mailto:". */
    public static boolean hasScheme(String uri) {
        return schemeOf(uri) != null;
    }

    /** True for a URI with a scheme and for a drive or UNC path. */
    public static boolean isAbsolute(String uri) {
        return hasScheme(uri) || isDriveOrUncPath(uri);
    }

    public static boolean isAbsoluteUri(String uri) {
        return isAbsolute(uri);
    }

    /** True for a drive, UNC or slash-rooted path. */
    public static boolean isAbsolutePath(String path) {
        return isDriveOrUncPath(path) || path != null && !path.isEmpty() && isSeparator(path.charAt(0));
    }

    /** True when the path starts at a root: a separator or a drive ("C:"). */
    public static boolean isRootedPath(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        return isSeparator(path.charAt(0)) || path.length() >= 2 && isAsciiLetter(path.charAt(0)) && path.charAt(1) == ':';
    }

    /** True for a drive or UNC path and for a "file:" URI. */
    public static boolean isLocalPath(String path) {
        return isDriveOrUncPath(path) || "file".equals(schemeOf(path));
    }

    /** True for a URI with a scheme other than "file:" (http, https, ftp, mailto ...). */
    public static boolean isWebUri(String uri) {
        String scheme = schemeOf(uri);
        return scheme != null && !"file".equals(scheme);
    }

    /** True for a reference outside the current container: one with a scheme. */
    public static boolean isExternal(String uri) {
        return hasScheme(uri);
    }

    // ---- escaping

    /** Decodes %XX escapes (as UTF-8 bytes); a '%' not followed by two hex digits stays as it is. */
    public static String unescape(String text) {
        if (text == null || text.indexOf('%') < 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length() && hex(text.charAt(i + 1)) >= 0 && hex(text.charAt(i + 2)) >= 0) {
                bytes.reset();
                while (i + 2 < text.length() && text.charAt(i) == '%' && hex(text.charAt(i + 1)) >= 0 && hex(text.charAt(i + 2)) >= 0) {
                    bytes.write(hex(text.charAt(i + 1)) << 4 | hex(text.charAt(i + 2)));
                    i += 3;
                }
                sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    /**
     * Escapes what may not stand in a URI (spaces, controls, non-ASCII as UTF-8, and " < > \ ^ `
     * { | }), keeping the reserved characters and existing %XX escapes.
     */
    public static String escapeUri(String uri) {
        if (uri == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(uri.length());
        for (int i = 0; i < uri.length(); i++) {
            char c = uri.charAt(i);
            if (c == '%' && i + 2 < uri.length() && hex(uri.charAt(i + 1)) >= 0 && hex(uri.charAt(i + 2)) >= 0) {
                sb.append(c);
            } else if (c > ' ' && c < 0x7F && "\"<>\\^`{|}%".indexOf(c) < 0) {
                sb.append(c);
            } else {
                int end = Character.isHighSurrogate(c) && i + 1 < uri.length() ? i + 2 : i + 1;
                for (byte b : uri.substring(i, end).getBytes(StandardCharsets.UTF_8)) {
                    sb.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4 & 0xF, 16)))
                            .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
                }
                i = end - 1;
            }
        }
        return sb.toString();
    }

    public static String encodeUri(String uri) {
        return escapeUri(uri);
    }

    public static String encodePath(String path) {
        return escapeUri(path);
    }

    // ---- address and fragment

    /** True when the text has a '#' fragment. */
    public static boolean hasFragment(String uri) {
        return uri != null && uri.indexOf('#') >= 0;
    }

    /** True for a reference that is a fragment only ("#bookmark"). */
    public static boolean isFragment(String uri) {
        return uri != null && uri.startsWith("#");
    }

    /** True when the address points into the same document: empty or a fragment only. */
    public static boolean isLocalAnchor(String address) {
        return address == null || address.isEmpty() || address.startsWith("#");
    }

    /** The text after the first '#', or "" when there is none. */
    public static String getFragment(String uri) {
        int hash = uri == null ? -1 : uri.indexOf('#');
        return hash < 0 ? "" : uri.substring(hash + 1);
    }

    public static String fragmentOf(String uri) {
        return getFragment(uri);
    }

    public static String getAnchor(String uri) {
        return getFragment(uri);
    }

    public static String extractSubAddress(String uri) {
        return getFragment(uri);
    }

    public static String getLocationPart(String uri) {
        return getFragment(uri);
    }

    /** The text before the first '#' (all of it when there is none). */
    public static String stripFragment(String uri) {
        int hash = uri == null ? -1 : uri.indexOf('#');
        return hash < 0 ? uri : uri.substring(0, hash);
    }

    public static String baseOf(String uri) {
        return stripFragment(uri);
    }

    public static String getAddress(String uri) {
        return stripFragment(uri);
    }

    public static String extractAddress(String uri) {
        return stripFragment(uri);
    }

    public static String getAddressPart(String uri) {
        return stripFragment(uri);
    }

    /** address, then "#" and subAddress when subAddress is not empty. */
    public static String buildUri(String address, String subAddress) {
        String result = address == null ? "" : address;
        return subAddress == null || subAddress.isEmpty() ? result : result + "#" + subAddress;
    }

    public static String buildLocation(String address, String subAddress) {
        return buildUri(address, subAddress);
    }

    public static String buildHref(String address, String subAddress) {
        return buildUri(address, subAddress);
    }

    // ---- joining and normalising

    /** The part before the last separator, or "" when there is none. */
    public static String getDirectoryPart(String path) {
        if (path == null) {
            return null;
        }
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return i < 0 ? "" : path.substring(0, i);
    }

    /** The base of a URI: everything up to and including its last '/' (fragment and query dropped). */
    public static String getBaseUri(String uri) {
        if (uri == null) {
            return null;
        }
        String s = stripFragment(uri);
        int query = s.indexOf('?');
        if (query >= 0) {
            s = s.substring(0, query);
        }
        int i = Math.max(s.lastIndexOf('/'), s.lastIndexOf('\\'));
        return i < 0 ? "" : s.substring(0, i + 1);
    }

    /**
     * Joins relative to the base directory. An absolute relative part wins; a relative part
     * starting with '/' keeps only the scheme and host of a base URI.
     */
    public static String combine(String baseDirectory, String relative) {
        if (relative == null || relative.isEmpty()) {
            return baseDirectory == null ? "" : baseDirectory;
        }
        if (baseDirectory == null || baseDirectory.isEmpty() || isAbsolute(relative)) {
            return relative;
        }
        if (isSeparator(relative.charAt(0))) {
            String scheme = schemeOf(baseDirectory);
            if (scheme == null) {
                return relative;
            }
            int start = scheme.length() + 1;
            if (baseDirectory.startsWith("//", start)) {
                int slash = baseDirectory.indexOf('/', start + 2);
                return (slash < 0 ? baseDirectory : baseDirectory.substring(0, slash)) + relative;
            }
            return baseDirectory.substring(0, start) + relative;
        }
        char last = baseDirectory.charAt(baseDirectory.length() - 1);
        if (isSeparator(last)) {
            return baseDirectory + relative;
        }
        char separator = baseDirectory.indexOf('/') < 0 && baseDirectory.indexOf('\\') >= 0 ? '\\' : '/';
        return baseDirectory + separator + relative;
    }

    public static String combineWith(String baseDirectory, String relative) {
        return combine(baseDirectory, relative);
    }

    public static String combinePaths(String baseDirectory, String relative) {
        return combine(baseDirectory, relative);
    }

    /** Resolves relative against the directory of the base file (or URI). */
    public static String resolve(String baseFile, String relative) {
        if (relative == null || baseFile == null || baseFile.isEmpty() || isAbsolute(relative)) {
            return relative;
        }
        return getFullPath(combine(getDirectoryPart(stripFragment(baseFile)), relative));
    }

    public static String resolveUri(String baseFile, String relative) {
        return resolve(baseFile, relative);
    }

    /**
     * Drops "." segments and folds ".." segments into their parents, keeping the separators and
     * the root; ".." at the root is dropped, leading ".." of a relative path is kept.
     */
    public static String getFullPath(String path) {
        if (path == null || path.isEmpty()) {
            return path;
        }
        int rootLength = 0;
        String scheme = schemeOf(path);
        if (scheme != null) {
            rootLength = scheme.length() + 1;
            if (path.startsWith("//", rootLength)) {
                int slash = path.indexOf('/', rootLength + 2);
                rootLength = slash < 0 ? path.length() : slash + 1;
            }
        } else if (path.length() >= 2 && isAsciiLetter(path.charAt(0)) && path.charAt(1) == ':') {
            rootLength = path.length() >= 3 && isSeparator(path.charAt(2)) ? 3 : 2;
        } else if (path.startsWith("\\\\") || path.startsWith("//")) {
            rootLength = 2;
        } else if (isSeparator(path.charAt(0))) {
            rootLength = 1;
        }
        String root = path.substring(0, rootLength);
        String rest = path.substring(rootLength);
        char separator = rest.indexOf('\\') >= 0 && rest.indexOf('/') < 0 ? '\\' : '/';
        boolean trailing = !rest.isEmpty() && isSeparator(rest.charAt(rest.length() - 1));
        ArrayList<String> segments = new ArrayList<>();
        for (String segment : rest.split("[/\\\\]")) {
            if (segment.isEmpty() || ".".equals(segment)) {
                continue;
            }
            if ("..".equals(segment)) {
                if (!segments.isEmpty() && !"..".equals(segments.get(segments.size() - 1))) {
                    segments.remove(segments.size() - 1);
                } else if (rootLength == 0) {
                    segments.add(segment);
                }
                continue;
            }
            segments.add(segment);
        }
        StringBuilder sb = new StringBuilder(root);
        for (int i = 0; i < segments.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(segments.get(i));
        }
        if (trailing && !segments.isEmpty()) {
            sb.append(separator);
        }
        return sb.toString();
    }

    public static String normalizeRootedPath(String path) {
        return getFullPath(path);
    }

    /** Forward slashes for backslashes, then "." and ".." segments folded as getFullPath does. */
    public static String normalizeUri(String uri) {
        return uri == null ? null : getFullPath(uri.replace('\\', '/'));
    }

    public static String normalize(String uri) {
        return normalizeUri(uri);
    }
}
