/*
 * Reads a subtable that maps one- and two-byte character codes through 256 per-byte keys and a set
 * of groups. Each group covers a range of codes and points into a shared run of glyph IDs. read
 * must run first: it fills groupIndexByByte, groups, baseOffset and glyphIds, and getGlyphIndex
 * needs all four to turn a character's bytes into a group and then an entry of glyphIds.
 * mapCharacter tries every char value.
 */
package com.belvovio.editor.internal.shared.platform.core.internal.cmap;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontTable;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.LongHorMetric;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.HmtxTable;
import com.belvovio.editor.internal.c.a.e.internal.fontregistry.CharToGlyphMap;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.CharMetrics;
import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Maps characters to glyphs using byte encoding.
 */
public class Format2Subtable extends CmapSubtable {
    private long baseOffset;
    private int[] groupIndexByByte = new int[256];
    private GroupEntry[] groups;
    private int[] glyphIds;

    // Registers a factory so that typed arrays of GroupEntry can be created.
    static {
        // Runs once at class load, so the factory is registered before read creates the typed
        // groups array through TypeHelper and ArrayHelper.
        TypeHelper.registerFactory(GroupEntry.class, new ValueSource() {
            public GroupEntry createEntry() {
                return new GroupEntry();
            }

            @Override
            public Object get() {
                return createEntry();
            }
        });
    }

    public Format2Subtable(int platformId, int encodingId, FontTable fontFile) {
        super(platformId, encodingId, fontFile);
    }

    @Override
    public void read(BigEndianReader reader) {
        reader.readUInt16(); // table size
        reader.readUInt16(); // language

        // Only the keys are kept, so the table's size is the number of distinct key values, which
        // sets how many groups follow: all 256 keys at 0 give one group, keys 0 and 8 give two.
        Hashtable2 hashtable = new Hashtable2();

        for (int i = 0; i < 256; i++) {
            this.groupIndexByByte[i] = (int) (reader.readUInt16() & 0xffff);
            hashtable.set(this.groupIndexByByte[i], null);
        }

        this.groups = (GroupEntry[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.getType(GroupEntry.class),
                hashtable.size()));
        long maxEnd = 0;

        // Starts above any possible group start, so the loop can lower it to the smallest one.
        this.baseOffset = reader.getStream().getLength() - 1;

        long start;
        long end;

        for (int i = 0; i < this.groups.length; i++) {
            this.groups[i] = new GroupEntry();
            this.groups[i].startCode = reader.readUInt16();
            this.groups[i].glyphCount = reader.readUInt16();
            this.groups[i].idDelta = reader.readInt16();
            this.groups[i].offset = reader.readUInt16();
            // glyphOffset is the stream position just after this group's four fields; a group's
            // glyph IDs begin offset bytes past it and take two bytes each.
            this.groups[i].glyphOffset = reader.getStream().getPosition();

            start = reader.getStream().getPosition() + (groups[i].offset & 0xffff);
            end = reader.getStream().getPosition() + (groups[i].offset & 0xffff) + (this.groups[i].glyphCount & 0xffff) * 2L;

            if (start < this.baseOffset) {
                this.baseOffset = start;
            }

            if (end > maxEnd) {
                maxEnd = end;
            }
        }

        // One array holds every group's glyph IDs, from the lowest start to the highest end:
        // starts 100 and 120 with ends 110 and 130 give 15 entries, read from position 100.
        this.glyphIds = new int[(int) ((maxEnd - this.baseOffset) / 2)];
        reader.getStream().seek(this.baseOffset, 0);

        for (long i = 0; i < this.glyphIds.length; i++) {
            this.glyphIds[(int) i] = (int) reader.readUInt16();
        }

        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char charCode) {
        char ch = charCode;
        byte[] bytes = ByteConverter2.getBytes((short) ch);

        if (!isNotBig5Encoding()) {
            bytes = getCharBytes(ch);
        }

        byte lowByte = bytes[0];
        byte highByte;
        int lowOrder;

        if (bytes.length > 1) {
            // Each group record read is 8 bytes, so a key divided by 8 gives a group index. Group
            // 0 means the first byte is itself the code looked up; otherwise the second byte is.
            lowOrder = this.groupIndexByByte[lowByte & 0x00ff] / 8;

            if (lowOrder == 0) {
                highByte = lowByte;
            } else {
                highByte = bytes[1];
            }
        } else {
            lowOrder = 0;
            highByte = lowByte;
        }

        GroupEntry group = this.groups[lowOrder].copy();

        if (((int) group.startCode & 0xffff) > ((int) highByte & 0x00ff) || ((int) highByte & 0x00ff) >= ((int) group.startCode & 0xffff) + ((int) group.glyphCount & 0xffff)) {
            return 0;
        }

        // This is the group's first ID, counted from baseOffset in 16-bit units, plus the code's
        // place in the group. With that start 20 bytes past baseOffset, startCode 0x40 and byte
        // 0x42, it gives 10 + 2 = 12.
        int offset = (int) ((group.glyphOffset + (group.offset & 0xffff) - this.baseOffset) / 2 + ((highByte & 0x00ff) - (group.startCode & 0xffff)));
        int glyphIndex = ((int) this.glyphIds[offset]) & 0xffff;

        // The stored value is decremented first, and only a nonzero result gets idDelta added
        // modulo 65536: a stored 5 with idDelta 10 gives 14, while a stored 1 gives 0.
        if (--glyphIndex != 0) {
            glyphIndex = (glyphIndex + group.idDelta) % 65536;
        }

        return glyphIndex;
    }

    @Override
    public CharToGlyphMap mapCharacter(HmtxTable horizontalMetrics) {
        CharToGlyphMap charMap = new CharToGlyphMap(((com.belvovio.editor.internal.c.a.e.internal.fontregistry.CmapTable) getFontFile()).hasSymbolCmap());

        for (char charCode = 0; charCode <= 65535; charCode++) {
            int glyphIndex = getGlyphIndex(charCode);
            if (glyphIndex > 0) {
                LongHorMetric metric = horizontalMetrics.getMetric(glyphIndex).copy();
                CharMetrics charMetrics = new CharMetrics(charCode, glyphIndex, metric.advanceWidth & 0xffff, metric.leftSideBearing);

                charMap.addSubtable(charMetrics);

                if (charMetrics.getAdvanceWidth() == 0) {
                    charMap.setFallback(charMetrics);
                }
            }

            // A char never exceeds 65535, so the loop condition alone would wrap to 0 and never
            // end; this break stops it after the last code.
            if (charCode >= 65535) {
                break;
            }
        }

        return charMap;
    }

    /**
     * One group as read: the code range it covers, the delta for its glyph IDs, and where its IDs
     * start in the stream.
     */
    private static class GroupEntry extends PropertyBase {
        public int startCode;
        public int glyphCount;
        public short idDelta;
        public int offset;
        public long glyphOffset;

        public GroupEntry() {}

        public void copyTo(Format2Subtable.GroupEntry target) {
            GroupEntry result = target == null ? new Format2Subtable.GroupEntry() : target;

            (result).startCode = startCode;
            (result).glyphCount = glyphCount;
            (result).idDelta = idDelta;
            (result).offset = offset;
            (result).glyphOffset = glyphOffset;
        }

        public Format2Subtable.GroupEntry copy() {
            GroupEntry copy = new GroupEntry();
            copyTo(copy);

            return copy;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsEntry(Format2Subtable.GroupEntry value) {
            return value.startCode == startCode &&
                    value.glyphCount == glyphCount &&
                    value.idDelta == idDelta &&
                    value.offset == offset &&
                    value.glyphOffset == glyphOffset;
        }

        /**
         * Equal only to another GroupEntry whose five fields all match.
         */
        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.areSame(null, obj))
                return false;

            if (ObjectHelper.areSame(this, obj))
                return true;

            if (!(obj instanceof Format2Subtable.GroupEntry))
                return false;

            return equalsEntry((Format2Subtable.GroupEntry) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object obj) {
            copyTo((Format2Subtable.GroupEntry) obj);
        }
    }
}
