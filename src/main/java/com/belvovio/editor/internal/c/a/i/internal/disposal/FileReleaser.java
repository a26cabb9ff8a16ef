/*
 * Releasable that disposes an object and then deletes a file by path. The path comes from the
 * caller or, for a FileStream, from its name; an empty path means no file is touched.
 */
package com.belvovio.editor.internal.c.a.i.internal.disposal;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.File;

public class FileReleaser implements Releasable
{
    private final IDisposable disposable;
    private final String path;

    public FileReleaser(final IDisposable disposable, final String path)
    {
        this.disposable = disposable;
        // A null path is replaced by StringFormatter.EMPTY, so release never calls isEmpty on
        // null.
        this.path = ((path != null) ? path : StringFormatter.EMPTY);
    }

    public FileReleaser(final Stream stream)
    {
        this.disposable = stream;
        this.path = ((stream instanceof FileStream) ? ((FileStream)stream).getName() : StringFormatter.EMPTY);
    }

    @Override
    public void release()
    {
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        if (!this.path.isEmpty()) {
            final File file = new File(this.path);
            // Disposal has already run at this point; if the delete fails, the file is scheduled
            // for removal when the JVM exits.
            if (file.exists() && !file.delete()) {
                file.deleteOnExit();
            }
        }
    }
}
