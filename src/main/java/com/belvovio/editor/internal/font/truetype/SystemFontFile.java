/*
 * Serves a font as a stream opened from a file path. canRead is false for a null name or an
 * unreadable file. In that case getLength returns 0; otherwise it returns the file's long length
 * narrowed to int.
 */
package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SystemFontFile extends StreamSource2 {
    private final String fileName;

    public SystemFontFile(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public Stream getStream() {
        return FileAccess.open(getFileName());
    }

    @Override
    public int getLength() {
        if (!canRead()) {
            return 0;
        } else {
            return (int) new FileInfo2(getFileName()).getLength();
        }
    }

    @Override
    public boolean canRead() {
        if (getFileName() == null) {
            return false;
        } else {
            return FileAccess.isReadable(getFileName());
        }
    }
}
