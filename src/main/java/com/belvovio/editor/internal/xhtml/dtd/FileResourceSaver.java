/*
 * Writes resources to the file system under a directory derived from the output file name. For an
 * output file out/doc.html, ResourcePaths places resources in out/doc_files. Byte arrays and
 * streams are written through FileStream2 after HtmlUtil.ensureDirectory prepares the target path,
 * and the stream-saving methods share copyStreamToFile. hasResource always reports false and
 * registerResource records nothing.
 */
package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.validation.Guard;
import com.belvovio.editor.internal.html.writer.HtmlUtil;

public class FileResourceSaver implements ResourceSaver {
    private final String outputFileName;
    private final ResourcePaths paths;

    public FileResourceSaver(String outputFileName) {
        Guard.checkNotNull((Object) outputFileName, "outputFileName");
        this.outputFileName = outputFileName;
        // Paths are computed once here; ResourcePaths throws if the name is blank or whitespace.
        this.paths = new ResourcePaths(this.outputFileName);
    }

    /**
     * Returns a deep clone so callers can change the relative directory or base name without
     * altering the paths this saver writes to.
     */
    public ResourcePaths createPaths() {
        return (ResourcePaths)this.paths.deepClone();
    }

    /**
     * Writes the array to the directory, then the resource directory, then resourcePath. It
     * returns the forward-slash relative URL; e.g. img.png for out/doc.html is written to
     * out/doc_files/img.png and returned as doc_files/img.png.
     */
    public String saveBytes(byte[] bytes, int offset, String resourcePath) {
        String fullPath = this.paths.resolveFullPath(resourcePath);
        HtmlUtil.ensureDirectory(fullPath);
        FileStream2 stream = new FileStream2(fullPath, 2, 2);

        try {
            stream.write(bytes, 0, bytes.length);
        } finally {
            if (stream != null) {
                stream.dispose();
            }

        }

        return this.paths.resolveRelativeUrl(resourcePath);
    }

    public String saveBytesAsUri(byte[] bytes, int offset, String resourcePath) {
        String relative = this.saveBytes(bytes, offset, resourcePath);
        return PathUtil.toUri(relative);
    }

    public boolean hasResource(String resourceUri, String[] out_path) {
        return false;
    }

    public void registerResource(String resourceUri, String resourcePath) {
    }

    /**
     * Writes under the resource directory like saveBytes, but returns resourcePath unchanged
     * rather than a URL prefixed with the resource directory.
     */
    public String saveStream(Stream stream, String resourcePath) {
        copyStreamToFile(stream, this.paths.resolveFullPath(resourcePath));
        return resourcePath;
    }

    public void writeStream(Stream stream, String resourcePath) {
        copyStreamToFile(stream, this.paths.resolveFullPath(resourcePath));
    }

    /**
     * Example: (3, 1) gives style3p1.css.
     */
    public String styleFileName(int pageSequence, int subsequence) {
        return StringUtil.format("style{0}p{1}.css", new Object[]{pageSequence, subsequence});
    }

    /**
     * Unlike saveStream, the target is the output directory combined directly with resourcePath,
     * without the resource directory.
     */
    public String saveStreamAsUri(Stream stream, String resourcePath) {
        copyStreamToFile(stream, PathUtil.combine(this.paths.getDirectory(), resourcePath));
        return resourcePath;
    }

    public String getStyleSheetPath() {
        return null;
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or less. The target stream is disposed even
     * if a read or write throws, while the source stream is left open for the caller.
     */
    private static void copyStreamToFile(Stream source, String target) {
        HtmlUtil.ensureDirectory(target);
        Stream fileStream = null;

        try {
            fileStream = new FileStream2(target, 2, 2);
            byte[] buffer = new byte[1024];

            int readCount;
            while ((readCount = source.read(buffer, 0, buffer.length)) > 0) {
                fileStream.write(buffer, 0, readCount);
            }
        } finally {
            if (fileStream != null) {
                fileStream.dispose();
            }

        }

    }

    public void closeStream(Stream stream) {
    }

    /**
     * Opens a stream at the output directory plus relativePath, creating directories first. The
     * stream is returned without being kept, so the caller owns it and must dispose it.
     */
    public Stream createFileStream(String relativePath) {
        String outputPath = PathUtil.combine(this.paths.getDirectory(), relativePath);
        HtmlUtil.ensureDirectory(outputPath);
        return new FileStream2(outputPath, 2, 3);
    }
}
