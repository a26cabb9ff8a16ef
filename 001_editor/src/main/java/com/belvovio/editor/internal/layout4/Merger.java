/*
 * Combines several documents, given as file paths or input streams, into one Document and can save
 * it. Every public path ends in one of two loops, one over paths and one over DataStream-wrapped
 * streams. Each loop loads the first input as the base document and adds each later input to it,
 * through DocumentMerger when the import mode is 2 and through appendDocument otherwise. The
 * saving variants then call updatePageLayout when the base document's original load format is 64
 * and the save options do not skip layout updates, and write the result.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import java.io.InputStream;

public class Merger
{
    private Merger() {
    }
    
    /**
     * Derives save options from the output path and uses import mode 1, which toAppendMode passes
     * through as append mode 1.
     */
    public static void merge(String outputFA, String[] inputFAs) throws Exception {
        merge(outputFA, inputFAs, SaveOptions.createSaveOptions(outputFA), 1);
    }
    
    public static void merge(String outputFA, String[] inputFAs, int saveFormat, int importFormatMode) throws Exception {
        merge(outputFA, inputFAs, SaveOptions.createSaveOptions(saveFormat), importFormatMode);
    }
    
    public static void merge(String outputFA, String[] inputFAs, SaveOptions saveOptions, int importFormatMode) throws Exception {
        final Document document;
        // The layout is refreshed before saving only when both conditions hold, and the load
        // format tested is that of the base document loaded from the first input.
        if ((document = merge(inputFAs, importFormatMode)).getOriginalLoadFormat() == 64 && !saveOptions.isPageLayoutUpdateSkipped()) {
            document.updatePageLayout();
        }
        document.save(outputFA, saveOptions);
    }
    
    /**
     * Inputs are handled in array order, so the first path fixes the base document; an empty array
     * leaves the result null.
     */
    public static Document merge(String[] inputFAs, int importFormatMode) throws Exception {
        Document document = null;
        String[] array;
        int length = (array = inputFAs).length;
        int i = 0;
        while (i < length) {
            final String s = array[i];
            if (document == null) {
                document = new Document(s);
            }
            else if (importFormatMode == 2) {
                // Mode 2 skips appendDocument; each later input is loaded and passed to
                // DocumentMerger as a one-element array.
                DocumentMerger.mergeDocuments(document, new Document[] { new Document(s) });
            }
            else {
                document.appendDocument(new Document(s), toAppendMode(importFormatMode));
            }
            ++i;
        }
        return document;
    }
    
    private static void mergeToStreamWithFormat(final DataStream outputFA, final DataStream[] inputStreams, final int saveFormat) throws Exception {
        mergeToStream(outputFA, inputStreams, SaveOptions.createSaveOptions(saveFormat), 1);
    }
    
    public static void merge(final InputStream outputFA, final InputStream[] inputFAs, final int saveFormat) throws Exception {
        mergeToStreamWithFormat(DataStream.wrap(outputFA), DataStream.wrapAll(inputFAs), saveFormat);
    }
    
    private static void mergeToStream(final DataStream outputFA, final DataStream[] inputStreams, final SaveOptions saveOptions, final int importFormatMode) throws Exception {
        final Document document;
        if ((document = mergeStreams(inputStreams, importFormatMode)).getOriginalLoadFormat() == 64 && !saveOptions.isPageLayoutUpdateSkipped()) {
            document.updatePageLayout();
        }
        // Only the save format is taken from saveOptions here, whereas the path variant passes the
        // whole options object to save.
        document.saveToStreamWithFormat(outputFA, saveOptions.getSaveFormat());
    }
    
    public static void merge(final InputStream outputFA, final InputStream[] inputFAs, final SaveOptions saveOptions, final int importFormatMode) throws Exception {
        mergeToStream(DataStream.wrap(outputFA), DataStream.wrapAll(inputFAs), saveOptions, importFormatMode);
    }
    
    private static Document mergeStreams(final DataStream[] streams, final int importFormatMode) throws Exception {
        Document document = null;
        // Mirrors the path loop: streams are read in order, the first becomes the base, and an
        // empty array gives a null result.
        for (final DataStream dataStream : streams) {
            if (document == null) {
                document = new Document(dataStream);
            }
            else if (importFormatMode == 2) {
                DocumentMerger.mergeDocuments(document, new Document[] { new Document(dataStream) });
            }
            else {
                document.appendDocument(new Document(dataStream), toAppendMode(importFormatMode));
            }
        }
        return document;
    }
    
    public static Document merge(final InputStream[] inputStreams, final int importFormatMode) throws Exception {
        return mergeStreams(DataStream.wrapAll(inputStreams), importFormatMode);
    }
    
    /**
     * Maps import modes to append modes: 0 stays 0, 1 stays 1, and any other value, negative
     * numbers included, becomes 1. Mode 2 never reaches here from the merge loops, because they
     * handle it first.
     */
    private static int toAppendMode(final int n) {
        switch (n) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            default: {
                return 1;
            }
        }
    }
}
