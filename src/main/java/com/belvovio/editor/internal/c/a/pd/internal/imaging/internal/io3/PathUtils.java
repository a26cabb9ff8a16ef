/*
 * Static path helpers for the imaging code, mostly thin wrappers that pass straight to
 * c.a.ms.System.IO.Path. Several pairs are aliases of one call, such as combine and combinePath,
 * or getFullPath and getAbsolutePath. Only getTempFileName and normalizePath do their own work,
 * through java.io.File and java.nio.file.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.ms.System.IO.Path;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;

/**
 * The System.IO.Path operations of the imaging code under the names it calls them by; the path
 * work is c.a.ms.System.IO.Path's.
 */
public final class PathUtils {
    private PathUtils() {
    }

    public static String combine(String first, String second) {
        return Path.combine(first, second);
    }

    public static String combinePath(String first, String second) {
        return Path.combine(first, second);
    }

    /** Path.GetTempFileName: creates an empty temporary file and returns its full path. */
    public static String getTempFileName() {
        try {
            // createTempFile creates the empty file on disk in the java.io.tmpdir directory, with
            // a name starting "tmp" and ending ".tmp"; an IOException is rethrown unchecked.
            return File.createTempFile("tmp", ".tmp").getAbsolutePath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String getTempPath() {
        return Path.getTempPath();
    }

    public static String getTemporaryPath() {
        return Path.getTempPath();
    }

    public static String getExtension(String path) {
        return Path.getExtension(path);
    }

    public static String getDirectoryName(String path) {
        return Path.getDirectoryName(path);
    }

    public static String getFileName(String path) {
        return Path.getFileName(path);
    }

    public static String getFileNameWithoutExtension(String path) {
        return Path.getFileNameWithoutExtension(path);
    }

    public static String getFullPath(String path) {
        return Path.getFullPath(path);
    }

    public static String getAbsolutePath(String path) {
        return Path.getFullPath(path);
    }

    public static boolean isPathRooted(String path) {
        return Path.isPathRooted(path);
    }

    public static boolean isRooted(String path) {
        return Path.isPathRooted(path);
    }

    public static String getRoot(String path) {
        // getRoot and getPathRoot are the same call under different names.
        return Path.getPathRoot(path);
    }

    /**
     * The path with both separator kinds turned into the platform's and "." / ".." parts
     * resolved; null stays null.
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        // Both separator kinds are mapped first so mixed input parses as one path; on Unix
        // "a\b/../c" becomes "a/b/../c".
        String unified = path.replace('\\', File.separatorChar).replace('/', File.separatorChar);
        try {
            // normalize drops "." parts and any ".." that has a part before it, so "a/b/../c"
            // gives "a/c", while a leading ".." as in "../x" stays.
            return Paths.get(unified).normalize().toString();
        } catch (InvalidPathException e) {
            // A string Paths cannot parse, such as one holding a NUL character on Unix, comes back
            // with unified separators but not normalized.
            return unified;
        }
    }
}
