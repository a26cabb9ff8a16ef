package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ByteArrayOutput;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.cmap.DocumentListUtil;
import com.belvovio.editor.internal.cmap.FileExtensions;
import com.belvovio.editor.internal.cmap.FileStream;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

/// <summary>
/// Contains methods of saving word processing document to files or streams.
/// </summary>
final class DocumentSaver {
    // region Fields

    private String fileName;// The name of the file to save to.
    /**
     * Exactly one target is set per instance: this file name, this stream, or this stream list.
     * The other two stay null.
     */
    private Stream stream;// Target stream.
    /**
     * When non-null, outputs are appended to this list as in-memory buffers and nothing else is
     * written.
     */
    private ArrayList<Stream> streams;// List of streams.
    // The options requesting the document to be saved to different file format.
    private SaveOptions saveOptions;
    private ProcessingContext processingContext;

    //endregion

    //region Constructors

    public DocumentSaver(String fileName, SaveOptions saveOptions) throws Exception {
        // Unlike the stream constructors, null options are accepted here and are derived from the
        // file name.
        if (!StringUtils.isNotNullOrEmpty(fileName)) {
            throw new IllegalArgumentException("fileName cannot be null or empty string.");
        }
        this.fileName = fileName;
        this.saveOptions = (saveOptions == null) ? SaveOptions.createSaveOptions(fileName) : saveOptions;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="DocumentSaver" /> class.
    /// </summary>
    /// <param name="stream">The stream to save to.</param>
    /// <param name="saveOptions">The save options.</param>
    /// <exception cref="IllegalArgumentException">stream cannot be null.
    /// or
    /// saveOptions cannot be null.</exception>
    public DocumentSaver(Stream stream, SaveOptions saveOptions) {
        if (stream == null) {
            throw new IllegalArgumentException("stream cannot be null.");
        }
        if (saveOptions == null) {
            throw new IllegalArgumentException("saveOptions cannot be null.");
        }
        this.stream = stream;
        this.saveOptions = saveOptions;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="DocumentSaver" /> class.
    /// </summary>
    /// <param name="streams">The streams to save to.</param>
    /// <param name="saveOptions">The save options.</param>
    /// <exception cref="IllegalArgumentException">streams cannot be null.
    /// or
    /// saveOptions cannot be null.</exception>
    public DocumentSaver(ArrayList<Stream> streams, SaveOptions saveOptions) {
        if (streams == null) {
            throw new IllegalArgumentException("streams cannot be null.");
        }
        if (saveOptions == null) {
            throw new IllegalArgumentException("saveOptions cannot be null.");
        }
        this.streams = streams;
        this.saveOptions = saveOptions;
    }

    //endregion

    //region Methods

    /// <summary>
    /// Saves the specified document to the file, stream or stream list given at creation.
    /// When image save options with page layout mode 0 are used, each page of the page set
    /// that exists in the document is saved separately.
    /// </summary>
    /// <param name="document">The source document.</param>
    public final void save(Document document) throws Exception {
        validateState();

        // Collect the pages of the page set which exist in the document.
        ImageSaveOptions imageSaveOptions = ObjectHelper.safeCast(saveOptions, ImageSaveOptions.class);
        ArrayList<Integer> pageSet = new ArrayList<Integer>();
        // Only layout mode 0 collects pages. The walk stops at the first index not below the page
        // count, so any later indices are dropped even if they are smaller.
        if (imageSaveOptions != null && (imageSaveOptions.getPageLayout().getLayoutMode() == 0)) {
            for (Integer pageIndex : imageSaveOptions.getPageSet()) {
                if (pageIndex < document.getPageCount()) {
                    DocumentListUtil.add(pageSet, pageIndex);
                } else {
                    break;
                }
            }
        }

        // Stream-list target: each result goes into a new in-memory buffer that is appended to the
        // list.
        if (isMultiStream()) {
            if (imageSaveOptions != null && (imageSaveOptions.getPageLayout().getLayoutMode() == 0)) {
                for (int pageNumber : pageSet) {
                    ByteArrayOutput bos = new ByteArrayOutput();
                    // This overwrites the page set of the caller's options, so after the loop they
                    // hold only the last page.
                    imageSaveOptions.setPageSet(new PageSet(pageNumber));
                    document.saveToStream(bos, imageSaveOptions);
                    DocumentListUtil.add(this.streams, bos);
                }
            } else {
                ByteArrayOutput bos = new ByteArrayOutput();
                document.saveToStream(bos,  this.saveOptions);
                DocumentListUtil.add(this.streams, bos);
            }
        } else {
            // An empty file name means the stream constructor was used.
            if (!StringUtils.isNotNullOrEmpty(this.fileName)) {
                document.saveToStream(this.stream,  this.saveOptions);
            } else {
                // The target directory is created first so that saving into a new folder works.
                String directory = FileExtensions.getDirectoryName(this.fileName);
                if (StringUtils.isNotNullOrEmpty(directory)) {
                    if (!Directory.exists(directory)) {
                        Directory.createDirectory(directory);
                    }
                }

                // With no image options, a layout mode other than 0, or at most one page, the
                // document is saved once under the given name.
                if (imageSaveOptions == null || pageSet.size() <= 1) {
                    document.save(this.fileName,  this.saveOptions);
                } else {
                    for (int pageNumber : pageSet) {
                        // Each page goes to its own numbered file, named after its page index.
                        String partFileName = getPartFileName(this.fileName, pageNumber,  this.saveOptions.getSaveFormat());
                        imageSaveOptions.setPageSet(new PageSet(pageNumber));
                        document.save(partFileName, imageSaveOptions);
                    }
                }
            }
        }
    }

    /// <summary>
    /// Saves the specified stream as a single stream.
    /// </summary>
    /// <param name="stream">The source stream.</param>
    private void saveSingleStream(Stream stream) throws Exception {
        writeStreams(new Stream[]{stream});
    }

    /// <summary>
    /// Saves documents as separate streams.
    /// </summary>
    public final void saveAll(Document[] documents) throws Exception {
        validateState();

        // There is one buffer per document, and array order sets the part numbers. A null array
        // throws here.
        Stream[] outputList = new Stream[documents.length];
        for (int i = 0; i < outputList.length; i++) {
            outputList[i] = new ByteArrayOutput();
            documents[i].saveToStream(outputList[i], this.saveOptions);
        }
        writeStreams(outputList);
    }

    /// <summary>
    /// Writes the streams to the stream list, the file or the stream given at creation.
    /// </summary>
    public final void writeStreams(Stream[] outputList) throws Exception {
        // The list takes the buffers as they are. They are neither rewound nor closed here.
        if (isMultiStream()) {
            DocumentListUtil.addAll(streams, outputList);
        } else {
            if (!StringUtils.isNotNullOrEmpty(fileName)) // Check if saving single stream.
            {
                // Only the first buffer is copied to the target stream, but every buffer is
                // rewound and closed.
                for (int i = 0; i < outputList.length; i++) {
                    Stream targetStream = outputList[i];
                    try {
                        // Rewinding makes the copy start at the first byte whatever the current
                        // position.
                        targetStream.setPosition(0);
                        if (i == 0) {
                            ObjectHelper.copyStream(outputList[0], stream);
                        }
                    } finally {
                        if (targetStream != null) {
                            targetStream.close();
                        }
                    }
                }
            } else // Save the streams into files
            {
                String directory = FileExtensions.getDirectoryName(fileName);
                if (StringUtils.isNotNullOrEmpty(directory)) {
                    if (!Directory.exists(directory)) {
                        Directory.createDirectory(directory);
                    }
                }

                // Several buffers become numbered files starting from _0, and the plain file name
                // itself is not written.
                if (outputList.length > 1) {
                    for (int fileNumber = 0; fileNumber < outputList.length; fileNumber++) {
                        String partFileName = getPartFileName(fileName, fileNumber, saveOptions.getSaveFormat());
                        Stream targetStream = outputList[fileNumber];
                        try {
                            FileStream fileStream = ObjectHelper.createFile(partFileName);
                            try {
                                targetStream.setPosition(0);
                                ObjectHelper.copyStream(outputList[fileNumber], fileStream);
                            } finally {
                                fileStream.close();
                            }
                        } finally {
                            if (targetStream != null) {
                                targetStream.close();
                            }
                        }
                    }
                } else {
                    // One buffer is written to the plain file name. With none, the file is still
                    // created but nothing is copied into it.
                    FileStream fileStream = ObjectHelper.createFile(fileName);
                    try {
                        for (int i = 0; i < outputList.length; i++) {
                            Stream targetStream = outputList[i];
                            try {
                                targetStream.setPosition(0);
                                if (i == 0) {
                                    ObjectHelper.copyStream(outputList[0], fileStream);
                                }
                            } finally {
                                if (targetStream != null) {
                                    targetStream.close();
                                }
                            }
                        }
                    } finally {
                        fileStream.close();
                    }
                }
            }
        }
    }

    /// <summary>
    /// Saves the document with the specified save options and the document processing plugin.
    /// </summary>
    public final void saveWithPlugin(IDocumentProcessorPlugin plugin) throws Exception {
        validateState();
        // Take into account an edge format.
        ImageSaveOptions imageSaveOptions = ObjectHelper.safeCast(saveOptions, ImageSaveOptions.class);
        // Per-page output needs image options with layout mode 0 and a save format other than 44.
        boolean usePages = imageSaveOptions != null
                && (imageSaveOptions.getPageLayout().getLayoutMode() == 0)
                && (imageSaveOptions.getSaveFormat() != 44);
        if (usePages) {
            // The plugin returns one stream per page, and writeStreams either numbers them as
            // files or copies only the first to a single stream.
            writeStreams(plugin.toPagesInternal((ImageSaveOptions) saveOptions));
        } else {
            ByteArrayOutput stream = new ByteArrayOutput();
            plugin.saveInternal(stream,  saveOptions);
            // The whole output goes through writeStreams as a one-element array, so a file target
            // receives the plain file name.
            saveSingleStream(stream);
        }
    }

    //endregion

    //region Properties

    /// <summary>
    /// Gets the save options.
    /// </summary>   
    public final SaveOptions getSaveOptions() {
        // When the file constructor received null, these options were derived from the file name.
        return saveOptions;
    }

    //endregion

    //region Domain Logic

    /// <summary>
    /// Checks the processing context before saving.
    /// </summary>
    private void validateState() {
        if (processingContext != null) {
            ProcessingContext context = processingContext;
            SaveOptions options = saveOptions;
        }
    }

    /// <summary>
    /// Gets the name of the part file.
    /// </summary>
    private static String getPartFileName(String fileName, int partNumber, int saveFormat) throws Exception {
        // For example, "out/doc.png" with part 2 gives "out/doc_2" followed by the extension for
        // the save format.
        return FileExtensions.combine(FileExtensions.getDirectoryName(fileName),
                FileExtensions.getFileNameWithoutExtension(fileName) + "_" + partNumber + FileFormatUtil.saveFormatToExtension(saveFormat));
    }

    /// <summary>
    /// Determines whether multiple streams exist.
    /// </summary>
    private boolean isMultiStream() {
        // Only the stream-list constructor sets this list, so its presence marks that mode.
        return this.streams != null;
    }

    //endregion
}
