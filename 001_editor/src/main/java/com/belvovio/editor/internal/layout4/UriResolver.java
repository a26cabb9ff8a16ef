package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;
import com.belvovio.editor.internal.layout4.internal.UriParser;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Utility class for working with URIs.
 */
final class UriResolver {
    /**
     * Recognized URI prefixes.
     */
    private static String[] knownPrefixes = new String[]
            {
                    "ms-its:",
                    "mk:@msitstore:",
                    "its:"
            };

    /**
     * Resolves the relative path against the absolute path.
     */
    static String resolveRelative(String absolutePath, String relativePath) {
        // If either path has no text, the result is an empty string.
        if (StringUtils.hasText(absolutePath) && StringUtils.hasText(relativePath)) {
            // Backslashes become forward slashes so Windows-style relative paths split into
            // segments.
            relativePath = StringFormatter.replace(relativePath, '\\', '/');
            String directory = UriHelper.getDirectoryPart(absolutePath);

            // A "." directory counts as none, so the result does not start with "./".
            if (".".equals(directory)) directory = "";

            String path = UriHelper.combine(directory, relativePath);
            path = StringFormatter.cleanPath(path);
            path = UriResolver.removeDotSegments(path);
            return path;
        }

        return "";
    }

    /**
     * Resolves the path against the base URI if the path is relative.
     * A path that starts with "/" is returned without the leading slash;
     * a path with a scheme is returned as is. Dot segments are removed from the result.
     */
    static String resolveHref(String absoluteUri, String path) {
        boolean isRootRelative = StringFormatter.startsWith(path, "/", StringComparison2.ORDINAL);
        boolean isAbsolute;
        if (isRootRelative) {
            isAbsolute = true;
        } else {
            int separator = path.indexOf('/');
            if (separator < 0) {
                separator = path.length();
            }

            int scheme = StringFormatter.indexOf(path, ':', 0, separator);
            isAbsolute = scheme >= 0;
        }

        String uri;
        if (isAbsolute) {
            // Example: "/img/a.png" becomes "img/a.png".
            uri = isRootRelative ? path.substring(1) : path;
        } else {
            int lastSlash = absoluteUri.lastIndexOf('/');
            if (lastSlash >= 0) {
                // Keeps the base through its last slash. Example: base "doc/page.html" with
                // "img/a.png" gives "doc/img/a.png".
                uri = absoluteUri.substring(0, 0 + (lastSlash + 1));
                uri = uri + path;
            } else {
                uri = path;
            }
        }

        uri = removeDotSegments(uri);
        return uri;
    }

    /**
     * Determines whether the uri refers to the given file path.
     *
     * @param uri      The URI string.
     * @param filePath Full path of the file.
     * @return true if the uri contains the path to file; otherwise, false.
     */
    static boolean matchesFilePath(String uri, String filePath) throws Exception {
        if (!StringUtils.hasText(filePath)) return false;

        String prefix = UriResolver.findPrefix(uri);
        if (prefix == null) return false;

        // Only the first "::/" is used as the separator.
        int pos = StringFormatter.indexOf(uri, "::/", StringComparison2.ORDINAL);
        if (pos < 0) return false;

        // Example: "ms-its:dir/a.chm::/x.htm" gives prefix 7, pos 16 and a file path length of 9
        // ("dir/a.chm"). The resource length is 24 - 16 - 3 = 5.
        int filePathLength = pos - prefix.length();
        if (filePathLength <= 0) return false;

        int resourcePathLength = (uri.length() - pos) - 3;
        if (resourcePathLength <= 0) return false;

        String path1 = uri.substring(prefix.length(), prefix.length() + filePathLength);
        path1 = StringFormatter.cleanPath(UriHelper.unescape(path1));
        String path2 = StringFormatter.cleanPath(filePath);

        // Two absolute paths are compared directly. Otherwise both are normalized first.
        if (UriHelper.isAbsolutePath(path1) && UriHelper.isAbsolutePath(path2)) {
            return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.equalsPath(path1, path2);
        } else {
            path1 = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils.normalizePath(path1);
            path2 = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils.normalizePath(path2);
            return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils.equalsPath(path1, path2);
        }
    }

    /**
     * Gets the part of the URI after the "::/" separator. For instance, for the uri
     * <c>ms-its:dir/archive.chm::/Index/my.chm.hhc</c> returns <c>Index/my.chm.hhc</c>.
     *
     * @param uri The URI string.
     * @return The resource path, or null if the string has no recognized prefix or no "::/" separator.
     */
    static String getResourcePath(String uri) {
        if (!StringUtils.hasText(uri))
            return null;

        String prefix = UriResolver.findPrefix(uri);
        if (prefix == null)
            return null;

        int pos = StringFormatter.indexOf(uri, "::/", StringComparison2.ORDINAL);
        if (pos < 0)
            return null;

        // Gives an empty string when nothing follows "::/". There is no length check here, unlike
        // in matchesFilePath.
        String path = uri.substring(pos + 3);
        return path;
    }

    /**
     * Normalizes the uri; if the URI cannot be normalized, returns the original string.
     */
    static String normalizeUri(String uri) {
        try {
            UriParser uriParser = new UriParser(uri, 0);
            if (uriParser.isValid())
                return uriParser.getNormalized();
            // A syntax error from either call returns the original string.
            return UriParser.normalizeFallback(uri);
        } catch (URISyntaxException ex) {
        }
        return uri;
    }

    /**
     * Removes the hierarchical "." and ".." segments from the URI.
     */
    private static String removeDotSegments(String uri) {
        // Without "./" the string is returned unchanged, so a final "." or ".." with no slash
        // after it is kept.
        if (!uri.contains("./"))
            return uri;

        ArrayList<String> segments = new ArrayList<String>();
        int spos = 0;
        int slen = 0;
        // The loop runs one past the end so the last segment is consumed.
        for (int pos = 0; pos < uri.length() + 1; pos++) {
            boolean consume = false;
            if ((pos < uri.length()) && (uri.charAt(pos) != '/'))
                slen++;
            else
                consume = true;

            if (consume) {
                String seg = uri.substring(spos, spos + slen);
                if (".".equals(seg)) {
                    // Skip this single dot segment.
                } else if ("..".equals(seg)) {
                    // Remove last segment or skip if no segments left.
                    if (segments.size() > 0) {
                        segments.remove(segments.size() - 1);
                    }
                } else {
                    ListUtil.add(segments, seg);
                }

                spos = pos + 1;
                slen = 0;
            }
        }

        StringBuilder csb = new StringBuilder();
        boolean first = true;
        for (String s : segments) {
            if (!first)
                csb.append('/');
            first = false;
            MapUtil.append(csb, s);
        }

        return csb.toString();
    }

    private static String findPrefix(String uri) {
        for (String p : UriResolver.knownPrefixes) {
            if (StringUtils.startsWithIgnoreCase(uri, p))
                return p;
        }

        return null;
    }
}
