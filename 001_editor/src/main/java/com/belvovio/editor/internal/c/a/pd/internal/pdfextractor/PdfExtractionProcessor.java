/*
 * Turns a list of source items into extraction results, choosing text or image extraction from the
 * concrete type of the options passed to process. openDocument opens each data item as a Document,
 * reading either a stream or a path depending on the item's source type. Text extraction yields
 * one ValueHolder per opened document. Image extraction reads a single PDF and writes every placed
 * image as PNG, either as in-memory StreamValueHolder results or as numbered files in a directory
 * given by a second item. Every opened document and disposable iterator is released in a finally
 * block, so a failure partway through still frees them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdfextractor;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.ImagePlacement;
import com.belvovio.editor.internal.c.a.pd.ImagePlacementAbsorber;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.TextAbsorber;
import com.belvovio.editor.internal.c.a.pd.TextExtractionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataItem;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataSource;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionResult;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractorOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.FileStreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.values4.OutputFile;
import com.belvovio.editor.internal.c.a.pd.internal.results.StreamValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.values4.ValueHolder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Holds no per-call state, so one instance can run process repeatedly; dispose has nothing to
 * release.
 */
public final class PdfExtractionProcessor implements ExtractionProcessor, Disposable {
    private static final String ERROR_MESSAGE =
            "PdfExtractor processing expects the PdfExtractorOptions object as a parameter. But it was {0}.";
    /**
     * Extension added to every image file name built by buildImageName; the images are also
     * encoded as PNG, so the name and the content agree.
     */
    private static final String PNG_EXTENSION = ".png";
    private static final String IMAGE_SUFFIX = "_PEImage";

    /**
     * Builds a fresh ExtractionResult for each call and fills it through the chosen extractor,
     * reading the items through the ExtractorOptions view of the same object. Any other options
     * type, including TextExtractionSettings, raises InvalidOperationException before anything is
     * opened.
     */
    @Override
    public final ExtractionResult process(final ExtractionOptions options) {
        final ExtractionResult result = new ExtractionResult();

        if (options instanceof TextExtractionSettingsLegacy) {
            extractText(TypeHelper.cast(options, ExtractorOptions.class).getItems(),
                        (TextExtractionSettingsLegacy) options, result);
        } else if (options instanceof ImageExtractionOptions) {
            extractImages(TypeHelper.cast(options, ExtractorOptions.class).getItems(),
                          (ImageExtractionOptions) options, result);
        } else {
            throw new InvalidOperationException("Processing PdfExtractor assumes an options object of PdfExtractorToTextOptions or PdfExtractorToImageOptions type.");
        }
        return result;
    }

    /**
     * Maps a data item to a Document: source type 1 is read as a FileStreamSource stream, and 0 as
     * a DataSource path. Any other source type leaves document null, which extractText skips and
     * extractImages rejects.
     */
    private Document openDocument(final DataItem source) {
        Document document = null;

        switch (source.getSourceType()) {
            case 1:
                final FileStreamSource fileSource = TypeHelper.cast(source, FileStreamSource.class);
                document = new Document(fileSource.getStream());
                break;

            case 0:
                final DataSource dataSource = TypeHelper.cast(source, DataSource.class);
                document = new Document(dataSource.getPath());
                break;
        }
        return document;
    }

    private void extractText(final List<DataItem> sourceCollection, final TextExtractionSettingsLegacy settings,
                             final ExtractionResult result) {
        final Iterator<DataItem> iterator = sourceCollection.iterator();
        try {
            while (iterator.hasNext()) {
                // Documents are opened one at a time and disposed before the next one is opened.
                final Document pdfDocument = openDocument(iterator.next());

                if (pdfDocument == null) {
                    continue;
                }

                try {
                    InternalHelper.configure(pdfDocument, 2);
                    // The mode from the legacy settings is passed unchanged into
                    // TextExtractionOptions, so its numbering must match what
                    // TextExtractionOptions expects.
                    final int mode = settings.getMode();
                    final TextAbsorber absorber =
                            new TextAbsorber(new TextExtractionOptions(mode));

                    absorber.visit(pdfDocument);

                    // Results follow the opened documents in source order. An item whose type
                    // openDocument does not recognize adds nothing, so result positions can shift
                    // relative to the input list.
                    result.getItems().add(new ValueHolder(absorber.getText()));
                }
                finally {
                    if (pdfDocument != null)
                        pdfDocument.dispose();
                }
            }
        } finally {
            // The cast is made only when the iterator implements Disposable; other iterators need
            // no release.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * For example, srcName "out/report" with ordinalNum 7 gives "out/report_PEImage007.png" and 42
     * gives "_PEImage042". 1234 gets no padding and gives "_PEImage1234", so names sort in numeric
     * order only up to 999 images.
     */
    private String buildImageName(final String srcName, final int ordinalNum, final String extension) {
        // the pattern: the source name followed by the image suffix,
        // then the serial number left-padded to three digits,
        // and everything ends with the extension.
        return
                StringUtil.concat(
                        // file name with the image suffix
                        StringUtil.concat(StringUtil.concat(new String[]{srcName, IMAGE_SUFFIX}),
                                // left-padded zeros to 3-digit
                                ordinalNum < 10 ? "00" : ordinalNum < 100 ? "0" : ""),
                        // the sequence number of the image, finished with the image format extension
                        StringUtil.concat(new String[]{Int32Helper.toText(ordinalNum), extension}));
    }

    private void extractImages(final List<DataItem> sourceCollection, final ImageExtractionOptions settings,
                               final ExtractionResult result) {
        // Item 0 is the PDF to read and an optional item 1 is the output directory; zero items or
        // more than two are refused before any document is opened.
        if ((sourceCollection.size() < 1) || (sourceCollection.size() > 2)) {
            throw new ArgumentException("For PdfExtractor for Images you can only set 1 or 2 options!", "dataCollection");
        }

        // The second item must be a path source (type 0), because it names a directory rather than
        // a document to open.
        if ((sourceCollection.size() == 2) && (sourceCollection.get(1).getSourceType() != 0)) {
            throw new ArgumentException("In the current version of PdfExtractor for Images, only one document is processed at a time.",
                                        "dataCollection");
        }

        if (sourceCollection.size() == 2) {
            // if the directory does not exist, we create it.
            final DataSource dd = TypeHelper.cast(sourceCollection.get(1), DataSource.class);
            if (dd == null) {
                throw new ArgumentException("In the current version of PdfExtractor for Images, only one document is processed at a time.",
                                            "dataCollection");
            }

            // The directory is created up front so that the FileStream writes later in this method
            // have somewhere to go.
            if (!Directory.exists(dd.getPath())) {
                Directory.create(dd.getPath());
            }
        }

        // if there is only one option, then we save images to streams.
        final boolean isSaveInMemory = sourceCollection.size() == 1;

        // Unlike in extractText, a source that cannot be opened is an error here, since there is
        // only one document to process.
        final Document pdfDocument = openDocument(sourceCollection.get(0));
        if (pdfDocument == null) {
            throw new ArgumentException("The original document could not be opened.");
        }

        try {
            InternalHelper.configure(pdfDocument, 2);

            final ImagePlacementAbsorber imgPlcAbsorber = new ImagePlacementAbsorber();

            // The absorber visits every page and collects each image placement. An empty placement
            // list yields a single text result rather than an empty result.
            pdfDocument.getPages().accept(imgPlcAbsorber);

            if (imgPlcAbsorber.getImagePlacements().size() == 0) {
                result.getItems().add(new ValueHolder("Images not found"));
            } else if (isSaveInMemory) {
                // In memory mode each placement becomes its own PNG stream result, in visit order,
                // and no files or directories are touched.
                final Iterator iterator = imgPlcAbsorber.getImagePlacements().iterator();
                try {
                    while (iterator.hasNext()) {
                        final ImagePlacement imgPlc = (ImagePlacement) iterator.next();
                        final MemoryStream imgStream = new MemoryStream();
                        try {
                            imgPlc.getImage().saveInternal(imgStream, ImageType.getPng());

                            result.getItems().add(new StreamValueHolder(imgStream));
                        }
                        finally {
                            if (imgStream != null) {
                                imgStream.dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            } else {
                // get the destination directory. In fact, there can be no other type here anyway.
                final DataSource ddir = TypeHelper.cast(sourceCollection.get(1), DataSource.class);

                // Generate basic filenames.
                final String dstImageName =
                        StringUtil.concat(new String[]{ddir.getPath(), PathUtil.getFileNameWithoutExtension(pdfDocument.getFileName())});

                // save all images to file, the starting image serial number.
                int imgOrderNum = 0;

                // walk through the images and save each one to its own file.
                final Iterator iterator = imgPlcAbsorber.getImagePlacements().iterator();
                // File names join the directory path and the PDF's base name directly with no
                // separator inserted, so the directory path needs a trailing separator for the
                // files to land inside it. Numbering starts at 000.
                try {
                    while (iterator.hasNext()) {
                        final ImagePlacement imgPlc = (ImagePlacement) iterator.next();
                        // Build the destination file name.
                        final String destImageName = buildImageName(dstImageName, imgOrderNum, PNG_EXTENSION);
                        // Save the image to a file (mode 2 creates or overwrites it).
                        final FileStream outImgStream = new FileStream(destImageName, 2);
                        try {
                            // Because mode 2 overwrites, running again into the same directory
                            // replaces earlier images that have the same names.
                            imgPlc.getImage().saveInternal(outImgStream, ImageType.getPng());
                        }
                        finally {
                            if (outImgStream != null) {
                                outImgStream.dispose();
                            }
                        }

                        // A file is reported as an OutputFile only after its stream has been
                        // written and disposed.
                        result.getItems().add(
                                new OutputFile(destImageName));

                        // Increment the image number.
                        imgOrderNum++;
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        } finally {
            // The single source document is disposed whether extraction succeeded, found no
            // images, or threw.
            if (pdfDocument != null)
                pdfDocument.dispose();
        }
    }

    /**
     * Does nothing; the processor holds no resources.
     */
    @Override
    public final void dispose() {
    }
}
