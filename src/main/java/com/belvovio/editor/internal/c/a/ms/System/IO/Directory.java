/*
 * Provides static directory operations over java.io.File: existence checks, creation with parents,
 * deletion of an empty directory or a whole tree, and listing. Apart from the exists checks, each
 * path argument passes through checkPath, which rejects null and blank paths. All get* methods
 * funnel into list, which validates its inputs, compiles the wildcard once, and lets collect walk
 * entries in sorted order, depth-first when AllDirectories is given.
 */
package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * System.IO.Directory over java.io.File. Search patterns take the .NET wildcards '*' and '?';
 * the paths returned are the given path combined with each entry name.
 */
public final class Directory {
    private Directory() {
    }

    public static boolean exists(String path) {
        // Null or empty gives false instead of throwing, and a path naming a regular file also
        // gives false.
        return path != null && path.length() > 0 && new File(path).isDirectory();
    }

    /**
     * Creates the directory and any missing parents; an existing directory is left as it is.
     */
    public static void createDirectory(String path) {
        File dir = checkPath(path);
        if (dir.isDirectory()) {
            return;
        }
        // A non-directory entry already at the path fails at once, and mkdirs is then skipped by
        // the short-circuit. A failed mkdirs is accepted only if the directory exists afterwards,
        // for example when another process created it in between.
        if (dir.exists() || !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create directory '" + path + "'.");
        }
    }

    /** Same as {@link #exists(String)}. */
    public static boolean directoryExists(String path) {
        return exists(path);
    }

    /** Same as {@link #createDirectory(String)}. */
    public static void create(String path) {
        createDirectory(path);
    }

    /**
     * Deletes an empty directory.
     */
    public static void delete(String path) {
        delete(path, false);
    }

    /**
     * Deletes the directory; with recursive, its files and subdirectories first.
     */
    public static void delete(String path, boolean recursive) {
        File dir = checkPath(path);
        if (!dir.isDirectory()) {
            throw new DirectoryNotFoundException("Could not find a part of the path '" + path + "'.");
        }
        // A null from list is treated like an empty directory, so deletion goes on to deleteTree.
        String[] entries = dir.list();
        // Without recursive, any single entry, even a hidden one, rejects the delete.
        if (!recursive && entries != null && entries.length > 0) {
            throw new IOException("The directory is not empty: '" + path + "'.");
        }
        deleteTree(dir, path);
    }

    private static void deleteTree(File file, String path) {
        // Works post-order, children before their parent, because File.delete removes only empty
        // directories. The first failure throws and stops the walk; entries already deleted stay
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child, path);
            }
        }
        if (!file.delete()) {
            throw new IOException("Cannot delete '" + file.getPath() + "'.");
        }
    }

    public static String getCurrentDirectory() {
        // An empty File resolves against the JVM's user.dir, so this is the working directory the
        // JVM started in.
        return new File("").getAbsolutePath();
    }

    public static String[] getFiles(String path) {
        return list(path, "*", SearchOption.TopDirectoryOnly, true, false);
    }

    public static String[] getFiles(String path, String searchPattern) {
        return list(path, searchPattern, SearchOption.TopDirectoryOnly, true, false);
    }

    public static String[] getFiles(String path, String searchPattern, int searchOption) {
        return list(path, searchPattern, searchOption, true, false);
    }

    public static String[] getDirectories(String path) {
        return list(path, "*", SearchOption.TopDirectoryOnly, false, true);
    }

    public static String[] getDirectories(String path, String searchPattern) {
        return list(path, searchPattern, SearchOption.TopDirectoryOnly, false, true);
    }

    public static String[] getDirectories(String path, String searchPattern, int searchOption) {
        return list(path, searchPattern, searchOption, false, true);
    }

    public static String[] getFileSystemEntries(String path) {
        return list(path, "*", SearchOption.TopDirectoryOnly, true, true);
    }

    public static String[] getFileSystemEntries(String path, String searchPattern) {
        return list(path, searchPattern, SearchOption.TopDirectoryOnly, true, true);
    }

    private static File checkPath(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (path.trim().length() == 0) {
            throw new ArgumentException("The path is not of a legal form.", "path");
        }
        return new File(path);
    }

    /**
     * Checks the path, then the null pattern, then that the directory exists. The files and dirs
     * arguments choose which entry kinds are kept; getFileSystemEntries sets both.
     */
    private static String[] list(String path, String searchPattern, int searchOption, boolean files, boolean dirs) {
        File dir = checkPath(path);
        if (searchPattern == null) {
            throw new ArgumentNullException("searchPattern");
        }
        if (!dir.isDirectory()) {
            throw new DirectoryNotFoundException("Could not find a part of the path '" + path + "'.");
        }
        List<String> result = new ArrayList<String>();
        // Only AllDirectories turns recursion on; any other int value lists the top level only.
        collect(path, dir, toRegex(searchPattern), searchOption == SearchOption.AllDirectories, files, dirs, result);
        return result.toArray(new String[0]);
    }

    private static void collect(String path, File dir, Pattern pattern, boolean recurse, boolean files, boolean dirs,
                                List<String> result) {
        // A null list, such as for an unreadable subdirectory, yields nothing, so recursion skips
        // it silently.
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        // The natural String order is case-sensitive ("B" before "a"). Each directory's contents
        // follow right after it, for example a, a/x, b.
        java.util.Arrays.sort(names);
        for (String name : names) {
            File entry = new File(dir, name);
            // Results extend the caller's path text, so a relative input gives relative results.
            String entryPath = Path.combine(path, name);
            boolean isDir = entry.isDirectory();
            // The pattern is tested against the bare name, so "*.txt" with recursion also finds
            // sub/x.txt.
            if (pattern.matcher(name).matches() && (isDir ? dirs : files)) {
                result.add(entryPath);
            }
            // Recursion does not depend on a match, so a folder whose name fails the pattern is
            // still searched.
            if (isDir && recurse) {
                collect(entryPath, entry, pattern, true, files, dirs, result);
            }
        }
    }

    /** "*" any run of characters, "?" one character, the rest literal (case-insensitive on Windows). */
    private static Pattern toRegex(String searchPattern) {
        StringBuilder sb = new StringBuilder();
        for (char c : searchPattern.toCharArray()) {
            if (c == '*') {
                sb.append(".*");
            } else if (c == '?') {
                sb.append('.');
            } else {
                // Quoting keeps regex metacharacters literal: "*.txt" matches "a.txt" but not
                // "atxt". matches() must cover the whole name.
                sb.append(Pattern.quote(String.valueOf(c)));
            }
        }
        // CASE_INSENSITIVE without UNICODE_CASE folds only ASCII letters.
        return Pattern.compile(sb.toString(), File.separatorChar == '\\' ? Pattern.CASE_INSENSITIVE : 0);
    }
}
