/*
 * Normalises a file name given in URL form and rejects null or empty input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;

import java.io.FileNotFoundException;

class FileNameValidator {
    static public String validateFileName(String fileName) throws FileNotFoundException {
        if (StringUtil.isNullOrEmpty(fileName)) {
            throw new IllegalArgumentException();
        }
        // A '+' becomes "%20" before unescaping, so both '+' and "%20" turn into a space. Example:
        // "my+file%41.tex" becomes "my fileA.tex".
        fileName = Uri.unescapeDataString(StringUtil.replace(fileName, "+", "%20"));
        // The exception is thrown only when all three conditions hold together.
        if (!StringUtil.startsWith(PathUtil.getFileName(new Uri(fileName).getLocalPath()).replace(PathUtil.altSeparator, PathUtil.separator), fileName) && StringUtil.isNullOrEmpty(fileName) && StringUtil.indexOfAny(fileName, PathUtil.getInvalidChars()) > -1) {
            throw new FileNotFoundException("FileName not valid");
        }
        return fileName;
    }
}
