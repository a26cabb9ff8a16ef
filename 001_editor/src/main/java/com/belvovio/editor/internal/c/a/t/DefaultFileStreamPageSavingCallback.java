/*
 * Supplies the output stream for each page of a multi-page save. Page 1 is written to the
 * FileStream given to the constructor and is flagged to stay open. Each later page gets a fresh
 * FileStream whose path comes from the nested FileNameBuilder. The builder holds the only mutable
 * state: a page counter seeded from pageCount and advanced once per generated name, so file
 * numbers depend on how many times a stream has been requested for pages after the first.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.EnumNames;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.support.internal.StringFormatter;

class DefaultFileStreamPageSavingCallback implements IPageSavingCallback {
    /**
     * Shared by every request for a page after the first; each getNextFileName call advances its
     * counter.
     */
    protected final FileNameBuilder fileNameBuilder;
    protected final FileStream stream;

    public DefaultFileStreamPageSavingCallback(String outputFileName, SaveOptions saveOptions,
                                               FileStream stream, int pageCount) {
        this(outputFileName, saveOptions, stream, pageCount, StringDecoder.decode(new byte[]{}));
    }

    public DefaultFileStreamPageSavingCallback(String outputFileName, SaveOptions saveOptions,
                                               FileStream stream, int pageCount, String pageNumberPrefix) {
        // Checked before any field is assigned; a stream whose name equals the decoded constant
        // raises InvalidOperationException.
        if (StringDecoder.decode(new byte[]{}).equals(stream.getName())) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }
        this.stream = stream;
        // The counter is seeded with pageCount, so with pageCount 1 the file for page 2 carries
        // number 2.
        fileNameBuilder = new FileNameBuilder(outputFileName, saveOptions, pageCount);
        fileNameBuilder.setPageNumberPrefix(pageNumberPrefix);
    }

    private Stream getPageStream(int pageNumber) {
        if (pageNumber == 1) {
            return this.stream;
        }

        String fileName = this.fileNameBuilder.getNextFileName();
        // Each call creates a new file and uses up one counter value, so asking twice for the same
        // page would yield two differently numbered files.
        return new FileStream(fileName, 4, 3);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void pageSaving(PageSavingArgs args) {
        // Only the constructor's stream, used for page 1, is marked to stay open; streams created
        // for later pages carry false.
        args.setKeepStreamOpen(args.getPageNumber() == 1);
        args.setStreamHandle(getPageStream(args.getPageNumber()));
    }

    protected static final class FileNameBuilder {
        private String pageNumberPrefix;
        private String extension;
        private String baseName;
        private int pageCounter;
        private String directory;

        public FileNameBuilder(String outputFileName, SaveOptions saveOptions) {
            this(outputFileName, saveOptions, 0);
        }

        /**
         * Directory and extension are read from the full output name before baseName is cut down
         * to the bare file name, so that last step must stay last. A missing directory falls back
         * to the current directory, and a missing extension falls back to one derived from the
         * save format.
         */
        public FileNameBuilder(String outputFileName, SaveOptions saveOptions, int pageCount) {
            this.pageCounter = pageCount;
            this.baseName = outputFileName;
            this.directory = Path.getDirectoryName(this.baseName);
            setPageNumberPrefix(StringDecoder.decode(new byte[]{}));
            if (StringFormatter.isNullOrEmpty(directory)) {
                this.directory = Path.getCurrentDirectory();
            }
            this.extension = Path.getExtension(this.baseName);
            if (StringFormatter.isNullOrEmpty(extension)) {
                this.extension = getDefaultExtension(saveOptions);
            }
            this.baseName = Path.getFileNameWithoutExtension(this.baseName);
        }

        private String getDefaultExtension(SaveOptions saveOptions) {
            return StringFormatter.concat(new String[]{StringDecoder.decode(new byte[]{}),
                    StringFormatter.toLower(EnumNames.getName(SaveFileFormat.class, saveOptions.getSaveFormat()))});
        }

        public final String getNextFileName() {
            if (StringFormatter.isNullOrEmpty(this.extension)) {
                throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
            }

            // Incremented before formatting, so a builder made with the two-argument constructor
            // numbers its first file 1.
            this.pageCounter++;

            return Path.combine(this.directory, StringFormatter.format(StringDecoder.decode(new byte[]{}),
                    new Object[] { this.baseName, this.getPageNumberPrefix(), this.pageCounter, this.extension }));
        }

        public final String getPageNumberPrefix() {
            return pageNumberPrefix;
        }

        public final void setPageNumberPrefix(String value) {
            pageNumberPrefix = value;
        }
    }
}
