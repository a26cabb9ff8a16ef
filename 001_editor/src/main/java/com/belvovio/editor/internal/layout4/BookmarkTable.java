/*
 * Loads, edits and writes a document's bookmark tables: a list of names, a position-keyed list of
 * bookmark starts and a position-keyed list of bookmark ends. When reading, the names are read
 * first, then the ends are created unnamed by EndCreator, then StartReader reads each start, links
 * it to its end by handle and copies the start's name onto that end. Names moved off an end are
 * then given to ends that are still unnamed. Both lists get an Integer.MAX_VALUE sentinel, and end
 * positions outside the character range are clamped. addStart and addEnd build the same structure
 * in memory, and write emits names, starts and ends, recording each table's offset and length in
 * info.tables.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

//  Provides the access to the start (PlcfBkf) and end (PlcfBkl) for the bookmarks in a Word
//  document.
//
//  This also maintains the list of bookmark names.

final class BookmarkTable {
    /**
     * Names in file order; while reading, the nth name goes to the nth start record, and addStart
     * appends a name for each start it adds.
     */
    private ArrayList<String> bookmarkNames = new ArrayList<String>();
    /**
     * Starts keyed by character position; each NamedCounter's value is the index of its end in
     * bookmarkEnds, or -1 until addEnd links it.
     */
    private TypedList<NamedCounter> bookmarkStarts = new TypedList<NamedCounter>(0);
    /**
     * Ends keyed by position; their names are filled in from the starts that point at them.
     */
    private TypedList<NamedItem> bookmarkEnds = new TypedList<NamedItem>(0);
    /**
     * Maps a bookmark name to the index returned when its start was inserted, so addEnd can find
     * the start to link.
     */
    private CounterMap nameIndex = new CounterMap(false);

    /**
     * Create a new BookmarkTable
     */
    BookmarkTable() {

    }

    /**
     * Reads in a fixed order: names come first because StartReader takes each start's name by
     * index from bookmarkNames, and ends come before starts because StartReader looks up each end
     * by its handle.
     */
    BookmarkTable(DocVersionUtils info, BinaryReader2 reader) throws Exception {
        // Extract string names

        if (DocVersionUtils.isLegacyFormat(info.formatVersion))
            StringCollector.writeStrings(reader, info.tables.namesPlc, bookmarkNames);
        else
            StringCollector.writeStringsTo(reader, info.tables.namesPlc, bookmarkNames);

        // Read the ends

        reader.getBaseStream().seek(info.tables.endsPlc.offset, 0);
        // End records carry no data (record size 0), so EndCreator only creates an unnamed entry
        // at each position.
        ValueArrayReader.readChained(reader, info.tables.endsPlc.length, 0, new EndCreator(this), "Plcfbkl");

        // Read starts, link names and counterparts

        StartReader startReader = new StartReader(this);
        reader.getBaseStream().seek(info.tables.startsPlc.offset, 0);
        // Each 4-byte record holds a short handle to an end and a short limit, both read by
        // StartReader.process.
        ValueArrayReader.readChained(
                reader, info.tables.startsPlc.length,
                4, // Must be identifier+length
                startReader, "Plcfbkf"
        );
        // Must run after every start is read, because a name displaced from an end is only known
        // once all starts linking to that end have been seen.
        startReader.applyPendingNames();

        bookmarkNames.size();
        bookmarkStarts.size();
        bookmarkNames.size();
        bookmarkEnds.size();

        // Terminate both tables with a sentinel position

        bookmarkStarts.add(Integer.MAX_VALUE);
        bookmarkEnds.add(Integer.MAX_VALUE);

        // Runs after the sentinels are added, so the loop also visits the sentinel start and end.
        linkEnds(info);
    }

    /**
     * For each start inside the allowed range whose end index is valid, moves an end that lies
     * outside the range to allowed.getEnd() - 1. Starts outside the range are left alone, as are
     * handles below 0 or past the end list. Example: for a range ending at 100, an end at 150
     * moves to 99.
     */
    private void linkEnds(DocVersionUtils info) {
        IntRange2 allowed = new IntRange2(0, info.characterCount);

        for (int i = 0; i < bookmarkStarts.size(); i++) {
            if (!allowed.contains(getStartPosition(i))) continue;

            NamedCounter start = getStart(i);

            int endIndex = start.getValue();
            if (endIndex < 0 || endIndex >= bookmarkEnds.size()) continue;

            if (!allowed.contains(getEndPosition(endIndex))) {
                // Adjust the end to stay within valid range
                bookmarkEnds.setPosition(start.getValue(), allowed.getEnd() - 1);
            }
        }
    }


    /**
     * Writes names, starts and then ends at the writer's current position, storing each table's
     * offset and byte length in info.tables; endPosition becomes the closing position of both
     * position tables.
     */
    final void write(DocVersionUtils info, BinaryWriter writer, int endPosition) throws Exception {
        bookmarkNames.size();
        bookmarkStarts.size();
        bookmarkNames.size();
        bookmarkEnds.size();

        info.tables.namesPlc.offset = (int) writer.getBaseStream().getPosition();
        info.tables.namesPlc.length = StringCollector.countStrings(writer, bookmarkNames);

        info.tables.startsPlc.offset = (int) writer.getBaseStream().getPosition();
        info.tables.startsPlc.length = this.writeStartEntries(writer, endPosition);

        info.tables.endsPlc.offset = (int) writer.getBaseStream().getPosition();
        info.tables.endsPlc.length = this.writeEndEntries(writer, endPosition);
    }

    /**
     * Copies every start and end of source with positions shifted by position. All starts are
     * added before any end so that addEnd can find each start by name. Example: a source start at
     * 10 appended at position 500 lands at 510.
     */
    final void appendFrom(BookmarkTable source, int position) {
        for (int i = 0; i < source.bookmarkStarts.size(); i++) {
            int start = source.getStartPosition(i);
            NamedCounter bookmark = source.getStart(i);

            this.addStart(position + start, bookmark.getName(), bookmark.getLimit());
        }

        for (int i = 0; i < source.bookmarkEnds.size(); i++) {
            this.addEnd(position + source.getEndPosition(i), source.getEnd(i).getName());
        }
    }

    private int getStartPosition(int i) {
        return this.bookmarkStarts.getPosition(i);
    }

    private int getEndPosition(int i) {
        return this.bookmarkEnds.getPosition(i);
    }

    private NamedCounter getStart(int i) {
        return this.bookmarkStarts.getItem(i);
    }

    private NamedItem getEnd(int i) {
        return this.bookmarkEnds.getItem(i);
    }

    /**
     * Keeps only the low 16 bits of limit, as an unsigned value: a limit of -1 is stored as 65535.
     * The start's end index stays -1 until addEnd is called with the same name.
     */
    final void addStart(int position, String name, int limit) {
        ListUtil.add(bookmarkNames, name);
        int index = this.bookmarkStarts.insert(position, new NamedCounter(name, -1, 0xFFFF & ((short) limit)));
        this.nameIndex.add(name, index);
    }

    /**
     * Links the end to the start registered under the same name by storing the end's insertion
     * index as that start's value; the start must have been added first.
     */
    final void addEnd(int position, String name) {
        int index = this.bookmarkEnds.insert(position, new NamedItem(name));
        this.getStart(this.indexOfName(name)).setValue(index);
    }

    /**
     * Layout: every start position as an int, then endPosition, then each start's end index and
     * limit as two shorts. Returns the bytes written, measured from the stream position. With
     * 4-byte ints and 2-byte shorts, two starts take 3*4 + 2*4 = 20 bytes. An empty list writes
     * nothing and returns 0.
     */
    private int writeStartEntries(BinaryWriter writer, int endPosition) throws Exception {
        if (this.bookmarkStarts.size() == 0) return 0;

        long pos = writer.getBaseStream().getPosition();

        // Always write the key/position first
        for (int i = 0; i < this.bookmarkStarts.size(); i++) {
            writer.writeInt(this.getStartPosition(i));
        }

        writer.writeInt(endPosition);

        // Now the bookmark data
        for (int i = 0; i < this.bookmarkStarts.size(); i++) {
            NamedCounter start = this.getStart(i);
            writer.writeShort((short) start.getValue());
            writer.writeShortValue((short) start.getLimit());
        }

        return (int) (writer.getBaseStream().getPosition() - pos);
    }

    /**
     * Uses the same position layout as the starts but has no per-entry data, since ends carry only
     * a position; n ends take n + 1 ints.
     */
    private int writeEndEntries(BinaryWriter writer, int endPosition) throws Exception {
        if (this.bookmarkEnds.size() == 0) return 0;

        long pos = writer.getBaseStream().getPosition();

        for (int i = 0; i < this.bookmarkEnds.size(); i++) {
            writer.writeInt(this.getEndPosition(i));
        }

        writer.writeInt(endPosition);

        return (int) (writer.getBaseStream().getPosition() - pos);
    }

    /**
     * Turns CounterMap's missing marker into -1.
     */
    private int indexOfName(String name) {
        int index = this.nameIndex.get(name);
        if (CounterMap.isMissing(index)) return -1;

        return index;
    }

    final TypedList<NamedCounter> getStarts() {
        return this.bookmarkStarts;
    }

    final TypedList<NamedItem> getEnds() {
        return this.bookmarkEnds;
    }

    /**
     * Handles one start record at a time while the starts table is read; it relies on
     * bookmarkNames and bookmarkEnds being filled already.
     */
    static final class StartReader implements RecordHandler {
        private ArrayList<String> pendingNames = new ArrayList<String>();
        private BookmarkTable owner;

        public StartReader(BookmarkTable owner) {
            this.owner = owner;
        }

        @Override
        public final void process(BinaryReader2 reader, int startPosition, int limitBkf) throws Exception {
            // The next name belongs to this start
            int nameIndex = owner.bookmarkStarts.size();
            // The name is chosen by how many starts exist so far, so the nth record gets the nth
            // name, or null once the names run out.
            String name = nameIndex < owner.bookmarkNames.size() ? owner.bookmarkNames.get(nameIndex) : null;

            short handle = reader.readShortKey();
            short length = reader.readShortValue();

            NamedCounter start = new NamedCounter(name, handle, 0xFFFF & ((int) length));

            // Insert the start at its position
            owner.bookmarkStarts.insert(startPosition, start);

            // Link BKF to BKL
            if (handle < 0 || handle >= owner.bookmarkEnds.size()) return;
            // If the end already has a name, that name is saved in pendingNames before this
            // start's name replaces it.
            NamedItem end = owner.getEnd(handle);

            if (end.getName() != null) ListUtil.add(pendingNames, end.getName());
            end.setName(name);
        }

        /**
         * Hands the saved names, in order, to ends that still have no name, searching from the
         * first end each time. It stops once no unnamed end is left, and any further saved names
         * go unused.
         */
        final void applyPendingNames() {
            // Give the displaced end names to ends that have no name yet
            for (int i = 0; i < pendingNames.size(); i++) {
                NamedItem end = this.findUnnamedEnd();
                if (end == null) return;

                end.setName(pendingNames.get(i));
            }
        }

        private NamedItem findUnnamedEnd() {
            for (int i = 0; i < owner.getEnds().size(); i++) {
                NamedItem end = owner.getEnds().getItem(i);

                if (end.getName() == null) return end;
            }
            return null;
        }
    }

    /**
     * Creates one unnamed end for each record of the ends table; the record's size is not read.
     */
    static final class EndCreator implements RecordHandler {
        private BookmarkTable owner;

        public EndCreator(BookmarkTable owner) {
            this.owner = owner;
        }

        @Override
        public final void process(BinaryReader2 reader, int position, int size) {
            NamedItem item = new NamedItem();
            owner.bookmarkEnds.insert(position, item);
        }
    }
}
