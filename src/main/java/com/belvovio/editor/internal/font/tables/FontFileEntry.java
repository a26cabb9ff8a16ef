/*
 * Font file source backed by a file path: it opens the file for reading and reports its length. It
 * counts as valid only when the path is non-null and the file exists. equals and hashCode depend
 * only on the path string, so two entries for the same path act as the same key.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.ms.System.IO.FileInfo;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class FontFileEntry extends FontFileSource {
    private final String path;

    public final String getPath() {
        return path;
    }

    public FontFileEntry(String path) {
        this.path = path;
    }

    @Override
    public Stream openStream() {
        return FileHelper.openRead(getPath());
    }

    @Override
    public int getLength() {
        // A missing file or a null path gives length 0 without touching FileInfo.
        if (!this.isValid()) {
            return 0;
        } else {
            FileInfo fileInfo = new FileInfo(this.getPath());
            return (int) fileInfo.getLength();
        }
    }

    @Override
    public boolean isValid() {
        return this.getPath() == null ? false : FileHelper.exists(this.getPath());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            FontFileEntry that = (FontFileEntry)obj;
            return this.path != null ? this.path.equals(that.path) : that.path == null;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.path != null ? this.path.hashCode() : 0;
    }
}
