/*
 * Path strings are parsed and joined by scanning characters: every query rests on isSeparator and
 * lastSeparator, and the Windows rules are fixed once from the host separator when the class
 * loads. Null input yields null (false for isPathRooted) from the queries, while combine and
 * getFullPath throw ArgumentNullException. Only getFullPath and getTempPath look beyond the string
 * itself, to the working directory and a system property.
 */
package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.nio.file.Paths;

/**
 * System.IO.Path on the host file system: '/' is always a separator, and on Windows also '\\'
 * and the drive colon.
 */
public final class Path {
    private static final boolean WINDOWS = java.io.File.separatorChar == '\\';

    public static final char DirectorySeparatorChar = java.io.File.separatorChar;
    public static final char directorySeparatorChar = DirectorySeparatorChar;
    public static final char DIRECTORY_SEPARATOR_CHAR = DirectorySeparatorChar;
    public static final char AltDirectorySeparatorChar = '/';
    public static final char altDirectorySeparatorChar = AltDirectorySeparatorChar;
    /**
     * On other hosts this is '/', so counting it in lastSeparator would change nothing; it is only
     * consulted when WINDOWS is true.
     */
    public static final char VolumeSeparatorChar = WINDOWS ? ':' : '/';
    /**
     * Separates entries in a path list, not directories within one path.
     */
    public static final char PathSeparator = java.io.File.pathSeparatorChar;

    private Path() {
    }

    private static boolean isSeparator(char c) {
        return c == DirectorySeparatorChar || c == AltDirectorySeparatorChar;
    }

    /** Index of the last directory or volume separator, or -1. */
    private static int lastSeparator(String path) {
        // Scans from the end, so for "a/b/c.txt" it returns 3.
        for (int i = path.length() - 1; i >= 0; i--) {
            char c = path.charAt(i);
            if (isSeparator(c) || (WINDOWS && c == VolumeSeparatorChar)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Joins the parts; a rooted part discards what came before it, empty parts are skipped.
     */
    public static String combine(String... paths) {
        if (paths == null) {
            throw new ArgumentNullException("paths");
        }
        StringBuilder sb = new StringBuilder();
        for (String part : paths) {
            if (part == null) {
                throw new ArgumentNullException("paths");
            }
            if (part.length() == 0) {
                continue;
            }
            // A rooted part restarts the result: combine("a", "/b") gives "/b".
            if (isPathRooted(part)) {
                sb.setLength(0);
            } else if (sb.length() > 0) {
                char last = sb.charAt(sb.length() - 1);
                // No separator is added after "C:" on Windows, so combine("C:", "x") gives "C:x",
                // which stays drive-relative.
                if (!isSeparator(last) && !(WINDOWS && last == VolumeSeparatorChar)) {
                    sb.append(DirectorySeparatorChar);
                }
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // With no separator, -1 + 1 selects the whole string; a trailing separator gives "".
        return path.substring(lastSeparator(path) + 1);
    }

    public static String getFileNameWithoutExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return null;
        }
        // A leading dot counts too: ".bashrc" yields "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * The extension with its dot, or "" when there is none (or the path ends with a dot).
     */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        // Rejects a missing dot (-1 <= any index) and a dot inside a directory name: "a.b/c" has
        // dot 1 before separator 3, so it yields "".
        if (dot <= lastSeparator(path) || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot);
    }

    /**
     * The directory part of the path; null for null or a root.
     */
    public static String getDirectoryName(String path) {
        if (path == null) {
            return null;
        }
        if (path.length() == 0) {
            throw new ArgumentException("The path is not of a legal form.");
        }
        String root = getPathRoot(path);
        // A path that is only its root, such as "/" or "C:\\", has no parent.
        if (path.length() <= root.length()) {
            return null;
        }
        int i = lastSeparator(path);
        if (i < root.length()) {
            // "a" has no separator and yields ""; "/a" has its only separator inside the root and
            // yields "/".
            return i < 0 ? "" : root;
        }
        int end = i;
        // Trailing runs of separators are dropped but never past the root: "/a//b" gives "/a".
        while (end > root.length() && isSeparator(path.charAt(end - 1))) {
            end--;
        }
        return path.substring(0, end);
    }

    public static boolean isPathRooted(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        if (isSeparator(path.charAt(0))) {
            return true;
        }
        // Any first character before the colon counts, so "C:x" is rooted even though it is
        // drive-relative.
        return WINDOWS && path.length() >= 2 && path.charAt(1) == VolumeSeparatorChar;
    }

    /**
     * The root ("/", "\\", "C:" or "C:\\"), "" for a relative path, null for null.
     */
    public static String getPathRoot(String path) {
        if (path == null) {
            return null;
        }
        if (!isPathRooted(path)) {
            return "";
        }
        if (WINDOWS && path.length() >= 2 && path.charAt(1) == VolumeSeparatorChar) {
            // "C:\\x" gives "C:\\", while "C:x" gives just "C:".
            return path.length() >= 3 && isSeparator(path.charAt(2)) ? path.substring(0, 3) : path.substring(0, 2);
        }
        return path.substring(0, 1);
    }

    public static String getFullPath(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        // Resolves against the working directory and removes "." and ".." segments, e.g. "x/../y"
        // becomes the working directory plus "y".
        return Paths.get(path).toAbsolutePath().normalize().toString();
    }

    public static String getTempPath() {
        String tmp = System.getProperty("java.io.tmpdir");
        // Guarantees one trailing separator, e.g. "/tmp" becomes "/tmp/" on a host with '/'
        // separators.
        return tmp.length() > 0 && isSeparator(tmp.charAt(tmp.length() - 1)) ? tmp : tmp + DirectorySeparatorChar;
    }

    public static char[] getInvalidPathChars() {
        if (!WINDOWS) {
            return new char[] {'\0'};
        }
        // 4 named characters plus the 32 control characters 0 to 31 give 36 entries.
        char[] chars = new char[36];
        chars[0] = '"';
        chars[1] = '<';
        chars[2] = '>';
        chars[3] = '|';
        for (int i = 0; i < 32; i++) {
            chars[4 + i] = (char) i;
        }
        return chars;
    }

    public static char[] getInvalidFileNameChars() {
        if (!WINDOWS) {
            return new char[] {'\0', '/'};
        }
        // The 9 named characters plus the 32 control characters give 41 entries; the loop starts
        // writing after them.
        char[] chars = new char[41];
        String named = "\"<>|:*?\\/";
        named.getChars(0, named.length(), chars, 0);
        for (int i = 0; i < 32; i++) {
            chars[named.length() + i] = (char) i;
        }
        return chars;
    }
}
