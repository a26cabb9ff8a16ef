/*
 * Splits a path into directory, file name and extension when the object is built, and keeps the
 * results for later reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import static com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.EMPTY;
import static com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.isEmpty;

class FileNameParts {

    private String path = StringUtil.EMPTY;
    private String name = StringUtil.EMPTY;
    private String directory = StringUtil.EMPTY;
    private String extension = StringUtil.EMPTY;

    FileNameParts(String p) {
        // The path is stored first, so it survives a failure; any part not reached before an
        // exception keeps EMPTY, so if getFileName throws, the directory is kept while the name
        // and extension stay empty.
        try {
            this.path = p;
            // An empty path leaves all three parts EMPTY without calling PathUtil.
            this.directory = isEmpty(path) ? EMPTY : PathUtil.getDirectoryName(path);
            this.name = isEmpty(path) ? EMPTY : PathUtil.getFileName(path);
            this.extension = isEmpty(path) ? EMPTY : PathUtil.getExtension(path);
        } catch (Exception e) {
        }
    }

    String getPath() {
        return path;
    }

    String getDirectory() {
        return directory;
    }

    String getName() {
        return name;
    }

    String getExtension() {
        return extension;
    }
}
