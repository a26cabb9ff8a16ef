/*
 * Holds a document's tables and moves them between a DocumentSource and memory. The constructor
 * builds one PieceTable and hands it to the ChpxBinTable, PlcPropertyTable and RangeTable, so
 * those three share a single text stream. load or attachPage fill the tables from a source, and
 * save or writeDocument write them back. Bookmark positions collected in bookmarkPositions become
 * generated bookmarks only at write time: they are appended to the name, start and end tables and
 * grouped by position in bookmarkMap. flush and undo mark and roll back edits together, and after
 * release no other method can be used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.BookmarkExt;
import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.BookmarkType;
import com.belvovio.editor.internal.c.a.pd.internal.layout9.ChpxBinTable;
import com.belvovio.editor.internal.c.a.pd.internal.layout9.ElementSettings;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.DocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.FibData;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.PictureStore;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.PieceTable;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.PlcPropertyTable;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.RangeTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.BookmarkPlc;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ExtendedStringTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ListTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.LongPlc;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PrefixedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.RecordList;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SectionBreakTable;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SectionTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentContext {
    private ChpxBinTable writer;
    private PlcPropertyTable reader;
    private RangeTable tokenizer;
    private PieceTable stream;
    private PictureStore settings;
    private DocumentSource page;
    private SectionTable sectionTable;
    private ListTable listTable;
    private RecordList headerInfo;
    private FileHeader mainRecord;
    private ElementSettings owner;
    private List<BookmarkExt> bookmarks;
    /**
     * Generated bookmark entries keyed by character position; each position holds its start and
     * end entries in the order they were added.
     */
    private Map<Long, List<BookmarkExt>> bookmarkMap;
    private BookmarkPlc bookmarkStarts;
    private LongPlc bookmarkEnds;
    private ExtendedStringTable bookmarkNames;
    private SectionBreakTable sectionBreaks;
    /**
     * Character positions waiting to become bookmarks in buildBookmarks; the getter returns this
     * live list, so callers add to it directly.
     */
    private List<Long> bookmarkPositions = new ArrayList<Long>();


    public Map<Long, List<BookmarkExt>> getBookmarkMap() {
        return bookmarkMap;
    }

    public ElementSettings getOwner() {
        return owner;
    }

    public FileHeader getMainRecord() {
        return mainRecord;
    }

    public void setMainRecord(FileHeader value) {
        mainRecord = value;
    }

    public SectionBreakTable getSectionBreaks() {
        return sectionBreaks;
    }

    public void setSectionBreaks(SectionBreakTable value) {
        sectionBreaks = value;
    }

    public ExtendedStringTable getBookmarkNames() {
        return bookmarkNames;
    }

    public void setBookmarkNames(ExtendedStringTable value) {
        bookmarkNames = value;
    }

    public ListTable getListTable() {
        return listTable;
    }

    public void setListTable(ListTable value) {
        listTable = value;
    }

    public RecordList getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(RecordList value) {
        headerInfo = value;
    }

    public SectionTable getSectionTable() {
        return sectionTable;
    }

    public void setSectionTable(SectionTable value) {
        sectionTable = value;
    }

    public DocumentSource getPage() {
        return page;
    }

    public void setPage(DocumentSource value) {
        page = value;
    }

    public DocumentContext(ElementSettings owner) {
        // Runs the no-argument constructor first so the shared stream and its tables exist before
        // the owner is set.
        this();
        this.owner = owner;
    }

    public DocumentContext() {
        // The stream is created first because the writer, reader and tokenizer below are built on
        // this same instance.
        stream = new PieceTable();
        writer = new ChpxBinTable(stream);
        reader = new PlcPropertyTable(stream);
        settings = new PictureStore();
        tokenizer = new RangeTable(stream);
        bookmarks = new ArrayList<BookmarkExt>();
        bookmarkMap = new HashMap<Long, List<BookmarkExt>>();
    }

    /**
     * Marks the current state of the stream, writer and reader together so a later undo can roll
     * all three back to the same point.
     */
    public void flush() {
        stream.mark();
        writer.markTrimPoint();
        reader.markPendingRemoval();
    }

    public void undo() {
        // Rolls the three tables back to the last flush mark in the same order, then drops the
        // oldest pending bookmark position; the positions list must not be empty here, or
        // remove(0) throws IndexOutOfBoundsException.
        stream.discardMarked();
        writer.trimToMark();
        reader.discardPending();
        bookmarkPositions.remove(0);
    }

    public ChpxBinTable getWriter() {
        return writer;
    }

    public PlcPropertyTable getReader() {
        return reader;
    }

    public RangeTable getTokenizer() {
        return tokenizer;
    }

    public PieceTable getStream() {
        return stream;
    }

    public PictureStore getSettings() {
        return settings;
    }

    /**
     * Sets the source and reads only the stream-based tables and the picture store; unlike load it
     * reads no header, section, list or bookmark tables, so those keep their current values.
     */
    public void attachPage(DocumentSource page) {
        this.page = page;
        stream.read(page);
        writer.load(page);
        reader.readFrom(page);
        settings.read(page);
        tokenizer.read(page);
    }

    public void load(DocumentSource page) {
        this.page = page;
        // Reads the same five parts as attachPage, stream first, then seeks to each table's offset
        // from the source's table info before reading that table.
        stream.read(page);
        writer.load(page);
        reader.readFrom(page);
        settings.read(page);
        tokenizer.read(page);
        headerInfo = new RecordList();

        page.getInput().getBaseStream().seek(page.getTableInfo().headerInfoOffset, 0);
        headerInfo.read(page.getInput());
        // Each optional table is read only when its recorded size is positive; with size zero the
        // field keeps its earlier value, which is null on a new context.
        if (page.getTableInfo().sectionBreaksSize > 0) {
            page.getInput().getBaseStream().seek(page.getTableInfo().sectionBreaksOffset, 0);
            sectionBreaks = new SectionBreakTable(page.getTableInfo().sectionBreaksSize);
            sectionBreaks.read(page.getInput());
        }

        if (page.getTableInfo().bookmarkNamesSize > 0) {
            page.getInput().getBaseStream().seek(page.getTableInfo().bookmarkNamesOffset, 0);
            bookmarkNames = new ExtendedStringTable();
            bookmarkNames.read(page.getInput());
        }

        if (page.getTableInfo().bookmarkStartsSize > 0) {
            page.getInput().getBaseStream().seek(page.getTableInfo().bookmarkStartsOffset, 0);
            bookmarkStarts = new BookmarkPlc(page.getTableInfo().bookmarkStartsSize);
            bookmarkStarts.read(page.getInput());
        }

        if (page.getTableInfo().bookmarkEndsSize > 0) {
            page.getInput().getBaseStream().seek(page.getTableInfo().bookmarkEndsOffset, 0);
            bookmarkEnds = new LongPlc(page.getTableInfo().bookmarkEndsSize);
            bookmarkEnds.read(page.getInput());
        }

        if (page.getTableInfo().sectionTableSize > 0) {
            sectionTable = new SectionTable();
            page.getInput().getBaseStream().seek(page.getTableInfo().sectionTableOffset, 0);
            sectionTable.read(page.getInput());
        }

        if (page.getTableInfo().listTableSize > 0) {
            listTable = new ListTable();
            page.getInput().getBaseStream().seek(page.getTableInfo().listTableOffset, 0);
            listTable.read(page.getInput());
        }

        // The main record is read without a size check, from its recorded offset, after all
        // optional tables.
        mainRecord = new FileHeader();
        page.getInput().getBaseStream().seek(page.getTableInfo().mainRecordOffset, 0);
        mainRecord.read(page.getInput());
    }

    /**
     * Copies the text, footnote, header, comment and endnote lengths into the main record's
     * counts; does nothing when no main record was loaded or set.
     */
    public void updateMainRecord(FibData info) {
        if (mainRecord == null) {
            return;
        }

        // The text length is narrowed to short, so only its low 16 bits are kept.
        mainRecord.getHeader().getCounts().setTextLength((short) (info.getTextLength()));
        mainRecord.getHeader().getCounts().setFootnoteLength(info.getFootnoteLength());
        mainRecord.getHeader().getCounts().setHeaderLength(info.getHeaderLength());
        mainRecord.getHeader().getCounts().setCommentLength(info.getCommentLength());
        mainRecord.getHeader().getCounts().setEndnoteLength(info.getEndnoteLength());
        mainRecord.pageCount = info.getEndnoteLength() + info.getTextboxLength();
    }

    public List<Long> getBookmarkPositions() {
        return bookmarkPositions;
    }

    // Creates a generated bookmark (start and end) for every pending position.
    private void buildBookmarks() {
        // Appends one name, one start and one end entry per pending position; names continue
        // numbering after the existing strings, so with two names already present the first new
        // bookmark is br3 and the next br4.
        int index;

        if (bookmarkNames == null) bookmarkNames = new ExtendedStringTable();
        if (bookmarkStarts == null) bookmarkStarts = new BookmarkPlc();
        if (bookmarkEnds == null) bookmarkEnds = new LongPlc();

        for (int i = 0; i < bookmarkPositions.size(); i++) {
            index = bookmarkNames.getStrings().size() + 1;
            bookmarkNames.getStrings().add("br" + index);

            PrefixedRecord rec = new PrefixedRecord();
            // The start record's code is the child count before adding, which is its own index in
            // the start table.
            rec.setCode(bookmarkStarts.getChildren().size());
            bookmarkStarts.getChildren().add(rec);
            bookmarkStarts.getValues().add(bookmarkPositions.get(i));
            // Start and end get the same position, so each generated bookmark spans no text.
            bookmarkEnds.getValues().add(bookmarkPositions.get(i));

            // Both the start entry and the end entry are filed under the same position in
            // bookmarkMap.
            BookmarkExt bex = new BookmarkExt();
            bex.BookmarkName = "br" + index;
            bex.BookmarkCp = bookmarkPositions.get(i);
            com.belvovio.editor.internal.c.a.pd.internal.doc.ml.BookmarkType = BookmarkType.Start;
            addBookmark(bex);

            bex = new BookmarkExt();
            bex.BookmarkName = "br" + index;
            bex.BookmarkCp = bookmarkPositions.get(i);
            com.belvovio.editor.internal.c.a.pd.internal.doc.ml.BookmarkType = BookmarkType.End;
            addBookmark(bex);
        }

        // Close both position tables with the end position of the text.
        if (bookmarkPositions.size() > 0) {
            bookmarkStarts.getValues().add(Long.valueOf(stream.getEndPosition()));
            bookmarkEnds.getValues().add(Long.valueOf(stream.getEndPosition()));
        }
    }

    private void addBookmark(BookmarkExt bex) {
        // Entries are grouped by position; the first entry for a position creates the list, and
        // later ones are appended to it.
        Long bookmarkCP = new Long(bex.BookmarkCp);
        if (!bookmarkMap.containsKey(bookmarkCP)) {
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to allow
            // the append in the else branch.
            bookmarkMap.put(bookmarkCP, new ArrayList<BookmarkExt>(Arrays.asList(bex)));
        } else {
            bookmarkMap.get(bookmarkCP).add(bex);
        }
    }

    public void save(DocumentSource page) {
        // Writes with the section-break, bookmark name and bookmark start tables included.
        writeDocument(page, true);
    }

    public void writeDocument(DocumentSource page, boolean addBookmarks) {
        // The text stream is written before any table, and buildBookmarks runs whether or not
        // addBookmarks is set, so the end table always receives the generated entries.
        stream.write(page);

        buildBookmarks();

        if (addBookmarks) {
            if (sectionBreaks != null) {
                // The positions list needs one entry more than the descriptors.
                if (sectionBreaks.getDescriptors().size() == sectionBreaks.getPositions().size()) {
                    // Example: three descriptors and three positions gain the text end as a fourth
                    // position; if the counts already differ, as after an earlier save, nothing is
                    // added.
                    sectionBreaks.getPositions().add(Long.valueOf(stream.getEndPosition()));
                }
                page.write(sectionBreaks);
            }

            if (bookmarkNames != null) page.write(bookmarkNames);
            if (bookmarkStarts != null) page.write(bookmarkStarts);
        }

        // Written regardless of addBookmarks, like the section and list tables after it.
        if (bookmarkEnds != null) page.write(bookmarkEnds);
        if (sectionTable != null) page.write(sectionTable);
        if (listTable != null) page.write(listTable);

        // The formatting tables and stores are written after the fixed tables, each to the same
        // page.
        reader.writeFormattedPages(page);
        writer.sizeOf(page);
        settings.write(page);
        tokenizer.write(page);
        reader.getSprmContext().write(page);
    }

    public void release() {
        // Drops every reference and empties the bookmark collections; any later call that reaches
        // a nulled field throws NullPointerException.
        writer = null;
        reader = null;
        tokenizer = null;
        stream = null;
        settings = null;
        page = null;
        sectionTable = null;
        listTable = null;
        headerInfo = null;
        mainRecord = null;
        owner = null;
        bookmarks.clear();
        bookmarks = null;
        bookmarkMap.clear();
        bookmarkMap = null;
        bookmarkStarts = null;
        bookmarkEnds = null;
        bookmarkNames = null;
        sectionBreaks = null;
    }
}
