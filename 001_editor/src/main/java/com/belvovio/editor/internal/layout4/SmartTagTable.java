/*
 * Holds a document's smart-tag data: tag ids, ordered lists of start and end boundaries,
 * definitions that pair a uri with an element under a link id, a shared string table, and one
 * property table per tag whose code arrays index that string table. The reading constructor seeks
 * to each section recorded in s.tables (first is the offset, second the byte length) and reads
 * ids, starts, ends, and then the definitions, strings and tags. writeTo writes the same sections
 * in the same order and stores each section's offset and length back into s.tables. addSmartTag
 * opens a tag and updateSmartTag closes it, cross-linking its start and end entries by index.
 * merge folds another table in, and addPosition appends a closing boundary and recounts the
 * overlap values.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PositionMap;

import java.util.ArrayList;
import java.util.HashMap;

final class SmartTagTable {
    private EdgeList mTagIds = new EdgeList();
    private StartList mTagStarts = new StartList();
    private EndList mTagEnds = new EndList();
    private IntKeyMap<HyperlinkInfo2> mDefinitions = new IntKeyMap<HyperlinkInfo2>();
    private ArrayList<String> mStrings = new ArrayList<String>();
    private ArrayList<CodeRangeTable> mTags = new ArrayList<CodeRangeTable>();
    /**
     * Maps each SmartTag added through addSmartTag to the index its start received in mTagStarts,
     * which updateSmartTag later looks up.
     */
    private PositionMap<SmartTag> mSmartTags = new PositionMap<SmartTag>();
    /**
     * Keyed by the uri and element strings joined with no separator, so that equal pairs reuse one
     * definition.
     */
    private HashMap<String, HyperlinkInfo2> mDefinitionsByKey = new HashMap<String, HyperlinkInfo2>();
    /**
     * Maps each string to its index in mStrings, so getOrAddString can reuse an existing entry.
     */
    private CounterMap mStringIndex = new CounterMap();
    private IWarningCallback mWarningCallback;
    private static boolean initialized = false;

    SmartTagTable() {
    }

    SmartTagTable(DocVersionUtils s, BinaryReader2 r, IWarningCallback callback) throws Exception {
        // A zero-length tag id section means the document has no smart tags, so the table stays
        // empty and no warning callback is kept.
        if (s.tables.tagIdsInfo.second == 0) {
            return;
        }
        mWarningCallback = callback;
        readTagIds(r, s.tables.tagIdsInfo);
        mTagStarts.readFrom(r, s.tables.tagStartsInfo);
        mTagIds.getCount();
        mTagStarts.getItemCount();
        mTagEnds.readFrom(r, s.tables.tagEndsInfo);
        mTagIds.getCount();
        mTagEnds.getItemCount();
        // The definitions section holds the definitions, the strings and the per-tag tables, and
        // its tag count comes from mTagIds, so tag ids must be read first.
        readTagsSection(r, s.tables.definitionsInfo);
    }

    private void readTagIds(BinaryReader2 r, IntPair3 info) throws Exception {
        if (info.second == 0) {
            return;
        }
        // The layout is a three-short header whose middle value is the count, then for each entry
        // a short, the tag id, and two ints that are skipped.
        r.getBaseStream().seek(info.first);
        r.readShort();
        short count = r.readShort();
        r.readShort();
        for (int i = 0; i < count; i++) {
            r.readShort();
            int tagId = r.readInt();
            mTagIds.add(tagId);
            r.readInt();
            r.readInt();
        }
    }

    private void readTagsSection(BinaryReader2 r, IntPair3 info) throws Exception {
        if (info.second == 0) {
            return;
        }
        r.getBaseStream().seek(info.first);
        // The three subsections follow one another with no offsets of their own, so they must be
        // read in this order.
        this.readDefinitions(r);
        this.readStrings(r);
        this.readTags(r);
    }

    private void readDefinitions(BinaryReader2 r) throws Exception {
        int count = r.readInt();
        for (int i = 0; i < count; i++) {
            HyperlinkInfo2 info = new HyperlinkInfo2(r);
            // Each definition is stored under its own link id, which the tables' formatId values
            // refer to.
            mDefinitions.set(info.linkId, info);
        }
    }

    private void readStrings(BinaryReader2 r) throws Exception {
        // Header: two 16-bit values and a reserved 32-bit value precede the string count.
        r.readShort();
        r.readShort();
        r.readInt();
        int count = r.readInt();
        for (int i = 0; i < count; i++) {
            ListUtil.add(mStrings, readString(r));
        }
    }

    private void readTags(BinaryReader2 r) throws Exception {
        // One property table is read for each tag id, in the same order as the ids.
        int count = mTagIds.getCount();
        for (int i = 0; i < count; i++) {
            ListUtil.add(mTags, new CodeRangeTable(r));
        }
    }

    final void writeTo(DocVersionUtils s, BinaryWriter o) throws Exception {
        // Each section records its start offset and its byte length; a length of 0 is what the
        // reading side treats as an absent section.
        s.tables.tagIdsInfo.first = (int) o.getBaseStream().position();
        s.tables.tagIdsInfo.second = writeTagIds(o);
        s.tables.tagStartsInfo.first = (int) o.getBaseStream().position();
        s.tables.tagStartsInfo.second = mTagStarts.writeTo(o);
        s.tables.tagEndsInfo.first = (int) o.getBaseStream().position();
        s.tables.tagEndsInfo.second = mTagEnds.writeTo(o);
        s.tables.definitionsInfo.first = (int) o.getBaseStream().position();
        s.tables.definitionsInfo.second = writeTagsSection(o);
    }

    private int writeTagIds(BinaryWriter o) throws Exception {
        if (mTagIds.getCount() == 0) {
            return 0;
        }
        // The length is 6 header bytes plus 14 bytes for each entry (a short and three ints), so 3
        // tag ids take 48 bytes.
        int num = (int) o.getBaseStream().position();
        o.writeInt16((short) -1);
        o.writeShort((short) mTagIds.getCount());
        o.writeShort((short) 0);
        for (int i = 0; i < mTagIds.getCount(); i++) {
            o.writeShort((short) 6);
            o.writeInt(mTagIds.get(i));
            o.writeInt(0);
            o.writeInt(0);
        }
        return (int) o.getBaseStream().position() - num;
    }

    private int writeTagsSection(BinaryWriter o) throws Exception {
        // With no definitions, this section, including its strings and tags, is not written and
        // its length is recorded as 0.
        if (mDefinitions.getCount() == 0) {
            return 0;
        }
        int num = (int) o.getBaseStream().position();
        this.writeDefinitions(o);
        // The strings are sorted before any are written, so the indices stored in the tag tables
        // match the order on disk.
        this.sortStrings();
        this.writeStrings(o);
        this.writeTags(o);
        return (int) o.getBaseStream().position() - num;
    }

    // Sorts the string table and remaps every tag's string indices to the new order.
    private void sortStrings() {
        // Each code is mapped back to its string and then to that string's position in the sorted
        // copy; for example, with strings ["b", "a"], code 0 ("b") becomes 1.
        ArrayList sorted = ListUtil.copyOf(mStrings);
        java.util.Collections.sort(sorted);
        for (CodeRangeTable table : mTags) {
            for (int i = 0; i < table.firstCodes.length; i++) {
                String from = mStrings.get(table.firstCodes[i]);
                String to = mStrings.get(table.secondCodes[i]);
                int newI = sorted.indexOf(from);
                int newJ = sorted.indexOf(to);
                table.firstCodes[i] = newI;
                table.secondCodes[i] = newJ;
            }
        }
        mStrings = sorted;
    }

    private void writeDefinitions(BinaryWriter o) throws Exception {
        o.writeInt(mDefinitions.getCount());
        for (HyperlinkInfo2 d : mDefinitions.values()) {
            d.write(o);
        }
    }

    private void writeStrings(BinaryWriter o) throws Exception {
        // This header mirrors the three values readStrings skips before the count.
        o.writeInt16((short) 12);
        o.writeInt16((short) 256);
        o.writeInt(0);
        o.writeInt(mStrings.size());
        for (String s : mStrings) {
            writeString(o, s);
        }
    }

    private void writeTags(BinaryWriter o) throws Exception {
        for (CodeRangeTable tag : mTags) {
            tag.writeTo(o);
        }
    }

    final void addSmartTag(int position, SmartTag tag) {
        // Ids are numbered from 1001 in order of addition, so the first tag gets 1001 and the
        // second 1002.
        int tagId = 1001 + mTagIds.getCount();
        mTagIds.add(tagId);
        TagStart start = new TagStart();
        int index = mTagStarts.insert(position, start);
        mSmartTags.put(tag, index);
        HyperlinkInfo2 link = this.getOrAddDefinition(tag.getUri(), tag.getElement());
        // The table is sized to the property count; each property's name and value are stored as
        // string-table indices at the same slot.
        CodeRangeTable table = new CodeRangeTable(link.linkId, tag.getProperties().getCount());
        ListUtil.add(mTags, table);
        int i = 0;
        for (CustomXmlProperty prop : tag.getProperties()) {
            table.firstCodes[i] = this.getOrAddString(prop.getName());
            table.secondCodes[i] = this.getOrAddString(prop.getValue());
            i++;
        }
    }

    final void updateSmartTag(int position, SmartTag tag) {
        // The tag must have been registered by addSmartTag first; otherwise the lookup fails and
        // an IllegalArgumentException is thrown.
        int tagIndex = mSmartTags.indexOf(tag);
        if (PositionMap.isNotFound(tagIndex)) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: smartTag");
        }
        ShortPairWriter end = new ShortPairWriter();
        // The end entry stores its start's index, and the start entry stores the new end's index,
        // linking the pair in both directions.
        end.lineWidth = tagIndex;
        int index = mTagEnds.insert(position, end);
        TagStart start = mTagStarts.get(tagIndex);
        start.kind = index;
    }

    final void merge(SmartTagTable other, int rangeOffset) {
        // Indices taken from other are offset by this table's tag count and positions by
        // rangeOffset; for example, with 2 tags here, an incoming id of 1001 is stored as 1003.
        // The TagStart, CodeRangeTable and end objects from other are changed in place and then
        // held by this table as well.
        int tagIdsOffset = mTagIds.getCount();
        for (int i = 0; i < other.mTagStarts.getItemCount(); i++) {
            mTagIds.add(tagIdsOffset + other.getTagId(i));
            TagStart start = other.mTagStarts.get(i);
            start.kind += tagIdsOffset;
            int pos = other.mTagStarts.getBoundary(i);
            mTagStarts.insert(rangeOffset + pos, start);
            CodeRangeTable table = other.getTag(i);
            // The link id is remapped through the uri and tag to this table's definition, and each
            // string code is remapped through this table's string index.
            HyperlinkInfo2 link = other.getDefinition(table.formatId);
            table.formatId = this.getOrAddDefinition(link.uri, link.tag).linkId;
            ListUtil.add(mTags, table);
            for (int j = 0; j < table.firstCodes.length; j++) {
                String firstStr = other.getString(table.firstCodes[j]);
                table.firstCodes[j] = this.getOrAddString(firstStr);
                String secondStr = other.getString(table.secondCodes[j]);
                table.secondCodes[j] = this.getOrAddString(secondStr);
            }
        }
        for (int i = 0; i < other.mTagEnds.getItemCount(); i++) {
            ShortPairWriter end = other.mTagEnds.get(i);
            end.lineWidth += tagIdsOffset;
            int pos = other.mTagEnds.getBoundary(i);
            mTagEnds.insert(rangeOffset + pos, end);
        }
    }

    private HyperlinkInfo2 getOrAddDefinition(String uri, String tag) {
        String key = uri + tag;
        HyperlinkInfo2 existing = MapUtil.get(mDefinitionsByKey, key);
        if (existing == null) {
            // Link ids are numbered from 1 in order of creation.
            int linkId = mDefinitions.getCount() + 1;
            existing = new HyperlinkInfo2(linkId, uri, tag);
            mDefinitions.put(existing.linkId, existing);
            MapUtil.put(mDefinitionsByKey, key, existing);
        }
        return existing;
    }

    private int getOrAddString(String s) {
        // An existing string keeps its index; a new one is appended, and its index is recorded for
        // later lookups.
        int stringIdx = mStringIndex.get(s);
        if (!CounterMap.isNotFound(stringIdx)) {
            return stringIdx;
        }
        ListUtil.add(mStrings, s);
        stringIdx = mStrings.size() - 1;
        mStringIndex.add(s, stringIdx);
        return stringIdx;
    }

    final void addPosition(int position) {
        // A table with no tags gets no closing boundary.
        if (mTagIds.getCount() == 0) {
            return;
        }
        mTagStarts.add(position);
        mTagEnds.add(position);
        // The values are recounted only after both lists have the new boundary, because each count
        // pairs the j-th start with the j-th end.
        this.updateStartFlags();
        this.updateEndFlags();
    }

    // Counts, for each start, the ranges that are empty or contain its position.
    private void updateStartFlags() {
        // For each start position, this counts the ranges, formed from the j-th start and j-th
        // end, that are empty or contain it; for example, a start at 4 inside ranges (0, 10) and
        // (2, 6) gets 2.
        int count = mTagStarts.getItemCount();
        for (int i = 0; i < count; i++) {
            int pos = mTagStarts.getBoundary(i);
            TagStart start = mTagStarts.get(i);
            start.value = 0;
            for (int j = 0; j < count; j++) {
                IntRange2 range = new IntRange2(mTagStarts.getBoundary(j), mTagEnds.getBoundary(j));
                if (range.isEmpty() || range.contains(pos)) {
                    start.value++;
                }
                // Range j is counted before this test, so the scan stops just after the first
                // range that starts past the position.
                if (range.getStart() > pos) {
                    break;
                }
            }
        }
    }

    // Counts, for each end, the non-empty ranges that contain its position.
    private void updateEndFlags() {
        int count = mTagEnds.getItemCount();
        for (int i = 0; i < count; i++) {
            int pos = mTagEnds.getBoundary(i);
            ShortPairWriter end = mTagEnds.get(i);
            end.lineCount = 0;
            for (int j = 0; j < count; j++) {
                IntRange2 range = new IntRange2(mTagStarts.getBoundary(j), mTagEnds.getBoundary(j));
                // Unlike the start count, empty ranges are not counted here.
                if (!range.isEmpty() && range.contains(pos)) {
                    end.lineCount++;
                }
                if (range.getStart() > pos) {
                    break;
                }
            }
        }
    }

    private int getTagId(int i) {
        return mTagIds.get(i);
    }

    final CodeRangeTable getTag(int i) {
        if (i >= mTags.size()) {
            // An index past the loaded tables is reported through the callback with code 10, and
            // null is returned.
            WarningHelper.warn(mWarningCallback, 10, "Invalid smart tag at index {0}, removed.", new Object[]{Integer.valueOf(i)});
            return null;
        }
        return mTags.get(i);
    }

    final HyperlinkInfo2 getDefinition(int i) {
        return mDefinitions.get(i);
    }

    final String getString(int i) {
        // A code outside the string table reads as the empty string.
        if (i < 0 || i >= mStrings.size()) {
            return "";
        }
        return mStrings.get(i);
    }

    /**
     * A property bag string: a 16-bit word whose low 15 bits count the characters and whose high
     * bit marks 8-bit ANSI text, then the characters (UTF-16LE otherwise).
     */
    static String readString(BinaryReader2 r) throws Exception {
        // For example, a word of 0x8005 reads 5 bytes through CodePages.getEncoding(false), while
        // 0x0005 reads 10 bytes as UTF-16LE.
        int word = r.readUInt16() & 0xFFFF;
        int count = word & 0x7FFF;
        if ((word & 0x8000) != 0) {
            byte[] data = r.readBytes(count);
            return CodePages.getEncoding(false).getString(data, 0, data.length);
        }
        return new String(r.readBytes(count * 2), java.nio.charset.StandardCharsets.UTF_16LE);
    }

    /**
     * Writes value as readString reads it, always as UTF-16LE; null is written as the empty string.
     */
    static void writeString(BinaryWriter o, String value) throws Exception {
        String text = value == null ? "" : value;
        // The high bit stays clear, so readString will decode the text as UTF-16LE.
        o.writeUInt16(text.length() & 0x7FFF);
        o.writeBytes(text.getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
    }

    /** The bytes writeString takes for value: the 16-bit count and two bytes a character. */
    static int getStringSize(String value) {
        // For example, "abc" takes 2 + 6 = 8 bytes, and null takes 2.
        return 2 + 2 * (value == null ? 0 : value.length());
    }

    final StartList getTagStarts() {
        // Returns the live list, so changes made through it affect this table.
        return mTagStarts;
    }

    final EndList getTagEnds() {
        return mTagEnds;
    }
}
