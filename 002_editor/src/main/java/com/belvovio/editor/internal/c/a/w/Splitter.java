/*
 * Splits an editor document into parts by page, by section or by paragraph style. Static helpers
 * also remove blank pages or extract a page range from a file or stream into a new output. The
 * instance path runs through the Processor base: a SplitterContext carries the SplitOptions, and
 * executeCore picks the criterion, builds the parts from the input document and hands them to the
 * savers waiting in the secondary and primary save queues. Every static overload ends in a private
 * core method; path-based ones create the output directory and open and close both streams, while
 * stream-based ones wrap the caller's streams.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ByteArrayOutput;
import com.belvovio.editor.internal.cmap.FileExtensions;
import com.belvovio.editor.internal.cmap.FileHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.cmap.RandomAccessStream;
import com.belvovio.editor.internal.cmap.SaveStack;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class Splitter extends Processor {
    /**
     * The same context object given to the base constructor, kept here with its SplitterContext
     * type so getSplitOptions can be read without a cast.
     */
    private SplitterContext splitterContext;

    private Splitter(SplitterContext context) {
        super(context);
        this.splitterContext = context;
    }

    /**
     * Factory for the private constructor; the static split helpers chain from/to/execute on the
     * instance it returns.
     */
    public static Splitter create(SplitterContext context) {
        return new Splitter(context);
    }

    @Override
    protected void executeCore() throws Exception {
        switch (splitterContext.getSplitOptions().getSplitCriteria()) {
            case 0: // by page
                // Input format 36 with pending primary savers takes the plugin route. Each primary
                // saver is popped and gets pages rendered with its own FixedPageSaveOptions, which
                // empties the primary queue, so the primary block further down is skipped.
                if (getInputDocument().getFormatId() == 36) {
                    SaveStack saveStack;
                    if ((saveStack = getSaveQueue()).size() > 0) {
                        // this input format is rendered to pages through a plugin
                        IDocumentProcessorPlugin plugin = new PagePlugin();
                        getInputDocument().usePlugin(plugin);
                        SaveStack pageStack;
                        while ((pageStack = getSaveQueue()).size() > 0) {
                            DocumentSaver saver;
                            (saver = (DocumentSaver) getSaveQueue().pop()).writeStreams(plugin.toPagesInternal((FixedPageSaveOptions) saver.getSaveOptions()));
                        }
                        SaveStack secondaryStack;
                        // Secondary savers take Document objects rather than page streams, so the
                        // plugin output is turned back into a document only when any secondary
                        // saver is waiting.
                        if ((secondaryStack = getSecondarySaveQueue()).size() > 0) {
                            mResultDocument = plugin.toDocument();
                        }
                    }
                }
                SaveStack secondaryStack;
                // All secondary savers receive the same array of one-page documents, built once
                // from the result document before the queue is drained.
                if ((secondaryStack = getSecondarySaveQueue()).size() > 0) {
                    if (mResultDocument == null) {
                        mResultDocument = getInputDocument().getDocument();
                    }
                    Document[] documents = extractEachPage(mResultDocument);
                    SaveStack secondaryStack2;
                    while ((secondaryStack2 = getSecondarySaveQueue()).size() > 0) {
                        DocumentSaver saver;
                        (saver = (DocumentSaver) getSecondarySaveQueue().pop()).saveAll(documents);
                    }
                }
                SaveStack queue;
                // Primary savers are rendered one at a time because each may carry different
                // FixedPageSaveOptions; for a three-page document each saver receives three
                // streams.
                if ((queue = getSaveQueue()).size() > 0) {
                    if (mResultDocument == null) {
                        mResultDocument = getInputDocument().getDocument();
                    }
                    SaveStack queue2;
                    while ((queue2 = getSaveQueue()).size() > 0) {
                        DocumentSaver saver;
                        (saver = (DocumentSaver) getSaveQueue().pop()).writeStreams(splitToPageStreams(mResultDocument, (FixedPageSaveOptions) saver.getSaveOptions()));
                    }
                    break;
                }
                break;
            case 1: // by section
                if (mResultDocument == null) {
                    mResultDocument = getInputDocument().getDocument();
                }
                // Every secondary and primary saver receives the same array of section documents.
                distributeDocuments(splitBySections(mResultDocument));
                break;
            case 2: // by paragraph style
                if (mResultDocument == null) {
                    mResultDocument = getInputDocument().getDocument();
                }
                // The split style from SplitOptions decides which paragraphs open a new part.
                distributeDocuments(splitByStyle(mResultDocument, splitterContext.getSplitOptions().getSplitStyle()));
                break;
            default:
                break;
        }
    }

    /**
     * Pops every secondary saver and then every primary saver, handing each the same array; the
     * order of the two loops decides which group writes first, and both queues are empty on
     * return.
     */
    private void distributeDocuments(Document[] documents) throws Exception {
        SaveStack secondary;
        while ((secondary = getSecondarySaveQueue()).size() > 0) {
            DocumentSaver saver;
            (saver = (DocumentSaver) getSecondarySaveQueue().pop()).saveAll(documents);
        }
        SaveStack queue;
        while ((queue = getSaveQueue()).size() > 0) {
            DocumentSaver saver;
            (saver = (DocumentSaver) getSaveQueue().pop()).saveAll(documents);
        }
    }

    /**
     * The output format comes from the output file's extension through FileFormatUtil.
     */
    public static ArrayList<Integer> removeBlankPages(String inFilePath, String outFilePath)
            throws Exception {
        return removeBlankPages(inFilePath, outFilePath, FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(outFilePath)));
    }

    public static ArrayList<Integer> removeBlankPages(String inFilePath, String outFilePath, int format)
            throws Exception {
        return removeBlankPages(inFilePath, outFilePath, ArabicCharUtils.toSaveOptions(format, outFilePath));
    }

    /**
     * Creates the output's directory when the path names one that is missing; a null or empty
     * directory part skips this. The input is opened before the output and closed after it, and
     * the nested finally blocks still close the input if creating the output throws. Returns the
     * list reported by Document.removeBlankPages.
     */
    public static ArrayList<Integer> removeBlankPages(String inFilePath, String outFilePath, SaveOptions saveOptions)
            throws Exception {
        String outputDirectory;
        if (StringUtils.isNotNullOrEmpty(outputDirectory = FileExtensions.getFullPath(outFilePath)))
            if (!FileHelper.exists(outputDirectory)) {
                FileHelper.createParentDirectories(outputDirectory);
            }
        RandomAccessStream input = ObjectHelper.openInput(inFilePath);
        try {
            RandomAccessStream output = ObjectHelper.createOutput(outFilePath);
            try {
                return removeBlankPagesCore(input, output, saveOptions);
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    /**
     * No output path exists here, so the save options are built from the format code with a null
     * path.
     */
    private static ArrayList<Integer> removeBlankPagesByFormat(RandomAccessStream input, RandomAccessStream output, int format)
            throws Exception {
        return removeBlankPagesCore(input, output, ArabicCharUtils.toSaveOptions(format, null));
    }

    public static ArrayList<Integer> removeBlankPages(InputStream inStream, OutputStream outStream, int format)
            throws Exception {
        return removeBlankPagesByFormat(RandomAccessStream.wrapStream(inStream), RandomAccessStream.wrapOutputStream(outStream), format);
    }

    /**
     * Loads the whole input into a Document, removes blank pages in memory and then saves to the
     * output; the list returned is the one removeBlankPages reported. Neither stream is closed
     * here; that is left to the caller.
     */
    private static ArrayList<Integer> removeBlankPagesCore(RandomAccessStream input, RandomAccessStream output, SaveOptions saveOptions) throws Exception {
        Document document;
        ArrayList list = (document = new Document(input)).removeBlankPages();
        document.saveTo(output, saveOptions);
        return list;
    }

    public static ArrayList<Integer> removeBlankPages(InputStream inStream, OutputStream outStream, SaveOptions saveOptions)
            throws Exception {
        return removeBlankPagesCore(RandomAccessStream.wrapStream(inStream), RandomAccessStream.wrapOutputStream(outStream), saveOptions);
    }

    /**
     * The format is taken from the extension of outFilePath; firstPageNumber and pageCount pass
     * through unchanged.
     */
    public static void extractPages(String inFilePath, String outFilePath, int firstPageNumber, int pageCount)
            throws Exception {
        extractPages(inFilePath, outFilePath, FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(outFilePath)), firstPageNumber, pageCount);
    }

    public static void extractPages(String inFilePath, String outFilePath, int format, int firstPageNumber, int pageCount)
            throws Exception {
        extractPages(inFilePath, outFilePath, ArabicCharUtils.toSaveOptions(format, outFilePath), firstPageNumber, pageCount);
    }

    /**
     * Uses the same directory creation and the same open and close order as the path-based
     * removeBlankPages.
     */
    public static void extractPages(String inFilePath, String outFilePath, SaveOptions saveOptions, int firstPageNumber, int pageCount) throws Exception {
        String outputDirectory;
        if (StringUtils.isNotNullOrEmpty(outputDirectory = FileExtensions.getFullPath(outFilePath)))
            if (!FileHelper.exists(outputDirectory)) {
                FileHelper.createParentDirectories(outputDirectory);
            }
        RandomAccessStream input = ObjectHelper.openInput(inFilePath);
        try {
            RandomAccessStream output = ObjectHelper.createOutput(outFilePath);
            try {
                extractPagesCore(input, output, saveOptions, firstPageNumber, pageCount);
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    private static void extractPagesByFormat(RandomAccessStream input, RandomAccessStream output, int format, int firstPageNumber, int pageCount)
            throws Exception {
        extractPagesCore(input, output, ArabicCharUtils.toSaveOptions(format, null), firstPageNumber, pageCount);
    }

    public static void extractPages(InputStream inStream, OutputStream outStream, int format, int firstPageNumber, int pageCount)
            throws Exception {
        extractPagesByFormat(RandomAccessStream.wrapStream(inStream), RandomAccessStream.wrapOutputStream(outStream), format, firstPageNumber, pageCount);
    }

    /**
     * Only the Document returned by extractPages is saved; the loaded source document itself is
     * never written.
     */
    private static void extractPagesCore(RandomAccessStream input, RandomAccessStream output, SaveOptions saveOptions, int firstPageNumber, int pageCount) throws Exception {
        Document document;
        (document = new Document(input)).extractPages(firstPageNumber, pageCount).saveTo(output, saveOptions);
    }

    public static void extractPages(InputStream inStream, OutputStream outStream, SaveOptions saveOptions, int firstPageNumber, int pageCount)
            throws Exception {
        extractPagesCore(RandomAccessStream.wrapStream(inStream), RandomAccessStream.wrapOutputStream(outStream), saveOptions, firstPageNumber, pageCount);
    }

    public static void split(String inFilePath, String outFilePath, SplitOptions splitOptions)
            throws Exception {
        split(inFilePath, outFilePath, FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(outFilePath)), splitOptions);
    }

    public static void split(String inFilePath, String outFilePath, int format, SplitOptions splitOptions)
            throws Exception {
        split(inFilePath, outFilePath, ArabicCharUtils.toSaveOptions(format, outFilePath), splitOptions);
    }

    /**
     * Runs a full Splitter instance with a fresh context that reads from the input path and writes
     * to the output path.
     */
    public static void split(String inFilePath, String outFilePath, SaveOptions outSaveOptions, SplitOptions splitOptions)
            throws Exception {
        create(new SplitterContext(splitOptions)).from(inFilePath).to(outFilePath).execute();
    }

    private static RandomAccessStream[] splitByFormat(RandomAccessStream inStream, int outFormat, SplitOptions splitOptions)
            throws Exception {
        return splitCore(inStream, ArabicCharUtils.toSaveOptions(outFormat, null), splitOptions);
    }

    public static OutputStream[] split(InputStream inStream, int format, SplitOptions splitOptions)
            throws Exception {
        return RandomAccessStream.asOutputStreams(splitByFormat(RandomAccessStream.wrapStream(inStream), format, splitOptions));
    }

    /**
     * The list passed to the to call collects the output streams while execute runs. toArray with
     * an empty array allocates a result of the list's size, so an empty list yields an empty
     * array.
     */
    private static RandomAccessStream[] splitCore(RandomAccessStream inStream, SaveOptions saveOptions, SplitOptions splitOptions)
            throws Exception {
        SplitterContext context = new SplitterContext(splitOptions);
        ArrayList list = new ArrayList();
        create(context).fromSource(inStream).to(list, saveOptions).execute();
        RandomAccessStream[] streams = new RandomAccessStream[0];
        ArrayList resultList = list;
        return (RandomAccessStream[]) list.toArray(streams);
    }

    public static OutputStream[] split(InputStream inStream, SaveOptions outSaveOptions, SplitOptions splitOptions)
            throws Exception {
        return RandomAccessStream.asOutputStreams(splitCore(RandomAccessStream.wrapStream(inStream), outSaveOptions, splitOptions));
    }

    private static RandomAccessStream[] splitToPageStreams(Document document,
                                                           FixedPageSaveOptions saveOptions) throws Exception {
        // One in-memory stream per page; a document with zero pages yields an empty array and no
        // save calls.
        RandomAccessStream[] streams = new RandomAccessStream[document.getPageCount()];
        int pageIndex = 0;
        for (int i = streams.length; pageIndex < i; ) {
            streams[pageIndex] = new ByteArrayOutput();
            // PageSet takes the zero-based index, so with three pages the loop saves PageSet(0),
            // PageSet(1) and PageSet(2) into streams 0, 1 and 2. The PageSet is written into the
            // caller's options object, which keeps the last one after the loop.
            saveOptions.setPageSet(new PageSet(pageIndex));
            // The index is advanced inside the saveTo call, after the stream at the current index
            // has been chosen.
            document.saveTo(
                    streams[pageIndex++], saveOptions);
        }
        return streams;
    }

    private static Document[] extractEachPage(Document document) throws Exception {
        Document[] documents = new Document[document.getPageCount()];
        int pageIndex = 0;
        // Each extractPages call gets a zero-based start index and a count of one, so part i holds
        // page i alone.
        for (int i = documents.length; pageIndex < i; pageIndex++)
            documents[pageIndex] = document.extractPages(pageIndex, 1);
        return documents;
    }

    private static Document[] splitBySections(Document document) {
        // One output document per section, in section order.
        Document[] documents = new Document[document.getSections().getCount()];
        for (int i = 0; i < document.getSections().getCount(); i++) {
            // Each part is a deepClone(false) of the source into which one section is imported
            // with its children. importNode is called on the clone, so the section belongs to the
            // part that receives it.
            Section section = document.getSections().get(i);
            Document document1;
            (document1 = (Document) document.deepClone(false)).appendChild(document1.importNode(section, true, 0));
            documents[i] = document1;
        }
        return documents;
    }

    /**
     * Copies every direct body node of every section, in order, into the current part. A new part
     * begins at a node of type 8 whose style name passes MessageFormatter.matches against
     * splitStyle, unless it is the first child of its section body. Section boundaries never start
     * a part, because each section's copy goes into whichever part is current. Example: a body of
     * A (split style), B, C (split style), D gives parts [A, B] and [C, D], since A is the first
     * child. The result always holds at least one part.
     */
    private static Document[] splitByStyle(Document document, String splitStyle) {
        ImportFormatOptions importFormatOptions;
        (importFormatOptions = new ImportFormatOptions()).setKeepSourceNumbering(true);
        ArrayList list = new ArrayList();
        Document document1 = (Document) document.deepClone(false);
        // The importer is built for one destination document, so a new one is made whenever a part
        // starts.
        NodeImporter importer = new NodeImporter(document, document1, 0, importFormatOptions);
        ListUtil.add(list, (Object) document1);
        for (Section section : document.getSections()) {
            // The section is imported deep and then its body is cleared, so everything but the
            // body content comes across and nodes are added back one at a time.
            Section section1;
            (section1 = (Section) importer.importNode(section, true)).getBody().removeAllChildren();
            document1.appendChild(section1);
            // Walks the source section's body, not the copy, so appending to the part does not
            // disturb the iteration.
            Iterator iterator = section.getBody().getChildNodes(0, false).iterator();
            while (iterator.hasNext()) {
                Node node1;
                Paragraph paragraph;
                // a paragraph in the split style (other than the first one) starts a new document
                if ((node1 = (Node) iterator.next()) != section.getBody().getFirstChild() && node1.getNodeType() == 8
                        && MessageFormatter.matches((paragraph = (Paragraph) node1)
                        .getParagraphFormat().getStyleName(), splitStyle)) {
                    // Starting a part repeats the setup above: a new clone, its own importer and a
                    // fresh emptied copy of the current section.
                    document1 = (Document) document.deepClone(false);
                    importer = new NodeImporter(document, document1, 0, importFormatOptions);
                    ListUtil.add(list, (Object) document1);
                    (section1 = (Section) importer.importNode(section, true)).getBody().removeAllChildren();
                    document1.appendChild(section1);
                }
                // Every node, the splitting paragraph included, lands in the current part, so a
                // matching paragraph opens its part rather than closing the previous one.
                section1.getBody().appendChild(importer.importNode(node1, true));
            }
        }
        // drop trailing page break runs from every part
        for (Document doc : (ArrayList<Document>) list) {
            // Keeps removing the last child of each part's final paragraph while it is a node of
            // type 21 whose text matches ControlChar.PAGE_BREAK, so several trailing breaks all
            // go. The loop stops when the paragraph is empty or ends in anything else.
            while (doc.getLastSection().getBody().getLastParagraph().getLastChild() != null && doc.getLastSection().getBody().getLastParagraph().getLastChild().getNodeType() == 21 &&
                    MessageFormatter.matches(((Run) doc.getLastSection().getBody().getLastParagraph().getLastChild()).getText(), ControlChar.PAGE_BREAK))
                doc.getLastSection().getBody().getLastParagraph().getLastChild().remove();
        }
        Document[] documents = new Document[0];
        ArrayList resultList = list;
        // Parts are returned in the order they were started.
        return (Document[]) list.toArray(documents);
    }
}
