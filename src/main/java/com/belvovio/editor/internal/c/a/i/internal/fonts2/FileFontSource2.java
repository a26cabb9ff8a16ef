/*
 * A BinaryData backed by a file path, whose streams come from FileHelper.openRead and whose length
 * comes from the file's size.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.ms.System.IO.FileInfo;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class FileFontSource2 extends BinaryData {
    
    private final String path;
    
    public String getPath()
    {
        return path;
    }

    public FileFontSource2(String filePath)
    {
        this.path = filePath;
    }
    
    @Override
    public Stream openStream()
    {
        return FileHelper.openRead(path);
    }
    
    @Override
    public int getLength()
    {
        // A missing file or a null path reports length 0 rather than failing, and the file size is
        // narrowed to int.
        if (!exists()) return 0;
        return (int) (new FileInfo(path)).getLength();
    }
    
    @Override
    public boolean exists() {
        if (path == null) return false;
        return FileHelper.exists(path);
    }
}
