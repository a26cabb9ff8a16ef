/*
 * Generates numbered file paths for resources written beside a target file, and turns paths into
 * references. The constructor takes the directory and the base name of the target. nextName
 * advances a counter to build a path in that directory, and resolveTarget keeps absolute URIs as
 * they are and otherwise combines the file name with the base URI.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UriUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ResourceNamer {

    /**
     * The target file supplies both the directory that generated names go into and the prefix they
     * start with.
     */
    public ResourceNamer(String targetFile) {
        if (targetFile != null) {
            this.baseDirectory = PathUtil.getDirectoryName(targetFile);
            this.baseUri = "";
            this.filePrefix = PathUtil.getFileNameWithoutExtension(targetFile);
        } else {
            throw new UnsupportedOperationException("later");
        }
    }

    private String baseDirectory;
    private String filePrefix;
    private String baseUri;
    private int counter;

    public String nextName(int formatKey) {
        // The counter is advanced before use, so the first name is numbered 001; with prefix
        // report the first two names are report.001.<ext> and report.002.<ext>, and D3 pads to at
        // least three digits, so the thousandth is 1000.
        this.counter++;
        String imageName = StringUtil.format("{0}.{1:D3}.{2}",
                new Object[]{this.filePrefix, Integer.valueOf(this.counter), ImageExtensions.getExtension(formatKey)});
        return PathUtil.combine(this.baseDirectory, imageName);
    }

    public String resolveTarget(String value) {
        // Relative paths lose their directory, keeping only the file name.
        return UriUtil.isAbsoluteUri(value)
                ? value
                : UriUtil.combine(this.baseUri, PathUtil.getFileName(value));
    }
}
