package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.ms.System.IO.Path;

/**
 * The .NET Path members the layout engine calls, under its names; the work is done by the
 * runtime's Path (c.a.ms.System.IO.Path).
 */
public final class PathHelper {

    private PathHelper() {
    }

    public static String combine(String... paths) {
        return Path.combine(paths);
    }

    public static String getFileName(String path) {
        return Path.getFileName(path);
    }

    public static String stripPath(String path) {
        return Path.getFileName(path);
    }

    public static String getFileNameWithoutExtension(String path) {
        return Path.getFileNameWithoutExtension(path);
    }

    public static String getStem(String path) {
        return Path.getFileNameWithoutExtension(path);
    }

    public static String getBaseName(String path) {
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

    public static boolean isPathRooted(String path) {
        return Path.isPathRooted(path);
    }

    /** Path.HasExtension: the file name has a dot followed by at least one char. */
    public static boolean hasExtension(String path) {
        return path != null && !Path.getExtension(path).isEmpty();
    }

    /**
     * Path.ChangeExtension: the path with its extension replaced by the given one (a dot is added
     * when it has none); a null extension removes it.
     */
    public static String changeExtension(String path, String extension) {
        if (path == null) {
            return null;
        }
        String current = Path.getExtension(path);
        String stem = current.isEmpty() && path.endsWith(".") && path.lastIndexOf('.') > lastSeparator(path)
                ? path.substring(0, path.length() - 1)
                : path.substring(0, path.length() - current.length());
        if (extension == null) {
            return stem;
        }
        if (extension.isEmpty() || extension.charAt(0) != '.') {
            return stem + "." + extension;
        }
        return stem + extension;
    }

    public static String withExtension(String path, String extension) {
        return changeExtension(path, extension);
    }

    public static String combinePath(String first, String second) {
        return Path.combine(first, second);
    }

    public static boolean isRooted(String path) {
        return Path.isPathRooted(path);
    }

    public static String getTempPath() {
        return Path.getTempPath();
    }

    /**
     * Path.GetRandomFileName: eight random characters, a dot and three more, drawn from a-z and
     * 0-5 with a strong random source; nothing is created on disk.
     */
    public static String getRandomFileName() {
        java.security.SecureRandom random = new java.security.SecureRandom();
        StringBuilder name = new StringBuilder(12);
        for (int i = 0; i < 11; i++) {
            if (i == 8) {
                name.append('.');
            }
            int v = random.nextInt(32);
            name.append((char) (v < 26 ? 'a' + v : '0' + (v - 26)));
        }
        return name.toString();
    }

    private static int lastSeparator(String path) {
        return Math.max(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')), path.lastIndexOf(':'));
    }
}
