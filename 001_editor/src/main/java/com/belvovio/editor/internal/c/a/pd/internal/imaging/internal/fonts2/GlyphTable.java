/*
 * Reads a glyph offset table into glyphOffsets and then either rewrites a chosen set of glyphs or
 * decodes their outlines. parse copies each mapped glyph's bytes into a fresh glyf stream, copies
 * its metrics into an hmtx stream and writes the new offsets into a loca stream. loadGlyphPaths
 * instead decodes each mapped glyph into a GlyphPathBuilder. Every step seeks the shared
 * EndianReader's source explicitly before reading, so the reader position is state that each
 * method moves and must restore where a caller continues reading. The three stream getters return
 * null until parse has run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.textio.IntList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import java.util.HashSet;
import java.util.Set;

class GlyphTable {
    /**
     * Shared reader whose source position is set before each table or glyph read.
     */
    private final EndianReader stream;
    /**
     * Selects the loca entry width: halved 16-bit values when true, plain 32-bit values otherwise;
     * it governs both reading and writing.
     */
    private final boolean shortOffsets;
    /**
     * Glyph indices on the current composite recursion path; readGlyph uses it to stop cycles.
     */
    private final Set<Integer> glyphsInProgress = new HashSet<Integer>();
    /**
     * Byte offsets of each glyph relative to the glyf table start; entry i+1 marks the end of
     * glyph i, so it needs one entry more than the glyph count.
     */
    private int[] glyphOffsets;
    /**
     * Output offset of each written glyph, plus a final end entry added after the last glyph.
     */
    private IntList locations;
    private MemoryStream2 locaStream;
    private MemoryStream2 glyfStream;
    private MemoryStream2 hmtxStream;

    MemoryStream2 getLocaStream() {
        return locaStream;
    }

    MemoryStream2 getGlyfStream() {
        return glyfStream;
    }

    MemoryStream2 getHmtxStream() {
        return hmtxStream;
    }

    GlyphTable(EndianReader stream, boolean shortOffsets) {
        this.stream = stream;
        this.shortOffsets = shortOffsets;
    }

    /**
     * The result is one less than the number of locations because of the trailing end entry; for
     * example, three written glyphs give four locations and return 3. buildGlyphs may add
     * composite components to mapping, and those raise the count.
     */
    int parse(TableHeader loca, TableHeader glyf, HorizontalMetricsTable hmtx, ObjectList mapping) {
        readOffsets(loca);
        buildGlyphs(glyf, hmtx, mapping);
        writeLoca();
        return locations.getCount() - 1;
    }

    /**
     * Paths are keyed by the position of each entry in the mapping, not by glyph number, and each
     * builder gets the same size.
     */
    AttributeMap loadGlyphPaths(TableHeader loca, TableHeader glyf, ObjectList mapping, int size) {
        readOffsets(loca);
        AttributeMap paths = new AttributeMap();

        ObjectList dynamicMapping = copyMapping(mapping);
        for (int index = 0; index < dynamicMapping.getCount(); index++) {
            GlyphPathBuilder builder = new GlyphPathBuilder(size);
            readGlyph(TypeHelper.<Integer>cast(dynamicMapping.getKey(index), int.class), glyf, builder);
            paths.put(index, builder);
        }
        return paths;
    }

    /**
     * Both branches size the array from the table length, so a loca table of 12 bytes yields 6
     * short entries or 3 long ones.
     */
    private void readOffsets(TableHeader table) {
        this.stream.getSource().setPosition(table.offset);
        if (this.shortOffsets) {
            // Short offsets are stored divided by two.
            int count = table.length / 2;
            this.glyphOffsets = new int[count];
            for (int i = 0; i < count; i++) {
                // A stored value of 7 becomes byte offset 14.
                this.glyphOffsets[i] = (this.stream.readIntRaw() & 0xFFFF) * 2;
            }
        } else {
            int count2 = table.length / 4;
            this.glyphOffsets = new int[count2];
            for (int i2 = 0; i2 < count2; i2++) {
                this.glyphOffsets[i2] = this.stream.readInt();
            }
        }
    }

    /**
     * The loop bound rereads dynamicMapping.getCount() on each pass, so entries appended for
     * composite components are also copied before the loop ends.
     */
    private void buildGlyphs(TableHeader glyf, HorizontalMetricsTable hmtx, ObjectList mapping) {
        int nieghbourGlyphIndex;
        ObjectList dynamicMapping = copyMapping(mapping);
        this.locations = new IntList();
        this.glyfStream = new MemoryStream2();
        EndianWriter glyfWriter = new EndianWriter(this.glyfStream);
        this.hmtxStream = new MemoryStream2();
        EndianWriter hmtxWriter = new EndianWriter(this.hmtxStream);
        final Stream2 input = this.stream.getSource();
        Stream2 output = glyfWriter.getStream();
        for (int index = 0; index < dynamicMapping.getCount(); index++) {
            // The location is recorded before any bytes are written, so an empty glyph gets the
            // same offset as the glyph after it.
            this.locations.add((int) output.getPosition());
            final int mappedIndex = TypeHelper.<Integer>cast(dynamicMapping.getKey(index), int.class);
            // The sum is widened to long so that a large table offset plus a glyph offset cannot
            // overflow int.
            input.setPosition(((long) glyf.offset) + ((long) this.glyphOffsets[mappedIndex]));
            int length = this.glyphOffsets[mappedIndex + 1] - this.glyphOffsets[mappedIndex];
            // Zero length means an empty glyph: no glyf bytes are written, but its metrics are
            // still copied below.
            if (length > 0) {
                short header = this.stream.readShort();
                // A negative contour count marks a composite glyph, whose component indices must
                // be renumbered rather than copied verbatim.
                if (header < 0) {
                    glyfWriter.writeShort(header);
                    // The eight bytes after the contour count are the bounding box, copied
                    // unchanged.
                    byte[] buffer = this.stream.readBytes(8);
                    glyfWriter.writeBytes(buffer, 0, buffer.length);
                    int flags;
                    do {
                        flags = this.stream.readIntRaw();
                        glyfWriter.writeShort(flags);
                        int glyphIndex = this.stream.readIntRaw();
                        Object value = mapping.find(glyphIndex);
                        if (value != null) {
                            nieghbourGlyphIndex = TypeHelper.<Integer>cast(value, int.class);
                        } else {
                            nieghbourGlyphIndex = dynamicMapping.getValue(dynamicMapping.getCount() - 1) + 1;
                            mapping.put(glyphIndex, nieghbourGlyphIndex);
                            dynamicMapping.put(nieghbourGlyphIndex, glyphIndex);
                        }
                        // Only the argument and transform bytes are read here, because the
                        // component index was already consumed and is written out renumbered.
                        byte[] arguments = this.stream.readBytes(compositeArgSize(flags));
                        glyfWriter.writeShort(nieghbourGlyphIndex);
                        glyfWriter.writeBytes(arguments, 0, arguments.length);
                    } while ((flags & 32) != 0);
                    if ((CompositeFlags.WE_HAVE_INSTRUCTIONS & flags) != 0) {
                        int instrLen = this.stream.readIntRaw();
                        byte[] instr = this.stream.readBytes(instrLen);
                        glyfWriter.writeShort(instrLen);
                        glyfWriter.writeBytes(instr, 0, instr.length);
                    }
                } else {
                    // The contour count was already consumed, so the reader steps back two bytes
                    // and the simple glyph is copied whole.
                    input.setPosition(input.getPosition() - 2);
                    byte[] buffer2 = this.stream.readBytes(length);
                    glyfWriter.writeBytes(buffer2, 0, buffer2.length);
                }
                // Padding keeps every offset even, which the halved short loca form needs; a
                // position of 13 is padded to 14 and stored as 7.
                if (AttributeFilter.isOdd(output.getPosition())) {
                    glyfWriter.writeByte((byte) 0);
                }
            }
            // Metrics are taken from the source glyph index, in the same order as the glyf output.
            hmtx.get(mappedIndex).write(hmtxWriter);
        }
        // The closing entry gives the last glyph's end, and the glyph count is derived from it.
        this.locations.add((int) output.getPosition());
    }

    private void writeLoca() {
        this.locaStream = new MemoryStream2();
        EndianWriter locaWriter = new EndianWriter(this.locaStream);
        // Halving is exact only because buildGlyphs pads every glyph to an even length.
        if (this.shortOffsets) {
            for (int index = 0; index < this.locations.getCount(); index++) {
                locaWriter.writeShort(this.locations.getItem(index) / 2);
            }
            return;
        }
        for (int index2 = 0; index2 < this.locations.getCount(); index2++) {
            locaWriter.writeInt(this.locations.getItem(index2));
        }
    }

    /**
     * After the glyph is read, the finally block removes the index again, so a glyph used twice by
     * sibling components is still drawn both times; only a true cycle is cut.
     */
    private void readGlyph(int index, TableHeader glyf, GlyphPathBuilder builder) {
        // A composite glyph that refers back to a glyph still being read is not followed again.
        if (!this.glyphsInProgress.add(index)) {
            return;
        }
        try {
            Stream2 input = this.stream.getSource();
            input.setPosition(((long) glyf.offset) + ((long) this.glyphOffsets[index]));
            // The contour count is only peeked: the reader rewinds so that each sub-reader sees
            // the full header.
            short numberOfContours = this.stream.readShort();
            input.setPosition(input.getPosition() - 2);
            if (numberOfContours < 0) {
                readCompositeGlyph(builder, glyf);
            } else {
                readSimpleGlyph(builder);
            }
        } finally {
            this.glyphsInProgress.remove(index);
        }
    }

    /**
     * Each component record is read in turn, its offsets are applied to the builder and the
     * referenced glyph is read into the same builder.
     */
    private void readCompositeGlyph(GlyphPathBuilder builder, TableHeader glyf) {
        this.stream.readShort();
        builder.setMinX(this.stream.readShort());
        builder.setMaxX(this.stream.readShort());
        builder.setMinY(this.stream.readShort());
        builder.setMaxY(this.stream.readShort());
        int flags;
        do {
            flags = this.stream.readIntRaw();
            int glyphIndex = this.stream.readIntRaw();
            int offsetX = 0;
            int offsetY = 0;
            // Bit 1 selects 16-bit arguments and bit 2 selects signed x/y values, so there are
            // four encodings: signed or unsigned, and words or bytes.
            if ((flags & 1) != 0) {
                if ((flags & 2) != 0) {
                    offsetX = this.stream.readShort();
                    offsetY = this.stream.readShort();
                } else {
                    offsetX = this.stream.readIntRaw() & 65535;
                    offsetY = this.stream.readIntRaw() & 65535;
                }
            } else if ((flags & 2) != 0) {
                offsetX = this.stream.readByteRaw();
                offsetY = this.stream.readByteRaw();
            } else {
                offsetX = this.stream.readByte() & 255;
                offsetY = this.stream.readByte() & 255;
            }
            // The decoded offsets are folded into the builder's point state before the component
            // glyph adds its points.
            builder.getPoints().setX(UnitConverter.scaleByFifty(builder.getPoints().getX() * offsetX));
            builder.getPoints().setY(UnitConverter.scaleByFifty(builder.getPoints().getX() * offsetY));
            // Transform values are read only to advance past them, and their results are
            // discarded. Bit 8 has one value, bit 64 has two and bit 128 has four.
            if ((flags & 8) != 0) {
                readF2Dot14();
            } else if ((flags & 64) != 0) {
                readF2Dot14();
                readF2Dot14();
            } else if ((flags & 128) != 0) {
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
            }
            // readGlyph seeks into another glyph, so the position is saved and restored to
            // continue with the next component record.
            long position = this.stream.getSource().getPosition();
            readGlyph(glyphIndex, glyf, builder);
            this.stream.getSource().setPosition(position);
        } while ((flags & 32) != 0);
        // Component instructions are skipped, because only the outline is built.
        if ((CompositeFlags.WE_HAVE_INSTRUCTIONS & flags) != 0) {
            int instructionLength = this.stream.readIntRaw();
            this.stream.readBytes(instructionLength);
        }
    }

    /**
     * The four bounding-box values after the contour count are read and discarded.
     */
    private void readSimpleGlyph(GlyphPathBuilder builder) {
        short numberOfContours = this.stream.readShort();
        this.stream.readShort();
        this.stream.readShort();
        this.stream.readShort();
        this.stream.readShort();
        int[] contours = new int[numberOfContours];
        for (int index = 0; index < numberOfContours; index++) {
            contours[index] = this.stream.readIntRaw();
        }
        int length = 0;
        // The point count is one past the largest contour end point; end points 3 and 9 give 4 and
        // then 10 points.
        for (int index2 = 0; index2 < contours.length; index2++) {
            length = 1 + Math.max(length, contours[index2]);
        }
        int instructionLength = this.stream.readIntRaw();
        this.stream.readBytes(instructionLength);
        byte[] flags = new byte[length];
        for (int index3 = 0; index3 < length; index3++) {
            byte flag = this.stream.readByte();
            flags[index3] = flag;
            // When index 3 of the bits is set, the next byte is a repeat count, and the same flag
            // fills that many following slots, capped at the point count.
            if (AttributeFilter.byteToBits(flags[index3])[3]) {
                int repeats = this.stream.readByte() & 255;
                for (int aux = 0; aux < repeats && index3 + 1 < length; aux++) {
                    index3++;
                    flags[index3] = flag;
                }
            }
        }
        int[] xpoints = new int[length];
        for (int index4 = 0; index4 < length; index4++) {
            boolean[] bools = AttributeFilter.byteToBits(flags[index4]);
            // Index 1 selects a one-byte magnitude whose sign comes from index 4. Otherwise, a set
            // index 4 reads nothing and leaves the array's default zero in place. Values are kept
            // as read, and no running sum is taken here.
            if (bools[1]) {
                xpoints[index4] = (this.stream.readByte() & 255) * (bools[4] ? 1 : -1);
            } else {
                xpoints[index4] = bools[4] ? xpoints[index4] : this.stream.readShort();
            }
        }
        int[] ypoints = new int[length];
        for (int index5 = 0; index5 < length; index5++) {
            boolean[] bools2 = AttributeFilter.byteToBits(flags[index5]);
            // Y values use the same scheme, with indices 2 and 5 in place of 1 and 4.
            if (bools2[2]) {
                ypoints[index5] = (this.stream.readByte() & 255) * (bools2[5] ? 1 : -1);
            } else {
                ypoints[index5] = bools2[5] ? ypoints[index5] : this.stream.readShort();
            }
        }
        int ct = 0;
        for (int index6 = 0; index6 < length; index6++) {
            boolean[] bools3 = AttributeFilter.byteToBits(flags[index6]);
            // ct walks the sorted contour end points, so each point that closes a contour is
            // flagged exactly once.
            boolean endPoint = ct < contours.length && contours[ct] == index6;
            if (endPoint) {
                ct++;
            }
            builder.getPoints().addPoint(xpoints[index6], ypoints[index6], bools3[0], endPoint);
        }
    }

    /**
     * The top two bits give the integer part through an arithmetic shift, and the low 14 bits give
     * the fraction; 16384 yields 1 + 0/16383 = 1.0.
     */
    private float readF2Dot14() {
        short value = this.stream.readShort();
        return ((float) (value >> 14)) + (((float) (value & 16383)) / 16383.0f);
    }

    /**
     * Counts the argument and transform bytes after a component's flags and index; for example,
     * flags 1 and 8 give 4 + 2 = 6 bytes.
     */
    private static int compositeArgSize(int flags) {
        int y = (flags & 1) != 0 ? 4 : 2;
        if ((flags & 8) != 0) {
            y += 2;
        } else if ((flags & 64) != 0) {
            y += 4;
        } else if ((flags & 128) != 0) {
            y += 8;
        }
        return y;
    }

    /**
     * The copy is a separate list, so buildGlyphs can iterate and append to it while entries are
     * also put into the caller's mapping.
     */
    private static ObjectList copyMapping(ObjectList mapping) {
        ObjectList dynamicMapping = new ObjectList();
        for (int index = 0; index < mapping.getCount(); index++) {
            int value = mapping.getValue(index);
            dynamicMapping.put(TypeHelper.<Integer>cast(mapping.getKey(index), int.class), value);
        }
        return dynamicMapping;
    }

    /**
     * The registered names match the constants, but the readers above test most of these bits by
     * their literal values; only WE_HAVE_INSTRUCTIONS is referenced by name.
     */
    @EnumMarker
    private static final class CompositeFlags extends EnumBase {
        public static final int ARG_1_AND_2_ARE_WORDS = 1;
        public static final int ARGS_ARE_XY_VALUES = 2;
        public static final int ROUND_XY_TO_GRID = 4;
        public static final int WE_HAVE_A_SCALE = 8;
        public static final int RESERVED = 16;
        public static final int MORE_COMPONENTS = 32;
        public static final int WE_HAVE_AN_X_AND_Y_SCALE = 64;
        public static final int WE_HAVE_A_TWO_BY_TWO = 128;
        public static final int WE_HAVE_INSTRUCTIONS = 256;
        public static final int USE_MY_METRICS = 512;

        static {
            // The static initializer registers the descriptor with EnumBase when the class is
            // first loaded.
            register(new CompositeFlagsRegistration());
        }

        private static final class CompositeFlagsRegistration extends EnumDescriptor {
            CompositeFlagsRegistration() {
                super(CompositeFlags.class, Integer.class);
                addConstant("ARG_1_AND_2_ARE_WORDS", (long) ARG_1_AND_2_ARE_WORDS);
                addConstant("ARGS_ARE_XY_VALUES", (long) ARGS_ARE_XY_VALUES);
                addConstant("ROUND_XY_TO_GRID", (long) ROUND_XY_TO_GRID);
                addConstant("WE_HAVE_A_SCALE", (long) WE_HAVE_A_SCALE);
                addConstant("RESERVED", (long) RESERVED);
                addConstant("MORE_COMPONENTS", (long) MORE_COMPONENTS);
                addConstant("WE_HAVE_AN_X_AND_Y_SCALE", (long) WE_HAVE_AN_X_AND_Y_SCALE);
                addConstant("WE_HAVE_A_TWO_BY_TWO", (long) WE_HAVE_A_TWO_BY_TWO);
                addConstant("WE_HAVE_INSTRUCTIONS", (long) WE_HAVE_INSTRUCTIONS);
                addConstant("USE_MY_METRICS", (long) USE_MY_METRICS);
            }
        }
    }
}
