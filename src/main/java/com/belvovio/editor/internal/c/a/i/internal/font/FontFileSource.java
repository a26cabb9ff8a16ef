/*
 * A font source backed by a file path. Each call to openInputStream or openStream opens the file
 * at the current path again, so setPath affects only later opens. copy returns a new source with
 * the same path. The private constructor leaves the path null.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

public class FontFileSource extends CffFont {
    private String path;

    private FontFileSource() {
    }

    public FontFileSource(String path) {
        this.path = path;
    }

    /**
     * Gets the path.
     */
    public String getPath() {
        return this.path;
    }

    /**
     * Sets the path.
     */
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public InputStream openInputStream() {
        return FileHelper.openRead(this.path).toInputStream();
    }

    @Override
    Stream openStream() {
        return (Stream) FileHelper.openRead(this.path);
    }

    @Override
    public Object copy() {
        return new FontFileSource(this.path);
    }
}
