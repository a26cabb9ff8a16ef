package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 *   All tools necessary for work with paths.
 * </p>
 */
public class PathUtils {
    // reserved device names of the Windows file system
    private final static String[] reservedNames = new String[]{
            "CON", "PRN", "AUX", "NUL",
            "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9",
            "LPT1", "LPT2", "LPT3", "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9"
    };

    /**
     * Checks, if specified string is a valid file name (does not contain invalid characters and its length is adequate
     * for the file system).
     *
     * @param fileName String to be checked.
     * @return <strong>true</strong> if string can be used as an actual file name, otherwise - <strong>false</strong>.
     */
    public static boolean isValidFileName(String fileName) {
        if (TextUtils.isBlank(fileName))
            return false;
        // Besides the platform's invalid characters, ':', '\\' and '|' are always rejected.
        if (StringExtensions.indexOfAny(fileName, Path.getInvalidFileNameChars()) >= 0 || StringExtensions.indexOfAny(fileName, new char[]{':', '\\', '|'}) >= 0) return false;

        if (StringExtensions.indexOfAny(fileName, Path.getInvalidFileNameChars()) >= 0)
            return false;
        // Max file name is 255 for windows
        if (fileName.length() > 255)
            return false;

        // A name ending in a space is rejected.
        if (StringExtensions.endsWith(fileName, " ", (short) 3))
            return false;

        // Only the text before the first dot is compared with the device names, after trimming. So
        // "CON.txt" and " NUL .log" are both rejected.
        String name0 = StringExtensions.split(StringExtensions.trim(fileName), new char[]{'.'}, (short) 1)[0];
        if (containsName(Array.toGenericList(reservedNames), StringExtensions.trim(name0)))
            return false;

        return true;
    }

    /**
     * Checks, if given string represents semantically correct path.
     *
     * @param path Path to check.
     * @return <strong>true</strong> if string represents semantically correct path, otherwise - <strong>false</strong>.
     */
    public static boolean isValidPath(String path) {
        if (StringExtensions.isNullOrEmpty(path))
            return false;

        if (StringExtensions.indexOfAny(path, Path.getInvalidPathChars()) >= 0)
            return false;
        // A whole path of 260 characters or more is rejected, and each directory segment must be
        // under 248.
        if (path.length() >= 260)
            return false;

        String[] tokens = StringExtensions.split(path, new char[]{'/', '\\'}, (short) 1);

        // Every segment except the last is a directory name. It must be non-empty, shorter than
        // 248 characters and must not start with a device name before its first dot. The last
        // segment is checked as a file name.
        for (int i = 0; i < (tokens.length - 1); i++) {
            String t = tokens[i];
            if (i < (tokens.length - 1) && t.length() >= 248)
                return false;

            if (StringExtensions.isNullOrEmpty(t))
                return false;

            String[] split = StringExtensions.split(StringExtensions.trim(t), new char[]{'.'}, (short) 1);

            if (split.length == 0)
                return false;

            String head = split[0];
            if (containsName(Array.toGenericList(reservedNames), StringExtensions.trim(head)))
                return false;
        }

        // if all parts passed, check the file name
        return isValidFileName(tokens[tokens.length - 1]);
    }

    /**
     * Checks, if one path is prefixed with another.
     *
     * @param pathPrefix Prefix to check.
     * @param path       Path to check.
     * @return <strong>true</strong>, if path is prefixed with specified prefix, otherwise - <strong>false</strong>.
     */
    public static boolean isChildPath(String pathPrefix, String path) {
        // Both arguments are dereferenced immediately, so a null argument throws
        // NullPointerException. A prefix as long as the path, or longer, is never a child.
        int prefixLength = pathPrefix.length();
        int pathLength = path.length();

        if (prefixLength >= pathLength)
            return false;

        // The raw text is compared before separators are normalized.
        if (StringExtensions.compare(pathPrefix, StringExtensions.substring(path, 0, prefixLength), (short) 5) != 0)
            return false;

        // Normalizing replaces each slash with a single separator character, so lengths and
        // indexes still line up with the raw strings.
        String prefixNorm = normalizeSeparators(pathPrefix);
        String pathNorm = normalizeSeparators(path);

        // branch 1: path prefix ends with a directory separator -> return true
        if (pathNorm.charAt(prefixLength - 1) == Path.DirectorySeparatorChar)
            return true;
            // branch 2: the child path continues with a directory separator right after the prefix -> return true
        else return pathLength > prefixLength && pathNorm.charAt(prefixLength) == Path.DirectorySeparatorChar;
    }

    private static boolean containsName(IGenericEnumerable<String> source, String match) {
        Iterator<String> sourceIt = source.iterator();
        try {
            while (sourceIt.hasNext()) {
                String curr = sourceIt.next();
                if (StringExtensions.equals(curr, match, (short) 5))
                    return true;
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(sourceIt, IDisposable.class)) {
                ((IDisposable) sourceIt).dispose();
            }
        }

        return false;
    }

    /**
     * Replaces all forward and backward slashes in the input string with platform-specific directory separator.
     *
     * @param url String to be processed.
     * @return String with all detected slashes replaced with platform-specific directory separator.
     */
    public static String normalizeSeparators(String url) {
        if (TextUtils.isBlank(url))
            return url;

        List<TextSpan> urls = TextUtils.findAllTokens(url, 4, "/", "\\");

        if (CollectionUtils.isEmpty(urls))
            return url;

        // Every slash span maps to the platform separator, and replaceSpans swaps them all in one
        // pass.
        Dictionary<TextSpan, String> map = new Dictionary<TextSpan, String>(urls.size());
        String dirSeparator = Char.toString(Path.DirectorySeparatorChar);
        Iterator<TextSpan> urlsIt = urls.iterator();
        try {
            while (urlsIt.hasNext()) {
                TextSpan curr = urlsIt.next();
                map.addItem(curr, dirSeparator);
            }

        } finally {
            if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(urlsIt, IDisposable.class)) {
                ((IDisposable) urlsIt).dispose();
            }
        }

        return TextUtils.replaceSpans(url, map);
    }

    /**
     * Returns information about the first of the given paths that is valid and points to an existing file.
     *
     * @return File information or <strong>null</strong>, if no such file exists.
     */
    public static FileInfo findExistingFile(String path1, String path2, String path3, String path4) {
        FileInfo info;

        // Candidates are tried in argument order, and the first valid existing file wins.
        // isValidPath rejects null and empty strings, so those candidates are skipped without
        // touching the file system.
        if (PathUtils.isValidPath(path1) && File.exists(path1)) {
            info = new FileInfo(path1);
            return info;
        }

        if (PathUtils.isValidPath(path2) && File.exists(path2)) {
            info = new FileInfo(path2);
            return info;
        }

        if (PathUtils.isValidPath(path3) && File.exists(path3)) {
            info = new FileInfo(path3);
            return info;
        }

        if (PathUtils.isValidPath(path4) && File.exists(path4)) {
            info = new FileInfo(path4);
            return info;
        }

        return null;
    }
}
