package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.Path;

/**
 * System.IO.Path under the name this part of the code uses; the work is done by the shared Path.
 */
public final class PathUtil {
    public static final char DirectorySeparatorChar = Path.DirectorySeparatorChar;
    public static final char DIRECTORY_SEPARATOR_CHAR = Path.DirectorySeparatorChar;
    public static final char directorySeparatorChar = Path.DirectorySeparatorChar;
    public static final char separatorChar = Path.DirectorySeparatorChar;
    public static final char separator = Path.DirectorySeparatorChar;
    public static final char SEPARATOR = Path.DirectorySeparatorChar;
    public static final char altDirectorySeparatorChar = Path.AltDirectorySeparatorChar;
    public static final char altSeparator = Path.AltDirectorySeparatorChar;

    private PathUtil() {
    }

    public static String combine(String... paths) {
        return Path.combine(paths);
    }

    public static String getFileName(String path) {
        return Path.getFileName(path);
    }

    public static String getFileNameWithoutExtension(String path) {
        return Path.getFileNameWithoutExtension(path);
    }

    public static String getNameWithoutExtension(String path) {
        return Path.getFileNameWithoutExtension(path);
    }

    public static String getExtension(String path) {
        return Path.getExtension(path);
    }

    public static String getFileExtension(String path) {
        return Path.getExtension(path);
    }

    public static String getDirectoryName(String path) {
        return Path.getDirectoryName(path);
    }

    public static String getDirectory(String path) {
        return Path.getDirectoryName(path);
    }

    public static String getFullPath(String path) {
        return Path.getFullPath(path);
    }

    public static String getTempPath() {
        return Path.getTempPath();
    }

    public static char[] getInvalidFileNameChars() {
        return Path.getInvalidFileNameChars();
    }

    public static char[] getInvalidChars() {
        return Path.getInvalidFileNameChars();
    }

    public static char[] invalidFileNameChars() {
        return Path.getInvalidFileNameChars();
    }

    /**
     * A relative file path written as a URI path: the directory separators become '/'.
     */
    public static String toUriPath(String path) {
        return path == null ? null : path.replace(Path.DirectorySeparatorChar, '/');
    }

    public static String toUri(String path) {
        return toUriPath(path);
    }
}
