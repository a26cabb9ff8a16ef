/*
 * Font source backed by a file path: getProgram opens the named file for reading.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.SeekableStream;

public class NamedFontSource extends FontSource2
{
    private final String name;
    
    public final String getName() {
        return this.name;
    }
    
    public NamedFontSource(final String name) {
        this.name = name;
    }
    
    @Override
    public SeekableStream getProgram() {
        return FileHelper.openRead(this.getName());
    }
    
    @Override
    public boolean isAvailable() {
        // False for a null name or for a path where no file exists.
        return this.getName() != null && FileHelper.fileExists(this.getName());
    }
}
