/*
 * Subsets a TrueType glyf table read through a shared BinaryReader2. buildGlyphs copies the
 * requested glyphs into a new outline stream, renumbers composite component references and pulls
 * in any glyphs they reference, then writes the matching location index table. loadGlyphOutlines
 * instead decodes each glyph's points into GlyphPathBuilder objects. Both public methods first
 * call readGlyphOffsets, which fills glyphOffsets for the private readers and writers that follow.
 * The reader's stream position is shared state that every private method moves, so component
 * recursion saves and restores it. The output streams stay null until buildGlyphs runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.IntList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

import java.util.HashMap;
import java.util.Map;

/**
 Combines the output of the glyph subsetting.
*/
public class GlyfTableSubsetter {
    /**
     * Source of the font bytes; each read first seeks to an absolute position built from a table
     * record offset.
     */
    private BinaryReader2 reader;
    /**
     * Selects the location table format, both when reading offsets and when writing the new index
     * table.
     */
    private boolean shortOffsets;
    /**
     * Byte offsets of each glyph record relative to the glyf table start; entry i+1 marks where
     * glyph i ends.
     */
    private int[] glyphOffsets;
    /**
     * Start offset of each written glyph in outlineStream, plus one closing end offset.
     */
    private IntList outputIndex;
    /**
     * Holds the new location index table built from outputIndex, not glyph data.
     */
    private MemoryStream2 glyphStream;
    private MemoryStream2 outlineStream;
    /**
     * Receives each glyph's hints in the same order as the glyphs in outlineStream.
     */
    private MemoryStream2 hintStream;

    public MemoryStream2 getGlyphStream() {
        return glyphStream;
    }

    public MemoryStream2 getOutlineStream() {
        return outlineStream;
    }

    public MemoryStream2 getHintStream() {
        return hintStream;
    }

    public GlyfTableSubsetter(BinaryReader2 reader, boolean shortOffsets) {
        this.reader = reader;
        this.shortOffsets = shortOffsets;
    }

    /**
     Subsets the glyph table and returns the number of glyphs written.
    */
    public int buildGlyphs(TableRecord locaRecord, TableRecord glyfRecord, GlyphRequest glyphRequests, GenericDictionary<Integer, Integer> glyphIdMap) {
        // Offsets must be loaded first because writeGlyphs seeks by them; writeIndexTable then
        // needs the outputIndex that writeGlyphs fills.
        readGlyphOffsets(locaRecord);
        writeGlyphs(glyfRecord, glyphRequests, glyphIdMap);

        writeIndexTable();
        // outputIndex holds one start offset per glyph plus the closing end offset, so three
        // written glyphs leave four entries and return 3; glyphs added through composite
        // references are counted.
        return outputIndex.getCount() - 1;
    }

    /**
     Returns path builders for the glyph outlines, keyed by their subset index.
    */
    public Map<Integer, GlyphPathBuilder> loadGlyphOutlines(TableRecord locaRecord, TableRecord glyfRecord, GenericDictionary<Integer, Integer> glyphIdMap, int unitsPerEm) {
        readGlyphOffsets(locaRecord);

        Map<Integer, GlyphPathBuilder> glyphPathBuilders = new HashMap<Integer, GlyphPathBuilder>();
        // Inversion turns original id to subset index into subset index to original id; each
        // result is keyed by loop position, which equals the subset index when the map's values
        // were inserted as 0, 1, 2 and so on.
        GenericDictionary<Integer, Integer> glyphOrder = invertMap(glyphIdMap);

        for (int index = 0; index < glyphOrder.size(); index++) {
            // A fresh builder per glyph, so composite components add their points only to their
            // parent's builder.
            GlyphPathBuilder path = new GlyphPathBuilder(unitsPerEm);
            readGlyph(glyphOrder.getValues().get_Item(index), glyfRecord, path);

            glyphPathBuilders.put(index, path);
        }

        return glyphPathBuilders;
    }

    private void readGlyph(int glyphIndex, TableRecord glyfRecord, GlyphPathBuilder path) {
        // A componentIndex of -1 marks a top-level glyph, the only level at which composite
        // records are expanded.
        readGlyphRecord(glyphIndex, glyfRecord, path, -1);
    }

    /**
     * Dispatches on the contour count: negative means a composite record, positive a simple
     * outline, and zero adds nothing. The last index has no following offset, so its emptiness is
     * not checked and its record is read.
     */
    private void readGlyphRecord(int glyphIndex, TableRecord glyfRecord, GlyphPathBuilder path, int componentIndex) {
        // Skip glyph indices outside the location table.
        if (glyphIndex < 0 || glyphIndex >= glyphOffsets.length)
            return;

        // Check if the glyph record is empty.
        if (glyphIndex < glyphOffsets.length - 1 && glyphOffsets[glyphIndex] == glyphOffsets[glyphIndex + 1])
            return;

        // After this seek and the rewind, the stream sits at the record start again, because
        // readCoordinates and readContours both read the contour count themselves.
        reader.getStream().setPosition(glyfRecord.offset + glyphOffsets[glyphIndex]);
        short numberOfContours = reader.readInt16();
        reader.getStream().setPosition(reader.getStream().getPosition() - 2);

        // A composite reached as a component is skipped, so only one level of components is
        // followed.
        if (numberOfContours < 0 && componentIndex < 0)
            readCoordinates(path, glyfRecord);
        else if (numberOfContours > 0)
            readContours(path);
    }

    /**
     * Walks the component list of a composite glyph, setting the path's transform and offset
     * before each component's outline is read into the same builder.
     */
    private void readCoordinates(GlyphPathBuilder path, TableRecord glyfRecord) {
        // Skip the number of contours and the bounding box.
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();

        int index = 0;

        while (true) {
            float xx;
            float xy;
            float yx;
            float yy;
            int arg1;
            int arg2;

            // Only the low 16 bits of each read are kept for the flags and the component glyph id.
            int flags = reader.readUInt32() & 0xFFFF;
            int componentGlyphId = reader.readUInt32() & 0xFFFF;

            // With the words flag the arguments are 16-bit, signed when they are xy offsets and
            // unsigned point numbers otherwise; without it they are single bytes with the same
            // signed or unsigned choice.
            if ((flags & CompositeFlags.ARG_1_AND_2_ARE_WORDS) != 0) {
                if ((flags & CompositeFlags.ARGS_ARE_XY_VALUES) != 0) {
                    arg1 = reader.readInt16();
                    arg2 = reader.readInt16();
                } else {
                    arg1 = reader.readUInt32();
                    arg2 = reader.readUInt32();
                }
            } else {
                if ((flags & CompositeFlags.ARGS_ARE_XY_VALUES) != 0) {
                    arg1 = reader.readSByte();
                    arg2 = reader.readSByte();
                } else {
                    arg1 = reader.readByte();
                    arg2 = reader.readByte();
                }
            }

            // Identity transform by default; the three scale flags are tested in this order, so
            // only the first one set is read.
            xx = yy = 1;
            xy = yx = 0;
            if ((flags & CompositeFlags.WE_HAVE_A_SCALE) != 0) {
                xx = yy = readF2Dot14();
            } else if ((flags & CompositeFlags.WE_HAVE_AN_X_AND_Y_SCALE) != 0) {
                xx = readF2Dot14();
                yy = readF2Dot14();
            } else if ((flags & CompositeFlags.WE_HAVE_A_TWO_BY_TWO) != 0) {
                xx = readF2Dot14();
                xy = readF2Dot14();
                yx = readF2Dot14();
                yy = readF2Dot14();
            }

            // Set before the recursive read so the component's points are added under this
            // transform.
            path.getPath().setTransform(xx, xy, yx, yy);

            // Point-matching arguments are read to advance the stream but are not applied to the
            // path.
            if ((flags & CompositeFlags.ARGS_ARE_XY_VALUES) != 0) {
                path.getPath().setOffset(arg1, arg2);
            }

            // Read the index glyph and then reset the stream.
            long savedPosition = reader.getStream().getPosition();
            // Passing index, which is at least 0, keeps nested composites from being expanded; the
            // saved position lets the loop continue with the next component after the recursion
            // has seeked elsewhere.
            readGlyphRecord(componentGlyphId, glyfRecord, path, index);
            reader.getStream().setPosition(savedPosition);

            // The last component is followed by optional instructions, which are skipped so the
            // stream ends past this record.
            if ((flags & CompositeFlags.MORE_COMPONENTS) == 0) {
                if ((flags & CompositeFlags.WE_HAVE_INSTRUCTIONS) != 0) {
                    int instructionLength = reader.readUInt32() & 0xFFFF;
                    reader.readBytes(instructionLength);
                }
                break;
            }

            index++;
        }
    }

    /**
     * Reads a simple glyph record: end points, flags, then x and y values, and adds each point to
     * the path, marking the point that closes each contour.
     */
    private void readContours(GlyphPathBuilder path) {
        short numberOfContours = reader.readInt16();

        // Read the metadata.
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();

        // Read the ending points.
        int[] endPts = new int[numberOfContours];
        for (int i = 0; i < numberOfContours; i++) {
            endPts[i] = reader.readUInt32() & 0xFFFF;
        }

        // Calculate the number of points.
        int pointCount = 0;
        for (int i = 0; i < endPts.length; i++) {
            // The count is one more than the largest end point so far; with endPts [3, 7] the loop
            // gives 4 and then 8.
            pointCount = 1 + (pointCount < endPts[i] ? endPts[i] : pointCount);
        }

        // Skip the instructions.
        int instructionLength = reader.readUInt32() & 0xFFFF;
        reader.readBytes(instructionLength);

        // Read the flags.
        byte[] flags = new byte[pointCount];
        // When flagBits[3] is set, the next byte repeats this flag for that many following points;
        // a repeat of 2 fills i, i+1 and i+2, and the copies stop at pointCount so a large count
        // cannot overrun the array.
        for (int i = 0; i < pointCount; i++) {
            byte flag = reader.readByte();
            flags[i] = flag;

            if (ConversionUtils2.decodeFlags(flags[i])[3]) {
                int repeat = reader.readByte() & 0xFF;
                for (int j = 0; j < repeat && i + 1 < pointCount; j++) {
                    i++;
                    flags[i] = flag;
                }
            }
        }

        // Read the x-coordinates.
        int[] xCoords = new int[pointCount];
        for (int i = 0; i < pointCount; i++) {
            boolean[] flagBits = ConversionUtils2.decodeFlags(flags[i]);

            // With flagBits[1] set the value is one unsigned byte whose sign comes from
            // flagBits[4]; otherwise a set flagBits[4] keeps the array's initial 0 and a clear one
            // reads a signed 16-bit value.
            if (flagBits[1]) {
                xCoords[i] = (reader.readByte() & 0xFF) * (flagBits[4] ? 1 : -1);
            } else {
                xCoords[i] = flagBits[4] ? xCoords[i] : reader.readInt16();
            }
        }

        // Read the y-coordinates.
        int[] yCoords = new int[pointCount];
        for (int i = 0; i < pointCount; i++) {
            boolean[] flagBits = ConversionUtils2.decodeFlags(flags[i]);

            // Same rule as the x pass, using flagBits[2] for the byte form and flagBits[5] for the
            // sign or reuse.
            if (flagBits[2]) {
                yCoords[i] = (reader.readByte() & 0xFF) * (flagBits[5] ? 1 : -1);
            } else {
                yCoords[i] = flagBits[5] ? yCoords[i] : reader.readInt16();
            }
        }

        int contourIndex = 0;
        for (int i = 0; i < pointCount; i++) {
            boolean[] flagBits = ConversionUtils2.decodeFlags(flags[i]);
            // contourIndex moves past each end point as it is reached, so endPts [3, 7] mark
            // points 3 and 7 as contour ends.
            boolean endOfContour = contourIndex < endPts.length && endPts[contourIndex] == i;
            if (endOfContour)
                contourIndex++;

            path.getPath().addPoint(xCoords[i], yCoords[i], flagBits[0], endOfContour);
        }
    }

    /**
     Reads a 2.14 fixed-point value: a signed 2-bit integer plus a 14-bit fraction.
    */
    private float readF2Dot14() {
        // The arithmetic shift keeps the sign, giving an integer part from -2 to 1; 0x7000 gives 1
        // + 0x3000/0x4000 = 1.75 and 0xC000 gives -1.0.
        short value = reader.readInt16();
        return (value >> 14) + (value & 0x3FFF) / (float)0x4000;
    }

    private void readGlyphOffsets(TableRecord locaRecord) {
        reader.getStream().setPosition(locaRecord.offset);

        // Short entries store half the byte offset, so they are doubled: a stored 16 becomes 32.
        // The entry count comes from the table length at 2 or 4 bytes per entry.
        if (shortOffsets) {
            int count = locaRecord.length / 2;
            glyphOffsets = new int[count];

            for (int i = 0; i < count; i++) {
                glyphOffsets[i] = (reader.readUInt32() & 0xFFFF) * 2;
            }
        } else {
            int count = locaRecord.length / 4;
            glyphOffsets = new int[count];

            for (int i = 0; i < count; i++) {
                glyphOffsets[i] = reader.readInt32();
            }
        }
    }

    private void writeIndexTable() {
        glyphStream = new MemoryStream2();
        BigEndianWriter indexWriter = new BigEndianWriter(glyphStream);

        // Short entries are halved back to match readGlyphOffsets, so an odd offset would lose its
        // low bit.
        if (shortOffsets) {
            for (int i = 0; i < outputIndex.getCount(); i++) {
                indexWriter.writeInt16(outputIndex.getItem(i) / 2);
            }
        } else {
            for (int i = 0; i < outputIndex.getCount(); i++) {
                indexWriter.writeInt32(outputIndex.getItem(i));
            }
        }
    }

    /**
     * Copies each subset glyph's record into outlineStream, recording its start offset in
     * outputIndex and writing its hints into hintStream.
     */
    private void writeGlyphs(TableRecord glyfRecord, GlyphRequest glyphRequests, GenericDictionary<Integer, Integer> glyphIdMap) {
        GenericDictionary<Integer, Integer> glyphOrder = invertMap(glyphIdMap);

        this.outputIndex = new IntList();
        this.outlineStream = new MemoryStream2();
        BigEndianWriter outlineWriter = new BigEndianWriter(this.outlineStream);

        // Start building the hint table.
        this.hintStream = new MemoryStream2();
        BigEndianWriter hintWriter = new BigEndianWriter(this.hintStream);

        // glyphOrder.size() is read on each pass, so glyphs appended by composite references below
        // are copied before the loop ends.
        for (int i = 0; i < glyphOrder.size(); i++) {
            // The start offset is recorded before writing, so a missing or empty glyph gets an
            // entry equal to the next one, which marks it as empty.
            this.outputIndex.add((int)outlineWriter.getStream().getPosition());

            int glyphIndex = glyphOrder.getValues().get_Item(i);
            int glyphLength = 0;
            // Ids outside the location table, and the last entry, which has no end offset, are
            // written as empty.
            if (glyphIndex >= 0 && glyphIndex + 1 < glyphOffsets.length) {
                reader.getStream().setPosition(glyfRecord.offset + glyphOffsets[glyphIndex]);
                glyphLength = glyphOffsets[glyphIndex + 1] - glyphOffsets[glyphIndex];
            }

            // Check if the glyph has any contents.
            if (glyphLength > 0) {
                short numberOfContours = reader.readInt16();
                // Composite records are rebuilt piece by piece so component ids can be renumbered;
                // simple records are copied whole.
                if (numberOfContours < 0) {
                    outlineWriter.writeInt16(numberOfContours);

                    // Copy the four bounding box values.
                    byte[] header = reader.readBytes(8);
                    outlineWriter.writeBytes(header, 0, header.length);

                    int componentFlags;
                    do {
                        componentFlags = reader.readUInt32() & 0xFFFF;
                        outlineWriter.writeInt16(componentFlags);

                        int glyphId = reader.readUInt32() & 0xFFFF;
                        Object[] valueHolder = new Object[]{0};
                        int mappedIndex;
                        // valueHolder receives the subset index when the original id is already
                        // mapped.
                        if (glyphIdMap.tryGetValue(glyphId, valueHolder)) {
                            // We've seen this glyph already.
                            mappedIndex = (int)valueHolder[0];
                        } else {
                            // Assign the next free index to the referenced glyph.
                            mappedIndex = glyphOrder.getKeys().get_Item(glyphOrder.size() - 1) + 1;
                            // Adding to both maps makes later references reuse this index and lets
                            // the outer loop copy the new glyph; the caller's glyphIdMap changes
                            // too. With subset indices 0 to 4, the new glyph gets 5.
                            glyphIdMap.addItem(glyphId, mappedIndex);
                            glyphOrder.addItem(mappedIndex, glyphId);
                        }

                        // Arguments and transform are copied unchanged, sized from the flags by
                        // getCompositeArgSize.
                        byte[] argumentBytes = reader.readBytes(getCompositeArgSize(componentFlags));

                        // Rewrite the index to its new subset equivalent.
                        outlineWriter.writeInt16(mappedIndex);
                        outlineWriter.writeBytes(argumentBytes, 0, argumentBytes.length);

                    } while ((componentFlags & CompositeFlags.MORE_COMPONENTS) != 0);

                    // Check if instructions are present.
                    if ((componentFlags & CompositeFlags.WE_HAVE_INSTRUCTIONS) != 0) {
                        // Load the instructions.
                        int instructionLength = reader.readUInt32() & 0xFFFF;
                        // Instructions follow only the last component, so the final flags left by
                        // the loop decide whether they exist.
                        byte[] instructionBytes = reader.readBytes(instructionLength);

                        // Store the instructions.
                        outlineWriter.writeInt16(instructionLength);
                        outlineWriter.writeBytes(instructionBytes, 0, instructionBytes.length);
                    }
                } else {
                    // Use a byte-for-byte copy here.
                    // Rewind the stream two bytes to copy the number of contours.
                    reader.getStream().setPosition(reader.getStream().getPosition() - 2);
                    // glyphLength covers the whole record starting at its contour count.
                    byte[] glyphBytes = reader.readBytes(glyphLength);

                    outlineWriter.writeBytes(glyphBytes, 0, glyphBytes.length);
                }

                if (ConversionUtils2.needsPadding(outlineWriter.getStream().getPosition())) {
                    // Write a padding byte.
                    outlineWriter.writeByte((byte)0);
                }
            }

            // Write out the glyph hints.
            glyphRequests.getGlyph(glyphIndex).getHints().write(hintWriter);
        }

        // Closing end offset, so the last glyph's length can be taken from consecutive entries.
        outputIndex.add((int)outlineWriter.getStream().getPosition());
    }

    /**
     Returns the number of bytes used by the composite glyph arguments and transform.
    */
    private static int getCompositeArgSize(int flags) {
        // Two bytes for byte arguments or four for words, plus 2, 4 or 8 for the transform; word
        // arguments with a two-by-two matrix give 4 + 8 = 12.
        int size = (flags & CompositeFlags.ARG_1_AND_2_ARE_WORDS) != 0 ? 4 : 2;

        if ((flags & CompositeFlags.WE_HAVE_A_SCALE) != 0) {
            size += 2;
        } else if ((flags & CompositeFlags.WE_HAVE_AN_X_AND_Y_SCALE) != 0) {
            size += 4;
        } else if ((flags & CompositeFlags.WE_HAVE_A_TWO_BY_TWO) != 0) {
            size += 8;
        }

        return size;
    }

    /**
     * Swaps keys and values, keeping the input's entry order.
     */
    private static GenericDictionary<Integer, Integer> invertMap(GenericDictionary<Integer, Integer> glyphIdMap) {
        GenericDictionary<Integer, Integer> inverted = new GenericDictionary<Integer, Integer>();

        for (int i = 0; i < glyphIdMap.size(); i++) {
            int key = glyphIdMap.getKeys().get_Item(i);
            inverted.addItem(glyphIdMap.getValues().get_Item(i), key);
        }

        return inverted;
    }

    /**
     Flags used by the composite glyphs.
    */
    @Flags
    private static final class CompositeFlags extends EnumBase {
        /**
         If this is set, the arguments are 16-bit (uint16 or int16);
         otherwise, they are bytes (uint8 or int8).
        */
        public static final int ARG_1_AND_2_ARE_WORDS = 1;

        /**
         If this is set, the arguments are signed xy values; otherwise, they are unsigned point indices.
        */
        public static final int ARGS_ARE_XY_VALUES = 2;

        /**
         For the `xy` values if the preceding is true.
        */
        public static final int ROUND_XY_TO_GRID = 1 << 2;

        /**
         This indicates that there is a simple scale for the component.
         Otherwise, `scalex = scaley = 1.0`.
        */
        public static final int WE_HAVE_A_SCALE = 1 << 3;

        /**
         Reserved.
        */
        public static final int RESERVED = 1 << 4;

        /**
         Indicates at least one more glyph after this one.
        */
        public static final int MORE_COMPONENTS = 1 << 5;

        /**
         The `scalex` and `scaley` values are different.
        */
        public static final int WE_HAVE_AN_X_AND_Y_SCALE = 1 << 6;

        /**
         There is a two by two transformation that will be used to scale the component.
        */
        public static final int WE_HAVE_A_TWO_BY_TWO = 1 << 7;

        /**
         Following the last component are instructions for the composite character.
        */
        public static final int WE_HAVE_INSTRUCTIONS = 1 << 8;

        /**
         If set, this forces the aw and lsb (and rsb) for the composite to be equal to those from this component glyph.
        */
        public static final int USE_MY_METRICS = 1 << 9;

        /**
         * Bits 11 and 12 are not tested anywhere in this class, and bit 10 has no constant here.
         */
        public static final int SCALED_COMPONENT_OFFSET = 1 << 11;
        public static final int UNSCALED_COMPONENT_OFFSET = 1 << 12;

        static {
            // Register the flag names for lookup.
            EnumBase.register(new EnumBase.EnumRegistration(GlyfTableSubsetter.CompositeFlags.class, Integer.class) {
                {
                    // Each registered value must equal the constant of the same name above.
                    addValue("ARG_1_AND_2_ARE_WORDS", 1L);
                    addValue("ARGS_ARE_XY_VALUES", 2L);
                    addValue("ROUND_XY_TO_GRID", 4L);
                    addValue("WE_HAVE_A_SCALE", 8L);
                    addValue("RESERVED", 16L);
                    addValue("MORE_COMPONENTS", 32L);
                    addValue("WE_HAVE_AN_X_AND_Y_SCALE", 64L);
                    addValue("WE_HAVE_A_TWO_BY_TWO", 128L);
                    addValue("WE_HAVE_INSTRUCTIONS", 256L);
                    addValue("USE_MY_METRICS", 512L);
                    addValue("SCALED_COMPONENT_OFFSET", 2048L);
                    addValue("UNSCALED_COMPONENT_OFFSET", 4096L);
                }
            });
        }
    }
}
