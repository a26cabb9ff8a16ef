/*
 * Reads, writes and queries a cmap subtable made of sequential groups, each mapping a run
 * startCode..endCode to glyphs that count up from startGlyph. The groups come either from read on
 * a big-endian stream or from a Format4Subtable's sorted mapping list. In the second case, runs
 * where both the code and the glyph rise by one are merged into one group. write serialises the
 * groups and patches the total length in at the end. getGlyphIndex and getCodePoints walk the
 * group array, so one of the two build paths must run first.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Format12Subtable extends CmapSubtable {
    private Format12Subtable.SequentialGroup[] groups;
    long language;

    Format12Subtable(int platformId, int encodingId, CmapTable table) {
        super((platformId), (encodingId), table);
    }

    Format12Subtable(Format4Subtable subtable) {
        super(subtable.getPlatformId(), subtable.getEncodingId(), subtable.getTable());
        buildGroups(subtable);
    }

    @Override
    void read(BigEndianReader reader) {
        // The first 32-bit field is read and discarded; the value after it is kept as language.
        reader.readUInt32();
        this.language = reader.readUInt32();
        // Each group takes 12 bytes (three 32-bit fields), so a count larger than the remaining
        // bytes divided by 12 cannot fit and is rejected before the array is allocated. For
        // example, 100 bytes left allow at most 8 groups.
        long numGroups = reader.readUInt32() & 4294967295L;
        long remaining = reader.getLength() - reader.getPosition();
        if (numGroups > remaining / 12L) {
            throw new IllegalArgumentException("Invalid cmap subtable group count");
        }
        this.groups = new Format12Subtable.SequentialGroup[(int) (numGroups & 4294967295L)];

        for (int i = 0; (long) i < (numGroups & 4294967295L); ++i) {
            this.groups[i] = new Format12Subtable.SequentialGroup();
            this.groups[i].startCode = reader.readUInt32();
            this.groups[i].endCode = reader.readUInt32();
            this.groups[i].startGlyph = reader.readUInt32();
        }

        super.read(reader);
    }

    @Override
    void write(byte[][] data, long[] formatOffset) {
        MemoryStream mem = new MemoryStream();

        try {
            BigEndianWriter writer = new BigEndianWriter(mem, true);

            try {
                // Header: format 12, a zero 16-bit field, a 32-bit length placeholder of 0 that is
                // overwritten below, then language and group count. That is 16 bytes before the 12
                // bytes per group.
                writer.writeUInt16(12);
                writer.writeUInt16(0);
                writer.writeUInt32Long(0L);
                writer.writeUInt32Long(this.language);
                writer.writeUInt32Long((long) this.groups.length);

                for (int i = 0; i < this.groups.length; ++i) {
                    writer.writeUInt32Long(this.groups[i].startCode);
                    writer.writeUInt32Long(this.groups[i].endCode);
                    writer.writeUInt32Long(this.groups[i].startGlyph);
                }

                // go back and fill in the length field
                formatOffset[0] = mem.getPosition();
                // Offset 4 is where the placeholder length starts, after the two 16-bit fields.
                // For example, two groups give 16 + 24 = 40 bytes.
                writer.setPosition(4L);
                writer.writeUInt32Long(formatOffset[0]);
            } finally {
                writer.dispose();
            }

            mem.close();
            data[0] = mem.toArray();
        } finally {
            mem.dispose();
        }

    }

    @Override
    public long getGlyphIndex(long ch) {
        // This is a linear scan, and a code inside a group maps by its offset from the start. For
        // example, group 0x41..0x5A starting at glyph 10 maps 'C' (0x43) to 12.
        for (int i = 0; i < this.groups.length; ++i) {
            if (ch >= (this.groups[i].startCode & 4294967295L) && ch <= (this.groups[i].endCode & 4294967295L)) {
                return (this.groups[i].startGlyph & 4294967295L) + ch - (this.groups[i].startCode & 4294967295L);
            }

            // The scan stops once ch is below the current group's start, which relies on groups
            // being in ascending code order. Codes in the gaps between groups fall through to 0.
            if (ch < (this.groups[i].endCode & 4294967295L) && ch < (this.groups[i].startCode & 4294967295L)) {
                break;
            }
        }

        return 0L;
    }

    @Override
    public ArrayList<Long> getCodePoints() {
        // Each group is expanded inclusively, so group 0x41..0x43 adds three entries, and a large
        // group yields an equally large list.
        ArrayList codePoints = new ArrayList();

        for (int i = 0; i < this.groups.length; ++i) {
            Format12Subtable.SequentialGroup sg = this.groups[i];
            long startCode = sg.startCode;
            long endCode = sg.endCode;

            for (long j = startCode; j <= endCode; ++j) {
                codePoints.add(Long.valueOf(j));
            }
        }

        return codePoints;
    }

    /**
     * Keys arrive in ascending order. The do-while keeps extending the current group while the
     * next code exists and maps to the expected glyph. When the run breaks, the current code
     * becomes endCode and isFirst makes the next key open a new group. For example, mappings
     * 65->5, 66->6, 68->7 give the groups 65..66 from glyph 5 and 68..68 from glyph 7.
     */
    private void buildGroups(Format4Subtable bmpSubtable) {
        this.language = 0L;
        SortedList mappings = bmpSubtable.getMappings();
        List groupList = new ArrayList();
        boolean isFirst = true;
        Format12Subtable.SequentialGroup sg = new Format12Subtable.SequentialGroup();
        Iterator iterator = mappings.getKeys().iterator();

        // consecutive code points with consecutive glyphs are merged into one group
        while (true) {
            long codePoint;
            long expectedGlyph;
            do {
                if (!iterator.hasNext()) {
                    // The last group is always closed before this point: the final key has no
                    // successor in the list, so the while test fails and sets its endCode. An
                    // empty mapping list gives an empty array.
                    this.groups = (Format12Subtable.SequentialGroup[]) groupList.toArray(new Format12Subtable.SequentialGroup[0]);
                    return;
                }

                codePoint = ((Long) iterator.next()).longValue();
                if (isFirst) {
                    isFirst = false;
                    sg = new Format12Subtable.SequentialGroup();
                    sg.startCode = codePoint;
                    sg.startGlyph = ((Long) mappings.get_Item(Long.valueOf(codePoint))).longValue();
                    groupList.add(sg);
                }

                // This is the glyph that codePoint + 1 must map to for the run to continue.
                expectedGlyph = sg.startGlyph + (codePoint - sg.startCode) + 1L;
            } while (mappings.containsKey(Long.valueOf(codePoint + 1L)) && ((Long) mappings.get_Item(Long.valueOf(codePoint + 1L))).longValue() == expectedGlyph);

            sg.endCode = codePoint;
            isFirst = true;
        }
    }

    /**
     * Holds one group as unsigned 32-bit values widened to long.
     */
    private static class SequentialGroup {
        public long startCode;
        public long endCode;
        public long startGlyph;

        private SequentialGroup() {
        }
    }
}
