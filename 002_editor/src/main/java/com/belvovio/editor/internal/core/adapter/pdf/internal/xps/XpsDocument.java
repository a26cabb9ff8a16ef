/*
 * Holds a document model made of a list of documents, each with its own list of page items, and
 * supports loading, editing and writing it. Construction either starts from an empty package with
 * one page, or copies an XPS or APS input into a package that is parsed into the document list.
 * Both paths then bind a shared context object and point it at document 1, page 1. The context
 * keeps the active document and the active page as number/item pairs, and most editing, factory
 * and resource calls work on the active page item, so callers select a document and page with
 * setDocumentNumber and getPage before drawing. Write paths may first add per-page text styles,
 * then serialize through helper writers and report a stream length. close disposes the package and
 * context and marks the instance, so later checked calls throw.
 */
package com.belvovio.editor.internal.core.adapter.pdf.internal.xps;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l10y;
import com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l8k;

import java.awt.Color;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Closeable; close may run only once, because a second call fails the disposed check
 * that close itself performs first.
 */
public final class XpsDocument extends com.belvovio.editor.internal.c.a.pd.internal.l93if.lb implements Closeable {
    private static final boolean DEBUG_ENABLED = false;

    /**
     * Shared with handler, the document list and every page item built here. lc() holds the active
     * document pair and ly() holds the active page pair. close sets this field to null.
     */
    private l2if context;
    /**
     * Rebuilt from context every time context is created, in both construction paths, so the two
     * always match.
     */
    private lv handler;
    /**
     * Package that the document list is read from on load; close disposes it.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l25v.ld fixedPackage;
    /**
     * documents.lI() gives the document items indexed from 0, while every public document number
     * is 1-based, so number n reads get_Item(n - 1).
     */
    private ly documents;
    /**
     * Maps each page object to the text style ensureTextStyle added to it, so a page never
     * receives that style twice; close clears the map.
     */
    private final Map<l5if, l3v> textStyles = new HashMap<l5if, l3v>();
    /**
     * For a loaded document this is the byte length of the package stream read in; for a new
     * document each write replaces it with the output length. appendDocuments adds each source's
     * value to it.
     */
    private long streamLength;
    /**
     * XPS until a constructor changes it: the empty constructor sets EMPTY and an APS load sets
     * APS. Only EMPTY lets the write methods overwrite streamLength.
     */
    private lk format = lk.XPS;
    private boolean disposed = false;

    /// <b>CONSTRUCTOR.</b> Creates a new instance of the &lt;see cref="XpsDocument"/&gt; class, which represents a XPS Document
    /// with a single page of 793.7 x 1122.52 units.
    public XpsDocument() {
        // The static l4n.lj is reset to 0 at the start of each constructor, before any other work.
        l4n.lj = 0;
        fixedPackage = new com.belvovio.editor.internal.c.a.pd.internal.l25v.ld();

        // The context needs both the package and this document, so it must exist before the
        // handler and the document list that take it.
        context = new l2if(fixedPackage, this);
        handler = new lv(context);

        // initDocuments builds the list from context alone. The next call reads item 0, so that
        // list must already hold one document, which becomes active as the pair (1, item).
        initDocuments();
        context.lI(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, lc>(Integer.valueOf(1),
            documents.lI().get_Item(0)));

        // No active page pair is set before this call. addPage with run true appends the page to
        // the active document set just above and makes the new page active.
        addPage(793.7f, 1122.52f);
        // Set only after the first page is added, so this document counts as EMPTY and its writes
        // take streamLength from their output.
        format = lk.EMPTY;
    }

    /// <b>CONSTRUCTOR.</b> Loads a document from the specified file and initializes a new instance of the &lt;see cref="XpsDocument"/&gt; class
    /// with default load options.
    public XpsDocument(String fileName) throws FileNotFoundException {
        // Delegates with a fresh l4j as the load options.
        this(fileName, new l4j());
    }

    /// <b>CONSTRUCTOR.</b> Loads a document from the specified file and initializes a new instance of the &lt;see cref="XpsDocument"/&gt; class
    /// using the specified load options.
    XpsDocument(String fileName, l0j options) throws FileNotFoundException {
        l4n.lj = 0;
        // A missing file throws FileNotFoundException here, before any field is set.
        FileInputStream stream = new FileInputStream(fileName);
        try {
            loadDocument(stream, options);
        } finally {
            // The stream is closed even if loading throws. An IOException from close is ignored,
            // so only the load error reaches the caller.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                // do nothing.
            }
        }
    }

    /// <b>CONSTRUCTOR.</b> Loads a document from the input stream and initializes a new instance of the &lt;see cref="XpsDocument"/&gt; class
    /// using the specified load options.
    public XpsDocument(InputStream stream, l0j options) {
        l4n.lj = 0;
        // The caller keeps ownership of stream: it is read to its end but not closed here.
        loadDocument(stream, options);
    }

    /**
     * Dispatches on options.lI(). Xps copies the input into a package stream; Aps deserializes it
     * and writes it back out as a package; any other value throws IllegalArgumentException. Both
     * branches set fixedPackage and streamLength. The shared tail then builds context, handler and
     * the document list and selects document 1, page 1.
     */
    private void loadDocument(InputStream stream, l0j options) {
        switch (options.lI()) {
            case Xps: {
                // The whole input is copied into this stream first, so the package is built from a
                // seekable stream rather than from the caller's stream.
                Stream documentStream = new com.belvovio.editor.internal.c.a.pd.internal.l25v.l0l(50000000);
                // reading the stream chunk by chunk
                byte[] buffer = new byte[10000000];
                try {
                    int bytes;
                    // Loops until read returns 0 or -1. Each chunk writes its actual byte count,
                    // not the buffer size. Example: a 25,000,000-byte input read in full chunks
                    // gives writes of 10,000,000, 10,000,000 and 5,000,000 bytes.
                    while ((bytes = stream.read(buffer, 0, buffer.length)) > 0) {
                        documentStream.write(buffer, 0, bytes);
                    }
                }
                catch (IOException e) {
                    // The IOException is replaced, so its message and cause are not carried into
                    // the thrown exception.
                    throw new IllegalArgumentException("Cannot read the input stream.");
                }
                // Rewinds to position 0 before the package reads the copy; otherwise reading would
                // start at the end of the copied data.
                documentStream.seek(0L, 0);
                // The cast depends on documentStream having been created as l0l just above.
                streamLength = ((com.belvovio.editor.internal.c.a.pd.internal.l25v.l0l) documentStream).getLength();
                fixedPackage = new com.belvovio.editor.internal.c.a.pd.internal.l25v.ld(documentStream);
                break;
            }
            case Aps: {
                // Marks the document as APS, so later writes keep the length measured here.
                format = lk.APS;

                com.belvovio.editor.internal.c.a.pd.internal.l28j.lk deserializer = new com.belvovio.editor.internal.c.a.pd.internal.l28j.lk();
                // The deserialized object is passed through l92f.ld.lI with l0f.class, and a null
                // result is rejected as invalid input.
                com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0f root = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(
                    deserializer.lI(Stream.fromJava(stream)),
                    com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l0f.class);
                if (root == null) {
                    throw new IllegalArgumentException("Invalid input APS stream.");
                }

                com.belvovio.editor.internal.c.a.pd.internal.l28u.l0f writer = new com.belvovio.editor.internal.c.a.pd.internal.l28u.l0f(
                    new com.belvovio.editor.internal.c.a.pd.internal.l23n.ly(),
                    new com.belvovio.editor.internal.c.a.pd.internal.l28u.l0v());
                // Each of the root's l0if() children is read by index through lb(i) and must
                // convert to l1k. The error message names the failing page as i + 1, so a bad
                // third child reports Page 3.
                for (int i = 0; i < root.l0if(); i++) {
                    com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k page = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(
                        root.lb(i), com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k.class);
                    if (page == null) {
                        throw new IllegalArgumentException(l10l.lI("Invalid input APS stream. Page {0}.",
                            new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(Integer.valueOf(i + 1))}));
                    }
                    writer.lI(page);
                }
                // writer.lt() runs once, after every page has been handed to writer.lI.
                writer.lt();

                Stream documentStream = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j();
                try {
                    // The length is read right after writing and before the rewind. The stream is
                    // then rewound so the package reads from its start.
                    writer.lb().lI(documentStream);
                    streamLength = documentStream.getLength();
                    documentStream.seek(0L, 0);
                    fixedPackage = new com.belvovio.editor.internal.c.a.pd.internal.l25v.ld(documentStream);
                } finally {
                    // documentStream is disposed in this finally block whether or not building the
                    // package succeeded.
                    if (documentStream != null) {
                        documentStream.dispose();
                    }
                }

                break;
            }
            default:
                throw new IllegalArgumentException("Unknown document format.");
        }

        // Shared tail for both formats: context and handler are built around the package just
        // loaded.
        context = new l2if(fixedPackage, this);
        handler = new lv(context);

        // rebuildDocuments reads the document list from the package, unlike initDocuments, which
        // starts from context alone.
        rebuildDocuments();
        // The document pair must be set first, because the next statement reads the active
        // document's page list to make its page 1 active.
        context.lI(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, lc>(Integer.valueOf(1),
            documents.lI().get_Item(0)));
        context.lf(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, l0if>(Integer.valueOf(1),
            ((lc) context.lc().lf()).lI().get_Item(0)));
        // The return value is dropped; the call is made for the getCurrentPage step it runs on the
        // page just selected.
        getCurrentDocument();
    }

    ly getDocuments() {
        return documents;
    }

    private void initDocuments() {
        documents = new ly(context);
    }

    private void rebuildDocuments() {
        documents = new ly(fixedPackage, context);
    }

    public lv getHandler() {
        return handler;
    }

    /**
     * Runs getCurrentPage on the active page, then returns the active document item from
     * context.lc().
     */
    private lc getCurrentDocument() {
        getCurrentPage();
        return (lc) context.lc().lf();
    }

    /**
     * Calls lI() on the active page item and discards the result, then returns that item's ld()
     * page.
     */
    private l5if getCurrentPage() {
        ((l0if) context.ly().lf()).lI();
        return ((l0if) context.ly().lf()).ld();
    }

    /**
     * Valid numbers run from 1 to the document count; 0 or count + 1 throws
     * IllegalArgumentException. Selecting a document always leaves its page 1 active. If that
     * document is already active on page 1 the call returns early; otherwise both pairs are
     * replaced, even when only the page differed.
     */
    public void setDocumentNumber(int documentNumber) {
        checkNotDisposed();
        if ((documentNumber < 1) || (documentNumber > documents.lI().size())) {
            throw new IllegalArgumentException(l10l.lI("Invalid document number: {0}",
                new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(Integer.valueOf(documentNumber))}));
        }
        // context.lI receives the requested number before the early-return check, so it is called
        // even when nothing changes.
        context.lI(documentNumber);

        if (((Integer) context.lc().lI()).intValue() == documentNumber
            && ((Integer) context.ly().lI()).intValue() == 1) {
            return;
        }

        // The pair key is the 1-based number, while the item comes from index number - 1; for
        // number 2 the item is get_Item(1).
        context.lI(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, lc>(
            Integer.valueOf(documentNumber), documents.lI().get_Item(documentNumber - 1)));

        context.lf(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, l0if>(Integer.valueOf(1),
            ((lc) context.lc().lf()).lI().get_Item(0)));
        getCurrentPage();
    }

    /**
     * Page numbers count within the active document only. Selecting page n replaces the active
     * page pair with (n, item at n - 1) and returns the page through getCurrentPage. If n is
     * already active, its page is returned directly, without the getCurrentPage step.
     */
    public l5if getPage(int pageNumber) {
        checkNotDisposed();
        if ((pageNumber < 1) || (pageNumber > ((lc) context.lc().lf()).lI().size())) {
            throw new IllegalArgumentException(l10l.lI("Invalid page number: {0}",
                new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(Integer.valueOf(pageNumber))}));
        }
        context.lI(pageNumber);

        if (((Integer) context.ly().lI()).intValue() == pageNumber) {
            return ((l0if) context.ly().lf()).ld();
        }

        context.lf(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, l0if>(
            Integer.valueOf(pageNumber), ((lc) context.lc().lf()).lI().get_Item(pageNumber - 1)));
        return getCurrentPage();
    }

    lc getActiveDocument() {
        return (lc) context.lc().lf();
    }

    public int getDocumentNumber() {
        checkNotDisposed();
        return (Integer) context.lc().lI();
    }

    /**
     * Key of the active page pair: a position within the active document, not within the whole
     * document list.
     */
    public int getPageNumber() {
        checkNotDisposed();
        return (Integer) context.ly().lI();
    }

    /**
     * Unlike getCurrentPage, this does not call lI() on the page item before returning its page.
     */
    public l5if getCurrentPageObject() {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld();
    }

    /**
     * Returns false when the source does not exist or when any exception is raised, and true only
     * once the move has completed. An existing destination is deleted first.
     */
    private boolean tryMoveFile(String sourceFileName, String destFileName) {
        try {
            if (!com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0if.lb(sourceFileName)) {
                return false;
            }

            if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0if.lb(destFileName)) {
                com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0if.lt(destFileName);
            }
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0if.lj(sourceFileName, destFileName);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same steps as tryMoveFile, but exceptions reach the caller.
     */
    private void moveFile(String sourceFileName, String destFileName) {
        if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0if.lb(destFileName)) {
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0if.lt(destFileName);
        }
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0if.lj(sourceFileName, destFileName);
    }

    /// Saves the document to the specified file. If a file with that name already exists, it will be overwritten.
    public void save(String fileName) throws FileNotFoundException {
        checkNotDisposed();

        // Save current copy
        String sourceFileName = fileName;
        // The backup name joins, in order: the l1y.ld result for fileName, a backslash, the l1y.lf
        // result, the text _bck, then the l1y.lb result.
        String backupFileName = l10l.lI(new String[] {com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1y.ld(sourceFileName),
            "\\", com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1y.lf(sourceFileName), "_bck",
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1y.lb(sourceFileName)});
        // isFileMoved stays false when no file existed at fileName, so the catch block below
        // restores only a file that was really moved away.
        boolean isFileMoved = tryMoveFile(sourceFileName, backupFileName);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileName);
            try {
                writeTo(fileOutputStream);
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    // do nothing.
                }
            }
        } catch (RuntimeException e) {
            // On a runtime failure during the write, the earlier file is moved back over the
            // partly written one. The error is then printed to standard error and rethrown
            // unchanged.
            if (isFileMoved) {
                // Revert previous file changes.
                moveFile(backupFileName, sourceFileName);
            }

            System.err.println(e.getMessage());
            for (StackTraceElement stack : e.getStackTrace()) {
                System.err.println(stack.toString());
            }
            throw e;
        }

        // Delete temporary copy
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0if.lt(backupFileName);
    }

    /**
     * Wraps the target in StreamWriter2 and hands it to l92k.lj.lI. The package is written in
     * writeToStream once StreamWriter2.lI(Stream) is called with a Stream.
     */
    public void writeTo(OutputStream stream) {
        checkNotDisposed();

        StreamWriter2 streamWriter = new StreamWriter2(stream);
        com.belvovio.editor.internal.c.a.pd.internal.l92k.lj.lI(streamWriter);
    }

    /**
     * Declared as an inner class so its lI override can reach this document's writeToStream.
     */
    private class StreamWriter2 extends com.belvovio.editor.internal.c.a.pd.internal.l92k.lf {
        StreamWriter2(OutputStream stream) {
            super(stream);
        }

        @Override
        public void lI(Stream stream) {
            writeToStream(stream);
        }
    }

    /**
     * If context.lI rejects the first handler, page styles are applied before packaging; the
     * packager then gets a separate new l6h. For an EMPTY document streamLength becomes the length
     * of the written stream. The resulting streamLength is then passed to l0v.lf.
     */
    private void writeToStream(Stream stream) {
        l6h handler = new l6h();

        if (!context.lI(handler)) {
            applyPageStyles();
        }

        l7l xpsPackager = new l7l(this, new l6h());
        // lk() runs on the packager before the result of its lI() writes into stream.
        xpsPackager.lk();
        xpsPackager.lI().lI(stream);
        if (format == lk.EMPTY) {
            streamLength = stream.getLength();
        }
        com.belvovio.editor.internal.c.a.pd.internal.l93if.l0v.lf(streamLength);
    }

    /**
     * A FileNotFoundException from opening the file is rethrown as a RuntimeException carrying
     * only its message. Failures from writeTo pass through after the file is closed.
     */
    public void save(String fileName, com.belvovio.editor.internal.c.a.pd.internal.l99v.l1if options) throws Exception {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileName);
            try {
                writeTo(fileOutputStream, options);
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    // do nothing.
                }
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e.getMessage());
        }
   }

    /**
     * Writes through writeWithOptions; only an EMPTY document keeps the length that call returns
     * as its streamLength.
     */
    public void writeTo(OutputStream targetStream, com.belvovio.editor.internal.c.a.pd.internal.l99v.l1if options) throws Exception {
        long docStreamLength = writeWithOptions(targetStream, options);
        if (format == lk.EMPTY) {
            streamLength = docStreamLength;
        }
        com.belvovio.editor.internal.c.a.pd.internal.l93if.l0v.lf(streamLength);
    }

    /**
     * Two paths, both returning stream.lt(). A staged task is used when a positive limit from
     * options.lt() is exceeded by the pages in range; otherwise a single pass collects every
     * exported page into one array and hands it to l0l.lI.
     */
    private long writeWithOptions(OutputStream targetStream, com.belvovio.editor.internal.c.a.pd.internal.l99v.l1if options)
            throws Exception {
        checkNotDisposed();

        // A target that already is l93p.lf is used as it is; any other stream gets a new wrapper.
        com.belvovio.editor.internal.c.a.pd.internal.l93p.lf stream = (targetStream instanceof com.belvovio.editor.internal.c.a.pd.internal.l93p.lf)
            ? (com.belvovio.editor.internal.c.a.pd.internal.l93p.lf) targetStream
            : new com.belvovio.editor.internal.c.a.pd.internal.l93p.lf(targetStream);

        // Takes the staged path only when options.lt() is positive and more pages fall in the
        // range than that value. Example: with lt() of 2 and a range selecting 5 pages, the task
        // runs; with lt() of 0, or with only 2 selected pages, the single pass below runs.
        if (options.lt() > 0 && countPagesInRange(options.lI()) > options.lt()) {
            com.belvovio.editor.internal.c.a.pd.internal.l25u.l0v task = new com.belvovio.editor.internal.c.a.pd.internal.l25u.l0v<>();
            try {
                // Two stages are queued, first an lf export visitor and then the stream writer
                // from l0l. Both receive 1 and options.lt() as their numeric arguments.
                task.lI(new lf(this,
                    com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI(options)), 1, options.lt());

                task.lI(com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI(stream, options),
                    1, options.lt());

                task.lt();
            } finally {
                // The task is disposed even if a stage throws.
                if (task != null) {
                    task.dispose();
                }
            }
            return stream.lt();
        }

        lf exportVisitor = new lf(this,
            com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI(options));
        // lk() fills the visitor's page lists, which are read twice below: once to size the array
        // and once to move the pages into it.
        exportVisitor.lk();

        // Sums the list sizes; lists of 3 and 2 pages give an array of 5 slots, filled in list
        // order.
        int totalSize = 0;
        for (List l : exportVisitor.lI()) {
            totalSize += l.size();
        }

        int destIndex = 0;
        com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k[] pageArray =
            new com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k[totalSize];
        for (List l : exportVisitor.lI()) {
            // Each page is taken from index 0 and then removed, so the visitor's lists end empty
            // and destIndex ends at totalSize.
            while (l.size() > 0) {
                pageArray[destIndex++] = (com.belvovio.editor.internal.c.a.pd.internal.foundation.rendering.l1k) l.get(0);
                l.remove(0);
            }
        }
        com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI(pageArray, stream, options);
        return stream.lt();
    }

    /**
     * Same length rule as the writeTo methods: the byte total replaces streamLength only for an
     * EMPTY document.
     */
    public byte[][][] exportPages(com.belvovio.editor.internal.c.a.pd.internal.l99v.l0if options) throws Exception {
        // A one-element array lets the private overload return the byte total together with the
        // pages.
        long[] docStreamLength = new long[1];
        byte[][][] result = exportPages(options, docStreamLength);

        if (format == lk.EMPTY) {
            streamLength = docStreamLength[0];
        }
        com.belvovio.editor.internal.c.a.pd.internal.l93if.l0v.lf(streamLength);
        return result;
    }

    /**
     * The result is indexed first by entry of exportStreams, then by page. On the single pass,
     * docStreamLength[0] starts at 0 and adds every page array's length. On the staged path,
     * whatever the second stage stores in resultObject[0] is returned, or null if it stores
     * nothing.
     */
    private byte[][][] exportPages(com.belvovio.editor.internal.c.a.pd.internal.l99v.l0if options, long[] docStreamLength)
            throws Exception {
        docStreamLength[0] = 0;

        checkNotDisposed();

        if (options.lt() > 0
            && countPagesInRange(options.lI()) > options.lt()) {
            com.belvovio.editor.internal.c.a.pd.internal.l25u.l0v task = new com.belvovio.editor.internal.c.a.pd.internal.l25u.l0v<>();
            try {
                // Holder that the second stage fills with the finished result.
                byte[][][][] resultObject = new byte[1][][][];
                resultObject[0] = null;

                task.lI(new lf(this,
                    com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI(options)), 1, options.lt());

                task.lI(
                    com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI(options, resultObject,
                        docStreamLength), 1, options.lt());
                task.lt();

                return resultObject[0];
            } finally {
                if (task != null) {
                    task.dispose();
                }
            }
        }

        lf exportVisitor = new lf(this,
            com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI(options));
        exportVisitor.lk();

        List exportStreams = new ArrayList<>();
        // Converts the visitor's page lists into entries of exportStreams. The loop below treats
        // each entry as a List of byte arrays, one per page.
        com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI(exportVisitor.lI(), exportStreams,
            options, options.l0v());

        byte[][][] result = new byte[exportStreams.size()][][];
        // Example: entries holding 2 and 1 arrays of 100, 50 and 30 bytes give result[0] of length
        // 2, result[1] of length 1, and a total of 180.
        for (int i = 0; i < exportStreams.size(); i++) {
            result[i] = new byte[((List) exportStreams.get(i)).size()][];
            int pageNumber = 0;
            // Arrays are taken from index 0 and removed, so each inner list ends empty while
            // pageNumber counts from 0 up to its starting size.
            while (((List) exportStreams.get(i)).size() > 0) {
                docStreamLength[0] += (long) ((byte[]) ((List) exportStreams.get(i)).get(0)).length;
                result[i][pageNumber] = (byte[]) ((List) exportStreams.get(i)).get(0);
                ((List) exportStreams.get(i)).remove(0);
                pageNumber++;
            }
        }
        return result;
    }

    /**
     * A null range means every page and returns documents.lf(). Otherwise it counts entries from 1
     * to documents.lf() inclusive, and a duplicate counts each time. Example: range {0, 2, 2, 9}
     * with 5 pages gives 2.
     */
    private int countPagesInRange(int[] range) {
        if (range == null) {
            return documents.lf();
        }

        int result = 0;
        for (int index : range) {
            if ((index > 0) && (index <= documents.lf())) {
                result++;
            }
        }
        return result;
    }

    /**
     * An opening failure becomes a RuntimeException carrying only the message.
     */
    public void save(String fileName, com.belvovio.editor.internal.c.a.pd.internal.l15u.l0if options) {
        try {
            FileOutputStream fileout = new FileOutputStream(fileName);
            try {
                writeTo(fileout, options);
            } finally {
                try {
                    if (fileout != null) {
                        fileout.close();
                    }
                } catch (IOException e) {
                    // do nothing.
                }
            }
        }
        catch (FileNotFoundException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Same steps as the lI override, but run through writeWithContext on an l1v wrapped around the
     * target stream, taking the length from that call's return value.
     */
    public void writeTo(OutputStream targetStream, com.belvovio.editor.internal.c.a.pd.internal.l15u.l0if options) {
        checkNotDisposed();
        com.belvovio.editor.internal.c.a.pd.internal.l99v.l1v ctx = new com.belvovio.editor.internal.c.a.pd.internal.l99v.l1v(targetStream);
        long docStreamLength = writeWithContext(ctx, options);
        if (format == lk.EMPTY) {
            streamLength = docStreamLength;
        }
        com.belvovio.editor.internal.c.a.pd.internal.l93if.l0v.lf(streamLength);
    }

    /**
     * Order matters: prepareWrite must run before l6if is built, so any page styles are already on
     * the pages when writer.lk() writes them. The length is then read from ctx through l0l.lI.
     */
    private long writeWithContext(com.belvovio.editor.internal.c.a.pd.internal.l93if.lj ctx,
            com.belvovio.editor.internal.c.a.pd.internal.l93if.l0n options) {
        prepareWrite(ctx, options);
        l6if writer = new l6if(this, ctx, options);
        writer.lk();
        return com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI(ctx);
    }

    /**
     * Override of the lb entry point. It repeats writeWithContext's steps and applies the disposed
     * check and the EMPTY length rule itself.
     */
    @Override
    public void lI(com.belvovio.editor.internal.c.a.pd.internal.l93if.lj ctx,
            com.belvovio.editor.internal.c.a.pd.internal.l93if.l0n options) {
        checkNotDisposed();
        prepareWrite(ctx, options);
        l6if writer = new l6if(this, ctx, options);
        writer.lk();
        if (format == lk.EMPTY) {
            streamLength = com.belvovio.editor.internal.c.a.pd.internal.l99v.l0l.lI(ctx);
        }
        com.belvovio.editor.internal.c.a.pd.internal.l93if.l0v.lf(streamLength);
    }

    public void save(String fileName, String[] additionalDocuments,
                     com.belvovio.editor.internal.c.a.pd.internal.l99v.l1if options) throws Exception {
        try {
            FileOutputStream file = new FileOutputStream(fileName);
            try {
                writeTo(additionalDocuments, file, options);
            } finally {
                try {
                    if (file != null) {
                        file.close();
                    }
                } catch (IOException e) {
                    // do nothing.
                }
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * The additional files are appended to this document permanently, so they remain in it after
     * the write. The last call passes streamLength, which now includes every source's length, and
     * the document count additionalDocuments.length + 1. The value writeWithOptions returns is not
     * used.
     */
    public void writeTo(String[] additionalDocuments, OutputStream targetStream,
                        com.belvovio.editor.internal.c.a.pd.internal.l99v.l1if options) throws Exception {
        checkNotDisposed();
        appendDocuments(additionalDocuments);
        writeWithOptions(targetStream, options);
        com.belvovio.editor.internal.c.a.pd.internal.l93if.l0v.lI(streamLength, additionalDocuments.length + 1);
    }

    public void save(String[] fileNames, String fileName) throws Exception {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(fileName);
            try {
                writeTo(fileNames, fileOutputStream);
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    // do nothing.
                }
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Appends the listed files, then writes with writeTo(OutputStream), so the appended documents
     * remain in this instance.
     */
    public void writeTo(String[] fileNames, OutputStream outputStream) throws Exception {
        checkNotDisposed();
        appendDocuments(fileNames);
        writeTo(outputStream);
    }

    /**
     * Each file is opened as a separate XpsDocument, its streamLength is added to this one's, and
     * each document in it is copied here as a new document. The source is closed in finally even
     * if copying fails. A missing file throws FileNotFoundException and leaves the documents from
     * earlier files already appended.
     */
    private void appendDocuments(String[] additionalDocuments) throws FileNotFoundException {
        for (String sourceFile : additionalDocuments) {
            XpsDocument sourceDocument = new XpsDocument(sourceFile);
            try {
                streamLength += sourceDocument.streamLength;
                for (int i = 1; i <= sourceDocument.getDocumentCount(); i++) {
                    // addDocument(true) creates a document with one blank default-size page and
                    // makes both the document and that page active, so the copied pages land in
                    // it.
                    addDocument(true);
                    // Selects source document i, which also makes its page 1 active.
                    sourceDocument.setDocumentNumber(i);

                    // Copies the source pages in order after the blank page; run false keeps the
                    // blank page active. The removePageAt(1) that follows drops the blank page,
                    // and because page 1 was active and not the last, the first copied page
                    // becomes active.
                    for (int j = 1; j <= sourceDocument.getCurrentPageCount(); j++) {
                        // getPage(j) makes page j active in the source, so getCurrentPageObject
                        // returns that page.
                        sourceDocument.getPage(j);
                        addPage(sourceDocument.getCurrentPageObject(), false);
                    }

                    // drop the blank page created with the new document
                    removePageAt(1);
                }
            } finally {
                if (sourceDocument != null) {
                    sourceDocument.close();
                }
            }
        }
    }

    /**
     * Passes ctx and context.lj() to l0v.lI, then applies page styles when context.lI(options)
     * returns false.
     */
    void prepareWrite(com.belvovio.editor.internal.c.a.pd.internal.l93if.lj ctx,
            com.belvovio.editor.internal.c.a.pd.internal.l93if.l0n options) {
        com.belvovio.editor.internal.c.a.pd.internal.l93if.l0v.lI(ctx, context.lj());
        if (!context.lI(options)) {
            applyPageStyles();
        }
    }

    /**
     * Registers the fixed document sequence part name on pack.lj(), with false as the last
     * argument, then passes context and pack to documents.lI.
     */
    void attachPackage(com.belvovio.editor.internal.c.a.pd.internal.l25v.ld pack) {
        pack.lj().lI(
            "http://schemas.microsoft.com/xps/2005/06/fixedrepresentation",
            "/FixedDocumentSequence.fdseq", false);

        documents.lI(context, pack);
    }

    /**
     * Works on the active page only. Because of the map check, a page receives this style once
     * until close clears the map. The style is created at x 10, y 20, size 16, bold, with a fixed
     * brush color, then added to the page and recorded.
     */
    void ensureTextStyle() {
        if (textStyles.containsKey(getCurrentPageObject())) {
            return;
        }

        l3v textStyle = createTextStyle("Times New Roman", 16f,
            l3if.Bold, 10f, 20f, l4p.lI(this));
        textStyle.lf(createSolidColorBrush(new Color(255, 0, 102)));

        getCurrentPageObject().lI(textStyle);
        textStyles.put(getCurrentPageObject(), textStyle);
    }

    /**
     * Visits documents in order through setDocumentNumber and their pages through getPage, calling
     * ensureTextStyle on each visited page.
     */
    private void forEachPageStyle() {
        int i = 1;

        for (int j = 0; j < documents.lI().size(); j++) {
            setDocumentNumber(j + 1);
            for (int k = 0; k < ((lc) context.lc().lf()).lI().size(); k++) {
                getPage(k + 1);
                ensureTextStyle();
                // i starts at 1 and is never reset. In the first document, pages 1 to 4 are
                // styled, then i passes 4 and the inner loop ends. Every later document has only
                // its page 1 styled, because i is already above 4 after that first visit.
                if (++i > 4) {
                    break;
                }
            }
        }
    }

    /**
     * context.lI() and context.lf() bracket the loop, and the finally block makes lf() run even if
     * styling throws. The loop moves the active document and page and does not restore them, so
     * after a write that applies styles, the last visited page stays active.
     */
    private void applyPageStyles() {
        context.lI();
        try {
            forEachPageStyle();
        } finally {
            context.lf();
        }
    }

    l2if getContext() {
        return context;
    }

    public int getDocumentCount() {
        checkNotDisposed();
        return documents.lI().size();
    }

    /**
     * Returns documents.lf(), the same total that countPagesInRange checks indexes against;
     * getCurrentPageCount counts only the active document.
     */
    public int getPageCount() {
        checkNotDisposed();
        return documents.lf();
    }

    public int getCurrentPageCount() {
        checkNotDisposed();
        return ((lc) context.lc().lf()).lI().size();
    }

    /**
     * Returns null when no raw metadata exists. A raw value that already is l4n is returned as it
     * is; any other value is converted by l2j.lj and written back through setDocumentMetadata
     * before being returned.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l4n getDocumentMetadata() {
        l10y metadata = getRawDocumentMetadata();
        if (metadata == null) {
            return null;
        }

        if (metadata instanceof com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l4n) {
            return (com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l4n) metadata;
        } else {
            com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l4n result =
                com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lj(metadata);
            setDocumentMetadata(result);
            return result;
        }
    }

    public void setDocumentMetadata(com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l4n value) {
        checkNotDisposed();

        // The value is stored both in context, keyed by documents, and on the document list
        // itself.
        context.lI(documents, value);
        documents.lI(value);
    }

    l10y getRawDocumentMetadata() {
        checkNotDisposed();
        return context.lI(documents);
    }

    /**
     * Same null, pass-through and convert-and-store steps as getDocumentMetadata, converting with
     * l2j.lt and storing through setPageMetadata.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l0n getPageMetadata(int pageNumber) {
        l10y metadata = getRawPageMetadata(pageNumber);
        if (metadata == null) {
            return null;
        }

        if (metadata instanceof com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l0n) {
            return (com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l0n) metadata;
        } else {
            com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l0n result =
                com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lt(metadata);
            setPageMetadata(pageNumber, result);
            return result;
        }
    }

    public void setPageMetadata(int pageNumber, com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l0n value) {
        checkNotDisposed();

        context.lI((l0l) documents.lI().get_Item(pageNumber - 1), value);
        ((lc) documents.lI().get_Item(pageNumber - 1)).lI(value);
    }

    l10y getRawPageMetadata(int pageNumber) {
        checkNotDisposed();
        return context.lI((l0l) documents.lI().get_Item(pageNumber - 1));
    }

    /**
     * Same steps for element metadata, converting with l2j.lb and storing through
     * setElementMetadata.
     */
    public l8k getElementMetadata(int pageNumber, int elementNumber) {
        l10y metadata = getRawElementMetadata(pageNumber, elementNumber);
        if (metadata == null) {
            return null;
        }

        if (metadata instanceof l8k) {
            return (l8k) metadata;
        } else {
            l8k result = com.belvovio.editor.internal.c.a.pd.internal.xps.metadata.l2j.lb(metadata);
            setElementMetadata(pageNumber, elementNumber, result);
            return result;
        }
    }

    public void setElementMetadata(int pageNumber, int elementNumber, l8k value) {
        checkNotDisposed();

        context.lI((l0l) ((lc) documents.lI().get_Item(pageNumber - 1)).lI().get_Item(elementNumber - 1), value);
        ((l0if) ((lc) documents.lI().get_Item(pageNumber - 1)).lI().get_Item(elementNumber - 1)).lI(value);
    }

    l10y getRawElementMetadata(int pageNumber, int elementNumber) {
        checkNotDisposed();
        return context.lI((l0l) ((lc) documents.lI().get_Item(pageNumber - 1)).lI().get_Item(elementNumber - 1));
    }

    /**
     * Adds to the active page's ld() object and returns that object's result. To target another
     * page, select it first with getPage.
     */
    public <T extends l1f> T addResource(T resource) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(resource);
    }

    public <T extends l1f> T addResourceAt(int position, T resource) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(position, resource);
    }

    public <T extends l1f> T registerResource(T resource) {
        checkNotDisposed();
        // Uses lj on the active page's ld() object, not the lI used by addResource.
        return ((l0if) context.ly().lf()).ld().lj(resource);
    }

    public l1f getResource(int index) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lf(index);
    }

    // Document management

    private lc addDocumentItem(lc item, boolean run) {
        checkNotDisposed();

        // context.lI receives the new count before the item is added. With run true the new
        // document becomes active as (new count, item), but the active page pair is left
        // unchanged; addDocument sets it right after.
        context.lI(documents.lI().size() + 1);
        documents.lI().addItem(item);
        if (run) {
            context.lI(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, lc>(
                Integer.valueOf(documents.lI().size()), item));
        }
        return item;
    }

    public void addDocumentWithDefaultSize() {
        addDocument(true);
    }

    /**
     * Uses the default size of 816 by 1056.
     */
    public void addDocument(boolean run) {
        addDocument(816.0f, 1056.0f, run);
    }

    public void addDocument(float width, float height) {
        addDocument(width, height, true);
    }

    /**
     * Each new document gets exactly one page of the given size, with width set through lf and
     * height through lI. With run true that page becomes active as page 1, matching the document
     * addDocumentItem made active. With run false neither pair changes.
     */
    public void addDocument(float width, float height, boolean run) {
        lc item = addDocumentItem(new lc(), run);

        l0if pageItem = new l0if(context);
        pageItem.ld().lf(width);
        pageItem.ld().lI(height);
        item.lI().addItem(pageItem);
        if (run) {
            context.lf(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, l0if>(
                Integer.valueOf(1), pageItem));
        }
    }

    /**
     * Inserts item before the document now at position and keeps the active pair pointing at the
     * same document unless run makes the new one active.
     */
    private lc insertDocument(int position, lc item, boolean run) {
        checkNotDisposed();

        // Valid positions run from 1 to the count, so a document cannot be inserted after the last
        // one here; addDocument covers that case.
        if ((position < 1) || (position > documents.lI().size())) {
            throw new IllegalArgumentException(l10l.lI("Invalid document number: {0}",
                new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(Integer.valueOf(position))}));
        }

        context.lI(documents.lI().size() + 1);

        int number = (Integer) context.lc().lI();
        int checkNumber = number;

        // An active document at or after the insert point moves up by one. Example: with document
        // 2 active, inserting at 1 makes checkNumber 3, while inserting at 3 leaves it at 2.
        if (((Integer) context.lc().lI()).intValue() >= position) {
            checkNumber++;
        }

        documents.lI().insertItem(position - 1, item);
        if (run) {
            context.lI(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, lc>(
                Integer.valueOf(position), item));
        } else if (checkNumber != number) {
            context.lI(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, lc>(
                Integer.valueOf(checkNumber), documents.lI().get_Item(checkNumber - 1)));
        }
        return item;
    }

    public void insertDocumentAt(int position) {
        insertDocumentAt(position, true);
    }

    public void insertDocumentAt(int position, boolean run) {
        insertDocumentAt(position, 816.0f, 1056.0f, run);
    }

    public void insertDocumentAt(int position, float width, float height) {
        insertDocumentAt(position, width, height, true);
    }

    /**
     * Validates before insertDocument checks again. The new document gets one page, as in
     * addDocument, made active only when run is true.
     */
    public void insertDocumentAt(int position, float width, float height, boolean run) {
        if ((position < 1) || (position > documents.lI().size())) {
            throw new IllegalArgumentException(l10l.lI("Invalid document number: {0}",
                new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(Integer.valueOf(position))}));
        }

        lc item = insertDocument(position, new lc(), run);

        l0if pageItem = new l0if(context);
        pageItem.ld().lf(width);
        pageItem.ld().lI(height);
        item.lI().addItem(pageItem);
        if (run) {
            context.lf(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, l0if>(
                Integer.valueOf(1), pageItem));
        }
    }

    /**
     * checkNumber is the active document number after removal. It drops by one when an earlier
     * document is removed, or when the active document is also the last one.
     */
    private lc removeDocumentItem(int position, lc item) {
        checkNotDisposed();

        context.lI(position);

        int number = (Integer) context.lc().lI();
        int checkNumber = number;

        // Example with 3 documents: active 3 and removing 3 gives 2; active 3 and removing 1 gives
        // 2; active 2 and removing 2 stays 2, which now names the former third document.
        if ((number > position) || ((number == position) && (position == documents.lI().size()))) {
            checkNumber--;
        }

        documents.lI().removeItem(item);
        // Rebuilds the active pair whenever its number changed or the active document itself was
        // removed. It also resets the active page to page 1 of the new active document.
        if ((checkNumber != number) || (position == number)) {
            context.lI(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, lc>(
                Integer.valueOf(checkNumber), documents.lI().get_Item(checkNumber - 1)));
            context.lf(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, l0if>(
                Integer.valueOf(1), ((lc) context.lc().lf()).lI().get_Item(0)));
            getCurrentPage();
        }

        return item;
    }

    /**
     * The last remaining document cannot be removed; this check runs before the range check.
     */
    public void removeDocument(int position) {
        if (documents.lI().size() == 1) {
            throw new IllegalArgumentException("Unable to remove the last document.");
        }

        if ((position < 1)
            || (position > documents.lI().size())) {
            throw new IllegalArgumentException(l10l.lI("Invalid document number: {0}",
                new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(Integer.valueOf(position))}));
        }

        removeDocumentItem(position, (lc) documents.lI().get_Item(position - 1));
    }

    // Pages management

    private l0if appendPage(l0if item, boolean run) {
        checkNotDisposed();

        // Pages are always appended to the active document. context.lI receives its new page
        // count, and with run true the page becomes active as (new count, item).
        context.lI(((lc) context.lc().lf()).lI().size() + 1);
        ((lc) context.lc().lf()).lI().addItem(item);
        if (run) {
            context.lf(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, l0if>(
                Integer.valueOf(((lc) context.lc().lf()).lI().size()), item));
        }
        return item;
    }

    public l5if addPage() {
        return addPage(true);
    }

    public l5if addPage(boolean run) {
        return addPage(816.0f, 1056.0f, run);
    }

    public l5if addPage(float width, float height) {
        return addPage(width, height, true);
    }

    /**
     * Appends a new page item to the active document, sets width through lf and height through lI
     * on its page, and returns that page.
     */
    public l5if addPage(float width, float height, boolean run) {
        l0if pageItem = appendPage(new l0if(context), run);

        l5if page = pageItem.ld();
        page.lf(width);
        page.lI(height);

        return page;
    }

    public l5if addPage(l5if page) {
        return addPage(page, true);
    }

    /**
     * A page whose lf field is this context is wrapped in a new l0if. A page from another context
     * goes through page.lf().lj(context), and that result is appended instead, as happens when
     * appendDocuments copies from a separately loaded document.
     */
    public l5if addPage(l5if page, boolean run) {
        l0if pageItem = (page.lf == context)
            ? new l0if(context, page)
            : page.lf().lj(context);

        return appendPage(pageItem, run).ld();
    }

    /**
     * Works on the active document. The position is the index of the page's item plus one,
     * page.lI(false) is called first, and removal follows removePageItem's rules. The last page
     * cannot be removed.
     */
    public l5if removePage(l5if page) {
        checkNotDisposed();

        if (((lc) context.lc().lf()).lI().size() == 1) {
            throw new IllegalArgumentException("Unable to remove the last page in a document.");
        }

        page.lI(false);
        return removePageItem(
            ((lc) context.lc().lf()).lI().indexOfItem(page.lf()) + 1,
            page.lf()).ld();
    }

    /**
     * Same scheme as insertDocument, applied to the active document's pages and the active page
     * pair.
     */
    private l0if insertPage(int position, l0if item, boolean run) {
        checkNotDisposed();

        if ((position < 1) || (position > ((lc) context.lc().lf()).lI().size())) {
            throw new IllegalArgumentException(l10l.lI("Invalid page number: {0}",
                new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(Integer.valueOf(position))}));
        }

        context.lI(((lc) context.lc().lf()).lI().size() + 1);

        int number = (Integer) context.ly().lI();
        int checkNumber = number;

        // Example: with page 3 active, inserting at 2 makes checkNumber 4, while inserting at 4
        // leaves it at 3.
        if (number >= position) {
            checkNumber++;
        }

        ((lc) context.lc().lf()).lI().insertItem(position - 1, item);
        if (run) {
            context.lf(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, l0if>(
                Integer.valueOf(position), item));
        } else if (checkNumber != number) {
            context.lf(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, l0if>(
                Integer.valueOf(checkNumber), ((lc) context.lc().lf()).lI().get_Item(checkNumber - 1)));
        }

        return item;
    }

    public l5if insertPageAt(int position) {
        return insertPageAt(position, true);
    }

    public l5if insertPageAt(int position, boolean run) {
        return insertPageAt(position, 816.0f, 1056.0f, run);
    }

    public l5if insertPageAt(int position, float width, float height) {
        return insertPageAt(position, width, height, true);
    }

    /**
     * Valid positions run from 1 to the page count of the active document; appending after the
     * last page uses addPage instead.
     */
    public l5if insertPageAt(int position, float width, float height, boolean run) {
        if ((position < 1) || (position > ((lc) context.lc().lf()).lI().size())) {
            throw new IllegalArgumentException(l10l.lI("Invalid page number: {0}",
                new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(Integer.valueOf(position))}));
        }

        l0if pageItem = insertPage(position, new l0if(context), run);

        l5if page = pageItem.ld();
        page.lf(width);
        page.lI(height);

        return page;
    }

    public l5if insertPageAt(int position, l5if page) {
        return insertPageAt(position, page, true);
    }

    /**
     * Same wrapping rule as addPage(l5if, boolean), then the item is inserted at position.
     */
    public l5if insertPageAt(int position, l5if page, boolean run) {
        l0if pageItem = (page.lf == context)
            ? new l0if(context, page)
            : page.lf().lj(context);

        return insertPage(position, pageItem, run).ld();
    }

    /**
     * Same scheme as removeDocumentItem, applied to pages of the active document. If the active
     * page is rebuilt, getCurrentPage runs on the new one.
     */
    private l0if removePageItem(int position, l0if item) {
        checkNotDisposed();

        context.lI(position);

        int number = (Integer) context.ly().lI();
        int checkNumber = number;

        // Example with 4 pages: active 4 and removing 4 gives 3; active 3 and removing 1 gives 2;
        // active 2 and removing 2 stays 2, which is now the former page 3.
        if ((number > position) || ((number == position) && (position == ((lc) context.lc().lf()).lI().size()))) {
            checkNumber--;
        }

        ((lc) context.lc().lf()).lI().removeItem(item);

        if ((checkNumber != number) || (position == number)) {
            context.lf(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<Integer, l0if>(
                Integer.valueOf(checkNumber), ((lc) context.lc().lf()).lI().get_Item(checkNumber - 1)));
            getCurrentPage();
        }

        return item;
    }

    /**
     * The single-page check runs first, so a one-page document reports that error even for an
     * invalid position.
     */
    public l5if removePageAt(int position) {
        if (((lc) context.lc().lf()).lI().size() == 1) {
            throw new IllegalArgumentException(
                "Unable to remove the last remaining page in a document.");
        }

        if (position < 1 || position > ((lc) context.lc().lf()).lI().size()) {
            throw new IllegalArgumentException(l10l.lI("Invalid page number: {0}",
                new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(Integer.valueOf(position))}));
        }

        return removePageItem(position,
            (l0if) ((lc) context.lc().lf()).lI().get_Item(position - 1)).ld();
    }

    // Canvas

    public l1y createCanvas() {
        checkNotDisposed();
        // The create methods build objects through the active page's ld() without adding them. The
        // add and insert variants pass the result on to addResource or addResourceAt.
        return ((l0if) context.ly().lf()).ld().lI(context);
    }

    public l1y createDefaultCanvas() {
        return addResource(createCanvas());
    }

    /**
     * The position is passed as it is to addResourceAt on the active page.
     */
    public l1y createCanvas(int position) {
        return addResourceAt(position, createCanvas());
    }

    public l5p createPath(l5j geometry) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, geometry);
    }

    public l5p addPath(l5j geometry) {
        return addResource(createPath(geometry));
    }

    public l5p insertPath(int position, l5j geometry) {
        return addResourceAt(position, createPath(geometry));
    }

    /**
     * Creates the style for the active page only; add it with addTextStyle or insertTextStyle, or
     * addResource.
     */
    public l3v createTextStyle(String name, float fontSize,
                                       l3if fontStyle, float x, float y,
                                       String language) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, name,
            fontSize, fontStyle, x, y, language);
    }

    public l3v createTextStyle(l2f fontFace,
                                       float fontSize, float x, float y, String language) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, fontFace,
            fontSize, x, y, language);
    }

    public l3v addTextStyle(String name, float fontSize,
                          l3if fontStyle, float x, float y, String language) {
        return addResource(createTextStyle(name, fontSize, fontStyle, x, y,
            language));
    }

    public l3v insertTextStyle(int position, String name,
                          float fontSize, l3if fontStyle, float x,
                          float y, String language) {
        return addResourceAt(position, createTextStyle(name, fontSize,
            fontStyle, x, y, language));
    }

    public l3v addTextStyle(l2f fontFace,
                          float fontSize, float x, float y, String language) {
        return addResource(createTextStyle(fontFace, fontSize, x, y,
            language));
    }

    public l3v insertTextStyle(int position,
                          l2f fontFace, float fontSize, float x,
                          float y, String language) {
        return addResourceAt(position, createTextStyle(fontFace, fontSize,
            x, y, language));
    }

    public l4h createMatrix(float m11, float m12, float m21,
                          float m22, float offsetX, float offsetY) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, m11, m12,
            m21, m22, offsetX, offsetY);
    }

    // Path geometry

    public l5j createPathGeometry() {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lf(context);
    }

    public l5j createPathGeometry(List<l5u> figures) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, figures);
    }

    public l5j createPathGeometry(String data) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, data);
    }

    public l5u createPathFigure(Point2D start) {
        return createPathFigure(start, false);
    }

    /**
     * Path figures default to add false when the flag is omitted, while the segment factories
     * below default to add true.
     */
    public l5u createPathFigure(Point2D start, boolean add) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, start, add);
    }

    public l5u createPathFigure(Point2D start, List<l5y> children) {
        return createPathFigure(start, children, false);
    }

    public l5u createPathFigure(Point2D start, List<l5y> children,
                                          boolean add) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, start, children, add);
    }

    // Path segments

    public l1p createArcSegment(Point2D point, Dimension2D size,
                                      float ratio, boolean clockwise, XpsSweepDirection direction) {
        return createArcSegment(point, size, ratio, clockwise, direction, true);
    }

    /**
     * The add flag is passed on to the active page's ld(); the shorter overload passes true.
     */
    public l1p createArcSegment(Point2D point, Dimension2D size,
                                      float ratio, boolean clockwise, XpsSweepDirection direction,
                                      boolean add) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, point, size, ratio, clockwise, direction, add);
    }

    public l5k createPolyLineSegment(Point2D[] points) {
        return createPolyLineSegment(points, true);
    }

    public l5k createPolyLineSegment(Point2D[] points, boolean add) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, points, add);
    }

    public l5n createPolyBezierSegment(Point2D[] points) {
        return createPolyBezierSegment(points, true);
    }

    public l5n createPolyBezierSegment(Point2D[] points, boolean add) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lf(context, points, add);
    }

    public l5f createPolyQuadraticBezierSegment(Point2D[] points) {
        return createPolyQuadraticBezierSegment(points, true);
    }

    public l5f createPolyQuadraticBezierSegment(Point2D[] points, boolean add) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lj(context, points, add);
    }

    // Brushes

    public l7t createSolidColorBrush(l1n color) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, color);
    }

    public l7t createSolidColorBrush(Color color) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, color);
    }

    public l3y createGradientStop(l1n color, float offset) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, color, offset);
    }

    public l3y createGradientStop(Color color, float offset) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(color, offset);
    }

    public l4u createLinearGradientBrush(List<l3y> gradientStops,
                                      Point2D startPoint, Point2D endPoint) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, gradientStops, startPoint, endPoint);
    }

    public l4u createLinearGradientBrush(Point2D startPoint, Point2D endPoint) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, startPoint, endPoint);
    }

    public l6v createRadialGradientBrush(List<l3y> gradientStops,
                                        Point2D startPoint, Point2D endPoint, float startRadius, float endRadius) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, gradientStops, startPoint, endPoint,
            startRadius, endRadius);
    }

    public l6v createRadialGradientBrush(Point2D startPoint, Point2D endPoint,
                                        float startRadius, float endRadius) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, startPoint, endPoint, startRadius, endRadius);
    }

    // Visual and image brushes, colors, images and fonts

    public l7n createVisualBrush(l1f element,
                                      Rectangle2D viewBox, Rectangle2D tileBounds) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, element, viewBox, tileBounds);
    }

    public l4t createImageBrush(l4l image, Rectangle2D viewBox,
                                       Rectangle2D tileBounds) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, image, viewBox, tileBounds);
    }

    /**
     * The path is passed as it is to the active page's ld(), together with context.
     */
    public l4t createImageBrush(String path, Rectangle2D viewBox,
                                       Rectangle2D tileBounds) {
        checkNotDisposed();

        return ((l0if) context.ly().lf()).ld().lI(context, path, viewBox, tileBounds);
    }

    public l1n createColor(Color color) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(color);
    }

    public l1n createColor(int alpha, int red, int green, int blue) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(alpha, red, green, blue);
    }

    public l1n createColor(int red, int green, int blue) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(red, green, blue);
    }

    public l1n createColor(float alpha, float red, float green, float blue) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(alpha, red, green, blue);
    }

    public l1n createColor(float red, float green, float blue) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(red, green, blue);
    }

    /**
     * The display name and the component values go to the active page's ld() together with
     * context.
     */
    public l1n createColor(String displayName, float... values) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, displayName, values);
    }

    public l1n createColor(l4if colorProfile,
                                     float... colorComponents) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, colorProfile, colorComponents);
    }

    public l4l createImage(String path) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lf(context, path);
    }

    public l4l createImage(InputStream source) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, source);
    }

    public l4if createColorProfile(String path) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lj(context, path);
    }

    public l4if createColorProfile(InputStream source) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lf(context, source);
    }

    public l2f createFont(String description,
                                                       l3if defaultStyle) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lI(context, description, defaultStyle);
    }

    public l2f createFont(InputStream source) {
        checkNotDisposed();
        return ((l0if) context.ly().lf()).ld().lj(context, source);
    }

    /**
     * The new l4k goes into a list kept in context.lk() under the active document item, and that
     * list is created on first use. When operation is an l2j, the active page item also receives
     * two l6p entries: one with 2 and the new item, one with 4 and the l2j's lI() value.
     */
    public void addOutlineEntry(String name, int role, l3k operation) {
        checkNotDisposed();

        l4k item = new l4k(name, role, operation);

        List list = (List) context.lk().get(context.lc().lf());

        if (list == null) {
            context.lk().put(context.lc().lf(),
                list = new ArrayList<>());
        }

        list.add(item);

        if (operation instanceof l2j) {
            ((l0if) context.ly().lf()).lI(
                new l6p(2, item));
            ((l0if) context.ly().lf()).lI(
                new l6p(4,
                    ((l2j) operation).lI()));
        }
    }

    /**
     * Throws IllegalStateException once close has set disposed.
     */
    private void checkNotDisposed() {
        if (!disposed) {
            return;
        }
        throw new IllegalStateException("The Document object is disposed! No operation allowed on it.");
    }

    /**
     * The first call disposes the instance; any later call throws IllegalStateException. The
     * finally block calls context.l0h(), clears context and sets disposed even when a cleanup step
     * throws, so a failed close cannot be retried.
     */
    public void close() {
        checkNotDisposed();

        try {
            // Cleanup order: context.l0j, the style map, documents.lj, context.l0n, then the
            // package.
            context.l0j();
            textStyles.clear();
            documents.lj();
            context.l0n();
            fixedPackage.dispose();
        } finally {
            context.l0h();
            context = null;
            disposed = true;
        }
    }
}
