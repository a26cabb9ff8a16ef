package com.belvovio.editor.internal.c.a.pd.internal.metering;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;

public class FileNameValidator
{
    /**
     Validates specified file name.
     
     @param fileName The file name.
     @return If the file name is valid returns decoded file name, otherwise exception is thrown.
    */
    public static String validate(String fileName)
    {
        // Null or empty input fails with ArgumentNullException, before any decoding.
        if (StringUtil.isNullOrEmpty(fileName))
            throw new ArgumentNullException();
        // "+" becomes "%20" before unescaping, so "a+b.txt" decodes to "a b.txt".
        String decodedFileName = Uri.unescapeDataString(StringUtil.replace(fileName, "+", "%20"));
        // The decoded name must be its own file-name part, with no directory parts, and must hold
        // no invalid file-name characters.
        if (!StringUtil.equals(StringUtil.replace(PathUtil.getFileName(new Uri(decodedFileName).getLocalPath()), PathUtil.altSeparator, PathUtil.separator), decodedFileName) || StringUtil.isNullOrEmpty(decodedFileName) || StringUtil.indexOfAny(decodedFileName, PathUtil.invalidFileNameChars()) > -1)
        {
            throw new FontException("FileName not valid");
        }

        return decodedFileName;
    }
}
