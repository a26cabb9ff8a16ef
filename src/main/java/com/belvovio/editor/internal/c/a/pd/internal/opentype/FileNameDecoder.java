/*
 * Percent-decodes a file name after turning each plus sign into %20, and returns it only if it is
 * a non-empty bare file name with no invalid characters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;

class FileNameDecoder {
    public static String decodeFileName(String fileName) {
        // Null and empty input are rejected before any decoding.
        if (StringUtil.isNullOrEmpty(fileName)) {
            throw new ArgumentNullException2();
        } else {
            // For example, "a+b%2Ettf" becomes "a%20b%2Ettf" and then decodes to "a b.ttf".
            String decoded = Uri.unescapeDataString(StringUtil.replace(fileName, "+", "%20"));
            // Reject names that are not a plain file name and contain invalid characters
            if (!StringUtil.equals(StringUtil.replaceChars(PathUtil.getFileName(new Uri(decoded).getLocalPath()), PathUtil.directorySeparatorChar, PathUtil.altDirectorySeparatorChar), decoded)
                    || StringUtil.isNullOrEmpty(decoded)
                    || StringUtil.indexOfAny(decoded, PathUtil.getInvalidFileNameChars()) > -1) {
                // Thrown when the decoded text is empty, contains an invalid file-name character,
                // or differs from the file-name part of its own local path, for example because it
                // contained a directory part.
                throw new FontException("FileName not valid");
            } else {
                return decoded;
            }
        }
    }
}
