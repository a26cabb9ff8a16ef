/*
 * Helpers for URI and file path text. resolve joins a relative reference onto a base unless
 * isAbsolute sees a scheme, a drive path or a UNC path. The fragment methods split and join at the
 * first '#'. escape and unescape convert between raw characters and %XX sequences, and
 * escapeIfNeeded rewrites only text that needsEscaping flags, leaving Windows paths as they are.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public final class UriUtils {

    /**
     * unsafeString adds '%' to the characters of unsafeChars; escape uses the string, while
     * needsEscaping checks '%' on its own.
     */
    private static final String unsafeString = " <>{}|^[]`\"%";
    private static final char[] unsafeChars = {' ', '<', '>', '{', '}', '|', '^', '[', ']', '`', '"'};
    private static final char[] separators = {'/', '\\'};

    public static String resolve(String baseUri, String uri) {
        return isAbsolute(uri) ? uri : joinPath(baseUri, uri);
    }

    public static String resolveUnescaped(String baseUri, String uri) {
        // Unescapes first, so resolution is decided on the decoded text, e.g. %20 already turned
        // into a space.
        uri = unescape(uri);
        return isAbsolute(uri) ? uri : joinPath(baseUri, uri);
    }

    public static String stripFragment(String uri) {
        int i = StringHelper.indexOf(uri, '#');
        if (i < 0) {
            return uri;
        }

        return StringHelper.substring(uri, 0, i);
    }

    public static String getFragment(String uri) {
        int i = StringHelper.indexOf(uri, '#');
        if (i < 0) {
            return StringHelper.EMPTY;
        }

        return StringHelper.substringFrom(uri, i + 1);
    }

    public static String appendFragment(String uri, String fragment) {
        if (uri == null) {
            uri = StringHelper.EMPTY;
        }

        if (!StringHelper.hasText(fragment)) {
            return uri;
        }

        return StringHelper.concat(new String[]{uri, "#", fragment});
    }

    public static boolean isAbsolute(String uri) {
        return hasScheme(uri) || isDrivePath(uri) || isUncPath(uri);
    }

    public static boolean hasScheme(String uri) {
        return StringHelper.indexOf(uri, ':') > 1;
    }

    public static boolean isWindowsPath(String uri) {
        return (isDrivePath(uri) || isUncPath(uri));
    }

    public static boolean isDrivePath(String uri) {
        // Needs a letter, a colon, then a slash or backslash: "C:\a" and "c:/a" pass, while "C:"
        // and "C:a" fail.
        return (uri.length() > 2
                && isAsciiLetter(uri.charAt(0))
                && uri.charAt(1) == ':'
                && (uri.charAt(2) == '\\' || uri.charAt(2) == '/'));
    }

    public static boolean isUncPath(String uri) {
        return StringHelper.startsWith(uri, "\\\\");
    }

    public static boolean isContentId(String uri) {
        return StringHelper.startsWith(uri, "cid:");
    }

    private static boolean isAsciiLetter(char c) {
        return (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')));
    }

    public static String joinPath(String left, String right) {
        if (!StringHelper.hasText(left)) {
            return right;
        }

        // The separator follows the base: any backslash in left makes it a backslash, so "C:\dir"
        // and "a.txt" give "C:\dir\a.txt", while "dir/" and "a.txt" are joined without adding
        // another slash.
        String separator = StringHelper.contains(left, "\\") ? "\\" : "/";

        if (StringHelper.endsWith(left, separator)) {
            return StringHelper.concat(new String[]{left, right});
        }

        return StringHelper.concat(new String[]{left, separator, right});
    }

    public static String combine(String... paths) {
        // Joins with the platform directory separator from Path, not the one joinPath would pick.
        return StringHelper.join(StringHelper.repeat(Path.directorySeparatorChar, 1), paths);
    }

    public static String getParentDirectory(String uri) {
        int pos = StringHelper.lastIndexOfAny(uri, separators);
        if (pos < 0) {
            return ".";
        }

        // The max keeps a root separator: "/a.txt" gives "/" rather than an empty string, and
        // "dir/a.txt" gives "dir"; with no separator the answer is ".".
        return StringHelper.substring(uri, 0, MathUtils.max(pos, 1));
    }

    public static boolean hasExtension(String uri) {
        int dot = StringHelper.lastIndexOf(uri, '.');
        int slash = StringHelper.lastIndexOfAny(uri, separators);
        int schemeSep = StringHelper.indexOf(uri, "://");
        return dot > slash && (schemeSep < 0 || schemeSep + 2 != slash);
    }

    public static boolean hasFragment(String uri) {
        // True only for a reference that starts with '#', not for any URI containing one.
        return StringHelper.startsWith(uri, "#");
    }

    public static String escapeIfNeeded(String uri) {
        return needsEscaping(uri) ? escape(uri) : uri;
    }

    public static String escape(String uri) {
        TextBuilder2 dst = new TextBuilder2();

        for (int i = 0; i < uri.length(); i++) {
            char c = uri.charAt(i);

            if (needsEscape(c)) {
                appendEscaped(dst, c);
            } else {
                dst.append(c);
            }
        }

        return dst.toString();
    }

    public static String unescape(String uri) {
        if (!StringHelper.hasText(uri)) {
            return uri;
        }

        TextBuilder2 dst = new TextBuilder2();

        for (int i = 0; i < uri.length(); ) {
            char c = uri.charAt(i);

            // Needs two chars after '%'; a '%' without a valid hex pair is copied through
            // unchanged.
            if (c == '%' && i + 2 < uri.length()) {
                String sub = StringHelper.substring(uri, i, 3);

                if (isEscapeSequence(sub)) {
                    // Each %XX becomes one char with that byte value, e.g. %20 gives 2*16+0 = 32,
                    // a space.
                    dst.append(decodeEscape(sub));
                    i += 3;
                    continue;
                }
            }

            dst.append(c);
            i++;
        }

        return dst.toString();
    }

    private static boolean needsEscape(char c) {
        return StringHelper.indexOf(unsafeString, c) >= 0;
    }

    private static boolean needsEscaping(String uri) {
        if (!StringHelper.hasText(uri)) {
            return false;
        }

        if (isDrivePath(uri) || isUncPath(uri)) {
            return false;
        }

        if (StringHelper.indexOfAny(uri, unsafeChars) >= 0) {
            return true;
        }

        // A '%' that does not start a valid %XX triggers escaping; one with fewer than two chars
        // after it is skipped here.
        for (int i = 0; i < uri.length(); i++) {
            if (uri.charAt(i) != '%') {
                continue;
            }
            if (i + 2 >= uri.length()) {
                continue;
            }

            String sub = StringHelper.substring(uri, i, 3);
            if (!isEscapeSequence(sub)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isEscapeSequence(String sub) {
        return (sub.length() == 3
                && sub.charAt(0) == '%'
                && StreamUtil2.isHexDigit(sub.charAt(1))
                && StreamUtil2.isHexDigit(sub.charAt(2)));
    }

    private static char decodeEscape(String sub) {
        return (char) ((StreamUtil2.hexValue(sub.charAt(1)) * 16) + StreamUtil2.hexValue(sub.charAt(2)));
    }

    private static void appendEscaped(TextBuilder2 dst, char c) {
        dst.append('%');
        // The char is narrowed to a byte; the unsafe characters are all ASCII, so e.g. ' ' becomes
        // '%' plus the hex of 0x20.
        dst.append(HexUtil.toHex((byte) c));
    }

    private UriUtils() {
    }
}
