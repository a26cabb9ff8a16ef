/*
 * Rewrites the glyph data of a TrueType-style font for a chosen set of glyphs, and can also decode
 * glyph outlines. subset reads the old loca offsets, copies each chosen glyph's glyf bytes and
 * hmtx metric in new-index order while renumbering composite components, then builds a new loca
 * table. The three output streams are read through getters afterwards. The caller's map goes from
 * old glyph index to new index and is swapped internally so that work proceeds by new index.
 * readGlyphs uses the same offsets to decode simple and composite outlines into Glyph objects, and
 * both paths share one reader and its stream position.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.IntList;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.IntRounding;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.SortedList2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.HashSet;
import java.util.Set;

public class GlyphSubsetter {
    /**
     * Shared by every read path; methods seek explicitly before reading because nested reads move
     * its position.
     */
    private final BigEndianReader reader;
    /**
     * Selects the loca format: 16-bit entries holding offset/2, or 32-bit entries holding the byte
     * offset itself.
     */
    private final boolean shortOffsets;
    /**
     * Byte offset of each old glyph from the start of glyf, with one more entry than glyphs, so a
     * glyph's length is the next entry minus its own.
     */
    private int[] glyphOffsets;
    /**
     * New loca offsets filled by writeGlyphs: one per output glyph plus a final end offset.
     */
    private IntList locaOffsets;
    /**
     * Indices of composite glyphs whose components are being read, used to stop a glyph from
     * recursively including itself.
     */
    private final Set<Integer> glyphsBeingRead = new HashSet<Integer>();

    private MemoryStream locaOutput;

    /**
     * Null until subset has run.
     */
    public final MemoryStream getLocaOutput() {
        return locaOutput;
    }

    private MemoryStream glyfOutput;

    public final MemoryStream getGlyfOutput() {
        return glyfOutput;
    }

    private MemoryStream hmtxOutput;

    public final MemoryStream getHmtxOutput() {
        return hmtxOutput;
    }

    /**
     * The reader must already be positioned over the whole font, since table offsets are applied
     * as absolute stream positions.
     */
    public GlyphSubsetter(BigEndianReader reader, boolean shortOffsets) {
        this.reader = reader;
        this.shortOffsets = shortOffsets;
    }

    /// <returns>New number of glyphs.</returns>
    public final int subset(TableRecord locaRecord, TableRecord glyfRecord, HmtxTable hmtxTable,
                            SortedList2 glyphMap) {
        // The order matters: writeGlyphs needs glyphOffsets from readLocaOffsets, and
        // writeLocaTable needs the locaOffsets that writeGlyphs fills; glyphMap may grow with
        // composite components along the way.
        readLocaOffsets(locaRecord);
        writeGlyphs(glyfRecord, hmtxTable, glyphMap);
        writeLocaTable();
        // locaOffsets holds a trailing end offset, so the glyph count is one less; for example 5
        // entries means 4 glyphs.
        return locaOffsets.getCount() - 1;
    }

    /**
     * Returns one Glyph per map entry, keyed by its position in the swapped map; outlineDepth is
     * only passed on to each Glyph.
     */
    public final Hashtable2 readGlyphs(TableRecord locaRecord, TableRecord glyfRecord, SortedList2 glyphMap, int outlineDepth) {
        readLocaOffsets(locaRecord);
        glyphsBeingRead.clear();
        Hashtable2 glyphs = new Hashtable2();
        // After the swap, each value is an old glyph index, visited in new-index order.
        glyphMap = copyGlyphIndexMap(glyphMap);

        for (int i = 0; i < glyphMap.getCount(); i++) {
            Glyph glyph = new Glyph(outlineDepth);
            readGlyph(TypeHelper.castTo(glyphMap.getValue(i), int.class).intValue(), glyfRecord, glyph);
            glyphs.set(Integer.valueOf(i), glyph);
        }

        return glyphs;
    }

    private void readGlyph(int glyphIndex, TableRecord glyfRecord, Glyph glyph) {
        // Seeks to the glyph's start, then peeks at the contour count and steps back 2 bytes so
        // the chosen reader parses the full header itself.
        reader.getStream().setPosition(glyfRecord.offset + glyphOffsets[glyphIndex]);
        short numberOfContours = reader.readInt16();
        reader.getStream().setPosition(reader.getStream().getPosition() - 2);

        if (numberOfContours < 0) {
            // The index stays in the set only while its components are read; the finally block
            // removes it even if reading throws, so later glyphs are not skipped.
            glyphsBeingRead.add(Integer.valueOf(glyphIndex));
            try {
                readCompositeGlyph(glyph, glyfRecord);
            } finally {
                glyphsBeingRead.remove(Integer.valueOf(glyphIndex));
            }
        } else {
            readSimpleGlyph(glyph);
        }
    }

    private void readCompositeGlyph(Glyph glyph, TableRecord glyfRecord) {
        // Read header.
        reader.readInt16(); // numberOfContours
        // The four bounding-box values are read only to advance the stream.
        reader.readInt16(); // Ignored - boundingBox
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();

        // Read components.
        int flags;
        do {
            // Each component record holds flags, glyph index, two arguments sized by argsAreWords,
            // then optional scale values.
            flags = reader.readUInt16() & 0xffff;
            int componentGlyphIndex = reader.readUInt16() & 0xffff;

            int dx, dy;
            if ((flags & CompositeGlyphFlags.argsAreWords) != 0) {
                dx = reader.readUInt16() & 0xffff;
                dy = reader.readUInt16() & 0xffff;
            } else {
                dx = reader.readByte() & 0xff;
                dy = reader.readByte() & 0xff;
            }

            // The scale values are read but not applied.
            if ((flags & CompositeGlyphFlags.weHaveAScale) != 0) {
                // Scale values are read only to move past them: 2, 4 or 8 bytes depending on which
                // scale flag is set.
                readF2Dot14();
            } else if ((flags & CompositeGlyphFlags.weHaveXAndYScale) != 0) {
                readF2Dot14();
                readF2Dot14();
            } else if ((flags & CompositeGlyphFlags.weHaveTwoByTwo) != 0) {
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
            }

            // Reading a component's glyph seeks elsewhere, so this position is restored before the
            // next component record.
            long pos = reader.getStream().getPosition(); // Save this position.

            // Composite glyphs include other glyphs, so read them into the same glyph.
            if ((flags & CompositeGlyphFlags.argsAreXyValues) != 0
                    && (flags & CompositeGlyphFlags.roundXyToGrid) != 0) {
                // An offset is applied only when both argsAreXyValues and roundXyToGrid are set.
                glyph.getOutline().setOffset((short) dx * 10, dy);
            }
            // The component's points are added to the same Glyph; indices outside glyphOffsets and
            // glyphs already being read are skipped, which breaks cycles such as A including B
            // including A.
            if (componentGlyphIndex < glyphOffsets.length
                    && !glyphsBeingRead.contains(Integer.valueOf(componentGlyphIndex))) {
                readGlyph(componentGlyphIndex, glyfRecord, glyph);
            }

            reader.getStream().setPosition(pos); // Restore position for next component. 
        } while ((flags & CompositeGlyphFlags.moreComponents) != 0);

        // The flags of the last component decide whether an instruction block follows; it is
        // skipped.
        if ((flags & CompositeGlyphFlags.weHaveInstructions) != 0) {
            int length = reader.readUInt16() & 0xffff; // instructionLength
            reader.readBytes(length);
        }
    }


    private void readSimpleGlyph(Glyph glyph) {
        short numberOfContours = reader.readInt16();
        reader.readInt16(); // Ignored - boundingBox
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();

        // Each entry is the index of a contour's last point.
        int[] contourEnds = new int[numberOfContours];

        for (int i = 0; i < contourEnds.length; i++)
            contourEnds[i] = reader.readUInt16() & 0xffff;

        // Number of points will be the end of the last contour.
        int pointCount = 0;
        // Produces the largest end index plus one; for ends 3 and 7 the count becomes 4 and then
        // 8.
        for (int i = 0; i < contourEnds.length; i++)
            pointCount = 1 + (pointCount < contourEnds[i] ? contourEnds[i] : pointCount);

        int length = reader.readUInt16() & 0xffff; // instructionLength
        reader.readBytes(length);

        byte[] flags = new byte[pointCount];

        // Read flags; flag bit 3 means a repeat count follows.
        for (int i = 0; i < pointCount; i++) {
            byte b = reader.readByte();
            flags[i] = b;

            if (IntRounding.toFlagBits(flags[i])[3]) {

                int repeats = reader.readByte() & 0xff;
                for (int r = 0; r < repeats; r++)
                    flags[++i] = b;
            }
        }

        // Read X coordinates.
        int[] xPositions = new int[pointCount];

        // Bit 1 means a one-byte magnitude whose sign is positive when bit 4 is set, so byte 5
        // gives 5 or -5; with bit 1 clear and bit 4 set no bytes are read and the entry stays 0,
        // otherwise a signed 16-bit value follows. Values are stored as read, not summed.
        for (int i = 0; i < pointCount; i++) {
            boolean[] flagValues = IntRounding.toFlagBits(flags[i]);
            if (flagValues[1])
                xPositions[i] = (reader.readByte() & 0xff) * (flagValues[4] ? 1 : -1);
            else
                xPositions[i] = flagValues[4] ? xPositions[i] : (int) reader.readInt16();
        }

        // Read Y coordinates.
        int[] yPositions = new int[pointCount];

        // Same scheme as X, using bits 2 and 5.
        for (int i = 0; i < pointCount; i++) {
            boolean[] flagValues = IntRounding.toFlagBits(flags[i]);
            if (flagValues[2])
                yPositions[i] = (reader.readByte() & 0xff) * (flagValues[5] ? 1 : -1);
            else
                yPositions[i] = flagValues[5] ? yPositions[i] : (int) reader.readInt16();
        }

        // Build contours.
        int contourEndIndex = 0;
        // A point closes a contour when its index equals the next pending end index; bit 0 of the
        // flags is passed as the point's on-curve flag.
        for (int i = 0; i < pointCount; i++) {
            boolean[] flagValues = IntRounding.toFlagBits(flags[i]);
            boolean endOfContour = contourEnds[contourEndIndex] == i;
            if (endOfContour)
                contourEndIndex++;
            glyph.getOutline().addPoint(xPositions[i], yPositions[i], flagValues[0],
                    endOfContour);
        }
    }

    /**
     * The arithmetic shift of the 16-bit value yields the signed integer part from the top two
     * bits; callers discard the result.
     */
    private float readF2Dot14() {
        short value = reader.readInt16();
        return (float) (value >> 14) + ((value & 0x3FFF) / ((1 << 14) - 1));
    }

    private void readLocaOffsets(TableRecord locaRecord) {
        reader.getStream().setPosition(locaRecord.offset);

        if (shortOffsets) {
            // Short entries store half the offset, so they are doubled here; a 20-byte table gives
            // 10 entries, meaning 9 glyphs.
            glyphOffsets = new int[locaRecord.length / 2];

            for (int i = 0; i < glyphOffsets.length; i++)
                glyphOffsets[i] = (reader.readUInt16() & 0xffff) * 2;
        } else {
            glyphOffsets = new int[locaRecord.length / 4];

            for (int i = 0; i < glyphOffsets.length; i++)
                glyphOffsets[i] = reader.readInt32();
        }
    }


    /**
     * Uses the same format as the source: short entries write each offset halved, so the offsets
     * must be even to survive the division.
     */
    private void writeLocaTable() {
        locaOutput = new MemoryStream();
        BigEndianWriter writer = new BigEndianWriter(locaOutput);

        int count = locaOffsets.getCount();

        if (shortOffsets) {
            for (int i = 0; i < count; i++)
                writer.writeUInt16(locaOffsets.getItem(i) / 2);
        } else {
            for (int i = 0; i < count; i++)
                writer.writeUInt32(locaOffsets.getItem(i));
        }
    }

    private void writeGlyphs(TableRecord glyfRecord, HmtxTable hmtxTable, SortedList2 glyphMap) {
        // Iterated by new index; entries appended here during the loop are still visited because
        // the bound is re-read each pass.
        SortedList2 newToOldMap = copyGlyphIndexMap(glyphMap);
        locaOffsets = new IntList();
        glyfOutput = new MemoryStream();
        BigEndianWriter glyfWriter = new BigEndianWriter(glyfOutput);
        hmtxOutput = new MemoryStream();
        BigEndianWriter hmtxWriter = new BigEndianWriter(hmtxOutput);

        for (int i = 0; i < newToOldMap.getCount(); i++) {
            // Recorded before the glyph is written, so a glyph of zero length shares its offset
            // with the next glyph.
            locaOffsets.add((int) glyfWriter.getStream().getPosition());

            int oldGlyphIndex = TypeHelper.castTo(newToOldMap.getValue(i), int.class).intValue();
            reader.getStream().setPosition(glyfRecord.offset + glyphOffsets[oldGlyphIndex]);
            // Empty glyphs write no glyf bytes but still get a loca entry and an hmtx metric.
            int glyphLength = glyphOffsets[oldGlyphIndex + 1] - glyphOffsets[oldGlyphIndex];

            if (glyphLength > 0) {
                short numberOfContours = reader.readInt16();

                if (numberOfContours < 0) {
                    // Composite glyphs are copied field by field because each component's glyph
                    // index must be rewritten.
                    glyfWriter.writeUInt16(numberOfContours);

                    // Copy xMin, yMin, xMax, yMax.
                    byte[] coordinates = reader.readBytes(8);
                    glyfWriter.writeBytes(coordinates, 0, coordinates.length);

                    // Write components.
                    int flags;
                    do {
                        flags = reader.readUInt16() & 0xffff;
                        glyfWriter.writeUInt16(flags); // Write flags to glyf.


                        // Read original glyph index and then convert it.
                        int oldGlyphIndex2 = reader.readUInt16() & 0xffff;
                        Object newGlyphIndexObject = glyphMap.get(oldGlyphIndex2);
                        int newGlyphIndex;

                        if (newGlyphIndexObject != null) {
                            newGlyphIndex = TypeHelper.castTo(newGlyphIndexObject, int.class).intValue();
                        } else {
                            // A component not yet in the map gets the index after the last new
                            // index and is added to both maps, so it is copied later in this same
                            // loop.
                            newGlyphIndex = newToOldMap.getKey(newToOldMap.getCount() - 1) + 1;
                            glyphMap.add(oldGlyphIndex2, Integer.valueOf(newGlyphIndex));
                            newToOldMap.add(newGlyphIndex, Integer.valueOf(oldGlyphIndex2));
                        }

                        // Read arguments.
                        int argsLength = getCompositeArgSize(flags);

                        byte[] args = reader.readBytes(argsLength);

                        // Write new glyph index and arguments to glyf.
                        glyfWriter.writeUInt16(newGlyphIndex);
                        glyfWriter.writeBytes(args, 0, args.length);
                    } while ((flags & CompositeGlyphFlags.moreComponents) != 0);

                    // Copy instructions.
                    if ((flags & CompositeGlyphFlags.weHaveInstructions) != 0) {
                        int length = reader.readUInt16() & 0xffff; // instructionLength
                        byte[] instructions = reader.readBytes(length);
                        glyfWriter.writeUInt16(length);
                        glyfWriter.writeBytes(instructions, 0, instructions.length);
                    }
                } else {
                    // Simple glyphs contain no glyph references, so the whole record, including
                    // the 2 bytes just peeked, is copied verbatim.
                    reader.getStream().setPosition(reader.getStream().getPosition() - 2);

                    // Copy simple glyph.
                    byte[] glyphData = reader.readBytes(glyphLength);
                    glyfWriter.writeBytes(glyphData, 0, glyphData.length);
                }

                // Pad with one zero byte when the current position requires it.
                if (IntRounding.needsPadding(glyfWriter.getStream().getPosition()))
                    glyfWriter.writeByte((byte) 0);
            }

            // Metrics are written in new-index order, looked up by the old index.
            hmtxTable.getMetric(oldGlyphIndex).duplicate().writeTo(hmtxWriter);
        }
        // The final end offset, which lets the last glyph's length be computed.
        locaOffsets.add((int) glyfWriter.getStream().getPosition());
    }


    /**
     * Byte count after the glyph index in a component record; for example flags 0x0009 (word
     * arguments plus one scale) give 4 + 2 = 6.
     */
    private static int getCompositeArgSize(int flags) {
        int argsLength;

        if ((flags & CompositeGlyphFlags.argsAreWords) != 0)
            argsLength = 4;
        else
            argsLength = 2;

        if ((flags & CompositeGlyphFlags.weHaveAScale) != 0)
            argsLength += 2;
        else if ((flags & CompositeGlyphFlags.weHaveXAndYScale) != 0)
            argsLength += 4;
        else if ((flags & CompositeGlyphFlags.weHaveTwoByTwo) != 0)
            argsLength += 8;

        return argsLength;
    }

    /**
     * Bit masks for the flag word of each composite glyph component, registered with the Enum
     * helper under the TrueType flag names and the same values.
     */
    @TypeAnnotation
    private static final class CompositeGlyphFlags extends Enum
    {
        /// <summary>
        /// If this is set, the arguments are 16-bit;
        /// otherwise, they are bytes.
        /// </summary>
        public static final int argsAreWords = 0x0001;

        public static final int argsAreXyValues = 0x0002;

        public static final int roundXyToGrid = 0x0004;

        public static final int weHaveAScale = 0x0008;

        public static final int reserved = 0x0010;

        /**
         * Both composite readers loop over component records while this bit is set.
         */
        public static final int moreComponents = 0x0020;

        public static final int weHaveXAndYScale = 0x0040;

        public static final int weHaveTwoByTwo = 0x0080;

        public static final int weHaveInstructions = 0x0100;

        public static final int useMyMetrics = 0x0200;

        static {
            Enum.register(new Enum.FlaggedEnum(CompositeGlyphFlags.class, Integer.class) {
                {
                    addConstant("ARG_1_AND_2_ARE_WORDS", 1L);
                    addConstant("ARGS_ARE_XY_VALUES", 2L);
                    addConstant("ROUND_XY_TO_GRID", 4L);
                    addConstant("WE_HAVE_A_SCALE", 8L);
                    addConstant("RESERVED", 16L);
                    addConstant("MORE_COMPONENTS", 32L);
                    addConstant("WE_HAVE_AN_X_AND_Y_SCALE", 64L);
                    addConstant("WE_HAVE_A_TWO_BY_TWO", 128L);
                    addConstant("WE_HAVE_INSTRUCTIONS", 256L);
                    addConstant("USE_MY_METRICS", 512L);
                }
            });
        }
    }

    // Returns a new map with the keys and values of the given map swapped.
    private static SortedList2 copyGlyphIndexMap(SortedList2 glyphIndexMap) {
        SortedList2 glyphIndexMapCopy = new SortedList2();
        int count = glyphIndexMap.getCount();

        for (int i = 0; i < count; i++) {
            // Each old-to-new entry becomes new-to-old; values are cast to int to serve as keys.
            int key = glyphIndexMap.getKey(i);
            Object value = glyphIndexMap.getValue(i);
            glyphIndexMapCopy.add(TypeHelper.castTo(value, int.class).intValue(), Integer.valueOf(key));
        }

        return glyphIndexMapCopy;
    }
}
