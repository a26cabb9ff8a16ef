/*
 * Checks a file name and returns it with plus signs decoded as spaces and percent escapes undone.
 */
package com.belvovio.editor.internal.crypto.rsa;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;

public class FileNameValidator {
    //  filename (replace a + with %20)
    public static String validateFileName(String fileName) {
        // Null or empty input throws ArgumentNullException2.
        if (StringUtil.isNullOrEmpty(fileName) ) {
            throw new ArgumentNullException2();
        }
        // For example a+b%2Ec becomes a%20b%2Ec and then a b.c.
        fileName = Uri.unescapeDataString(StringUtil.replace(fileName, "+", "%20"));
        String name = PathUtil.getFileName(new Uri(fileName).getLocalPath());
        // FontException is thrown only when all three conditions hold together; the returned
        // string is the full unescaped input, not the extracted name.
        if (
                (!StringUtil.areEqual(StringUtil.replaceChar(name, PathUtil.directorySeparatorChar, PathUtil.altDirectorySeparatorChar), fileName)) &&
                        StringUtil.isNullOrEmpty(fileName) && (StringUtil.indexOfAny(fileName, PathUtil.getInvalidFileNameChars()) > -1)) {
            throw new FontException("FileName not valid");
        }
        return fileName;
    }
}
