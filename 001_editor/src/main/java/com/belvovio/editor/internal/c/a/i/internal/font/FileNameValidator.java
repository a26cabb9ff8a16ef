/*
 * Turns a possibly URL-escaped font file name into a plain path string and rejects null or empty
 * input with ArgumentNullException.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Uri2;
import com.belvovio.editor.internal.c.a.i.internal.filesystem.PathHelper;

/// <summary>
/// Validates file names
/// </summary>
class FileNameValidator {
    /// <summary>
    /// Validates a given file name
    /// </summary>
    /// <param name="fileName">A file name to be validated</param>
    /// <returns>Fixed and normalized file name</returns>
    public static String validateFileName(String fileName) {
        if (StringHelper.isNullOrEmpty(fileName)) {
            throw new ArgumentNullException();
        }

        // Plus signs become %20 before unescaping, so each one ends up as a space. For example
        // "My+Font.ttf" becomes "My Font.ttf".
        String fixedPath = Uri2.unescapeDataString(StringHelper.replace(fileName, "+", "%20"));
        // The directory part is taken from the URI path and gets uniform separators, but only the
        // check below uses it. The method returns fixedPath, not this value.
        String path = new Uri2(fixedPath).getPath();
        path = PathHelper.getDirectoryName(path);
        String directoryName = StringHelper.replaceChar(path, PathHelper.altDirectorySeparatorChar,
                PathHelper.directorySeparatorChar);
        if (!StringHelper.areEqual(directoryName, fixedPath) && StringHelper.isNullOrEmpty(fixedPath)
                && StringHelper.indexOfAny(fixedPath, PathHelper.getInvalidPathChars()) > -1) {
            throw new FileNotFoundException("FileName not valid");
        }

        return fixedPath;
    }
}
