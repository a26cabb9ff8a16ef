/*
 * Reads glyph data through one shared DataReader, finding each glyph from offsets parsed out of a
 * separate offset table, and either turns glyphs into GlyphOutline paths or copies a chosen subset
 * into new byte streams. For copying, loadGlyphs parses the offsets, copies each requested glyph,
 * renumbers composite components and appends any component not yet chosen, then encodes the new
 * offsets. The results are split across three streams: getHintData returns the copied glyph bytes,
 * getInstructionData the matching horizontal metrics and getGlyphData the new offset table. For
 * outlines, loadGlyphSet parses the offsets, then walks each glyph and recurses into composite
 * components. Every read moves the single reader stream, so each step seeks explicitly before
 * reading a glyph.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;
import com.belvovio.editor.internal.imaging.internal.fonts.DataWriter;
import com.belvovio.editor.internal.imaging.internal.fonts.IntList;
import com.belvovio.editor.internal.imaging.internal.fonts.IntMap;
import com.belvovio.editor.internal.imaging.internal.fonts.Rounder;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

import java.util.HashSet;
import java.util.Set;

public class RasterImageHolder 
{
    /**
     * Returns the rebuilt offset table that writeGlyphOffsets writes; it stays null until
     * loadGlyphs has run.
     */
    public final MemoryStream2 getGlyphData() {
        return glyphData;
    }

    
    /**
     * Byte offsets of each glyph from the start of the glyph table, filled by readLocaTable; a
     * glyph's length is the next entry minus its own.
     */
    private int[] glyphOffsets;
    /**
     * Start offsets of the copied glyphs in the output glyph stream: one entry is added before
     * each glyph, plus one closing entry.
     */
    private IntList locaTable;
    private MemoryStream2 glyphData;
    /**
     * Receives the copied glyph bytes in writeGlyphs.
     */
    private MemoryStream2 hintData;
    /**
     * Receives one copied horizontal metric per output glyph in writeGlyphs.
     */
    private MemoryStream2 instructionData;
    /**
     * Glyph ids on the composite chain being expanded right now, so loadGlyphAt can detect a
     * component that leads back to a glyph that is already open.
     */
    private final Set<Integer> glyphsInProgress = new HashSet<Integer>();
    
    
    public final MemoryStream2 getHintData() {
        return hintData;
    }

    
    public final MemoryStream2 getInstructionData() {
        return instructionData;
    }

    
    private final DataReader reader;
    /**
     * Chooses between two-byte offsets stored halved and four-byte offsets, both when reading the
     * source table and when writing the new one.
     */
    private final boolean shortLocaFormat;
    
    public RasterImageHolder(DataReader reader, boolean shortLocaFormat)
    {
        this.reader = reader;
        this.shortLocaFormat = shortLocaFormat;
    } 
    
    /**
     * The order matters: writeGlyphs needs glyphOffsets from readLocaTable, and writeGlyphOffsets
     * encodes the locaTable that writeGlyphs fills. The result is the number of glyphs written,
     * because locaTable holds one closing offset beyond them; three glyphs give four entries and
     * return 3. indexedGlyphs may gain entries for component glyphs.
     */
    public final int loadGlyphs(GlyphHeader locaHeader, GlyphHeader glyfHeader, HorizontalMetrics hmtx, IntMap indexedGlyphs)
    {
        readLocaTable(locaHeader);
        writeGlyphs(glyfHeader, hmtx, indexedGlyphs);
        writeGlyphOffsets();
        return locaTable.getCount() - 1;
    }
    
    /**
     * Each key is treated as a source glyph id and outlined into its own GlyphOutline built with
     * renderEm. Each result is stored under its entry's position, so the third entry lands at 2
     * whatever its key.
     */
    public final AttributeMap loadGlyphSet(GlyphHeader locaHeader, GlyphHeader glyfHeader, IntMap indexedGlyphSet, int renderEm)
    {
        readLocaTable(locaHeader);
        AttributeMap attrMap = new AttributeMap();
        IntMap indexedGlyphSetCopy = copyIndexMap(indexedGlyphSet);

        for (int i = 0; i < indexedGlyphSetCopy.size(); i++)
        {
            int glyphIndex = TypeHelper.convert(indexedGlyphSetCopy.getKey(i), Integer.TYPE);
            final GlyphOutline attrs = new GlyphOutline(renderEm);
            loadGlyphAt(glyphIndex, glyfHeader, attrs);
            attrMap.put(i, attrs);
        } 

        return attrMap;
    }
    
    private void loadGlyphAt(int glyphId, GlyphHeader glyfHeader, GlyphOutline attrs)
    {
        // Rejects ids outside the parsed offset array before seeking.
        if (glyphId < 0 || glyphId >= glyphOffsets.length)
        {
            throw new IndexOutOfBoundsException("Glyph index out of range.");
        }

        // add returns false when the id is already on the current chain, meaning a composite
        // reaches itself directly or through other components.
        if (!glyphsInProgress.add(glyphId))
        {
            throw new IllegalStateException("Composite glyph refers to itself.");
        }

        try
        {
            // Glyph offsets are relative to the glyph table, so the table's own offset is added.
            reader.getStream().setPosition(glyfHeader.offset + glyphOffsets[glyphId]);
            short contourCount = reader.readInt16();
            // This only peeks at the contour count: stepping back two bytes lets both readers
            // start at the glyph header.
            reader.getStream().setPosition(reader.getStream().getPosition() - 2);

            // A negative count marks a composite glyph, and zero or more a simple outline.
            if (contourCount < 0)
            {
                readCompositeGlyph(attrs, glyfHeader);
            }
            else
            {
                readSimpleGlyph(attrs);
            }
        }
        finally
        {
            // Removing the id in finally keeps the set correct after an exception, and lets
            // sibling components use the same glyph, which is not a cycle.
            glyphsInProgress.remove(glyphId);
        }
    }

    private void readCompositeGlyph(GlyphOutline attrs, GlyphHeader glyfHeader)
    {
        // Skips the ten-byte header: the contour count and four bounding-box values.
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();

        int flags;

        do
        {
            // Each component record starts with its flags and the component's glyph id, both
            // unsigned 16-bit.
            flags = reader.readUInt16() & 0xffff;
            int glyphIndex = reader.readUInt16() & 0xffff;

            int arg1, arg2;

            // With this bit set the two arguments are 16-bit values; otherwise they are single
            // bytes.
            if ((flags & CompositeFlags.ARGS_ARE_WORDS) != 0)
            {
                arg1 = reader.readUInt16() & 0xffff;
                arg2 = reader.readUInt16() & 0xffff;
            }
            else
            {
                arg1 = reader.readByte() & 0xff;
                arg2 = reader.readByte() & 0xff;
            }

            // the transform values are read past but not applied
            if ((flags & CompositeFlags.WE_HAVE_A_SCALE) != 0)
            {
                readF2Dot14();
            }
            else if ((flags & CompositeFlags.WE_HAVE_AN_X_AND_Y_SCALE) != 0)
            {
                readF2Dot14();
                readF2Dot14();
            }
            else if ((flags & CompositeFlags.WE_HAVE_A_TWO_BY_TWO) != 0)
            {
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
            }

            // The recursive load below moves the shared stream, so the position after this record
            // is saved and restored to resume with the next component.
            long pos = reader.getStream().getPosition();

            if ((flags & CompositeFlags.ARGS_ARE_XY_VALUES) != 0 && (flags & CompositeFlags.ROUND_XY_TO_GRID) != 0)
            {
                attrs.getPath().addPoint((short) arg1 * 10, arg2);
            }

            loadGlyphAt(glyphIndex, glyfHeader, attrs);

            reader.getStream().setPosition(pos);
        } while ((flags & CompositeFlags.MORE_COMPONENTS) != 0);

        // Checked on the last component's flags only, once the loop ends; the instructions are
        // read past and discarded.
        if ((flags & CompositeFlags.WE_HAVE_INSTRUCTIONS) != 0)
        {
            int instructionLength = reader.readUInt16() & 0xffff;
            reader.readBytes(instructionLength);
        }
    }

    private void readSimpleGlyph(GlyphOutline attrs)
    {
        // Reads the contour count again because loadGlyphAt rewound to the glyph start; the four
        // values after it are the bounding box and are skipped.
        short contourCount = reader.readInt16();

        reader.readInt16();
        reader.readInt16();
        reader.readInt16();
        reader.readInt16();

        int[] endPtsContours;
        // Holds, for each contour, the index of its last point.
        endPtsContours = new int[contourCount];
                
        for (int i = 0; i < contourCount; i++)
        {
            endPtsContours[i] = reader.readUInt16() & 0xffff;
        } 

        int pointCount = 0;

        // The point count is derived from the contour end indices; ends {2, 5} give 3 after the
        // first and 6 after the second.
        for (int i = 0; i < endPtsContours.length; i++)
        {
            pointCount = (pointCount < endPtsContours[i] ? endPtsContours[i] : pointCount) + 1;
        } 

        // Hinting instructions sit between the end indices and the flags, and are skipped.
        int instructionLength = reader.readUInt16() & 0xffff;
        reader.readBytes(instructionLength);
        byte[] flags = new byte[pointCount];
        
        for (int i = 0; i < pointCount; i++)
        {
            byte flag = reader.readByte();
            flags[i] = flag;

            // When entry 3 of the decoded flag is set, the next byte says how many following
            // points reuse this flag; a count of 3 at point 0 fills points 0 to 3. The i + 1 <
            // pointCount check keeps a large count from writing past the array.
            if (Rounder.getFlags(flags[i])[3])
            {
                int repeatCount = reader.readByte() & 0xff;
                
                for (int j = 0; j < repeatCount && i + 1 < pointCount; j++)
                {
                    flags[++i] = flag;
                } 
            }
        }

        int[] xCoords = new int[pointCount];
        
        for (int i = 0; i < pointCount; i++)
        {
            boolean[] flagsArray = Rounder.getFlags(flags[i]);

            // Entry 1 selects a one-byte x value whose sign comes from entry 4. Otherwise a set
            // entry 4 leaves the slot at its initial zero, and a clear entry 4 reads a signed
            // 16-bit value.
            if (flagsArray[1])
            {
                xCoords[i] = (reader.readByte() & 0xff) * (flagsArray[4] ? 1 : -1);
            }
            else
            {
                xCoords[i] = flagsArray[4] 
                    ? xCoords[i] 
                    : reader.readInt16();
            }
        } 

        int[] yCoords = new int[pointCount];
        
        for (int i = 0; i < pointCount; i++)
        {
            boolean[] flagsArray = Rounder.getFlags(flags[i]);
            // Same scheme for y, with entries 2 and 5 in place of 1 and 4; all x values come
            // before all y values in the data, which is why the two loops run separately.
            if (flagsArray[2])
            {
                yCoords[i] = (reader.readByte() & 0xff) * (flagsArray[5] ? 1 : -1);
            }
            else
            {
                yCoords[i] = flagsArray[5] 
                    ? yCoords[i] 
                    : reader.readInt16();
            }
        }

        int contourIndex = 0;
        
        for (int i = 0; i < pointCount; i++)
        {
            boolean[] flagsArray = Rounder.getFlags(flags[i]);
            // A point closes a contour when its index equals the next unconsumed end index; with
            // ends {2, 5}, points 2 and 5 close contours and contourIndex ends at 2.
            boolean endsSubPath = contourIndex < endPtsContours.length && endPtsContours[contourIndex] == i;
            if (endsSubPath)
            {
                contourIndex++;
            }

            // Flag entry 0 is passed to the path along with the contour-end marker.
            attrs.getPath().addPoint(
                xCoords[i],
                yCoords[i],
                flagsArray[0],
                endsSubPath
            );
        } 
    }

    /**
     * Reads a 2.14 fixed-point value: the integer part is the top two bits, taken by arithmetic
     * shift, so 0x4000 gives 1 and a raw -16384 gives -1; a term computed from the low 14 bits is
     * added.
     */
    private float readF2Dot14()
    {
        short raw = reader.readInt16();
        return (float) (raw >> 14) + 
               (raw & 0x3fff) / 0x3fff;
    }

    private void readLocaTable(GlyphHeader locaHeader)
    {
        // Moves the shared stream to the offset table; the table length decides how many entries
        // are read.
        reader.getStream().setPosition(locaHeader.offset);

        if (shortLocaFormat)
        {
            // Short entries are two bytes each and store half the real offset, so a 200-byte table
            // yields 100 offsets and a stored 617 becomes 1234.
            int len = locaHeader.length / 2;
            glyphOffsets = new int[len];

            for (int i = 0; i < len; i++)
            {
                glyphOffsets[i] = (reader.readUInt16() & 0xffff) * 2;
            } 
        }
        else
        {
            // Long entries are four bytes and hold the offset directly.
            int len = locaHeader.length / 4;
            glyphOffsets = new int[len];

            for (int i = 0; i < len; i++)
            {
                glyphOffsets[i] = reader.readInt32();
            } 
        }
    }

    private void writeGlyphs(GlyphHeader glyfHeader, HorizontalMetrics hmtx, IntMap indexedGlyphs)
    {
        // Iterates a copy to which component glyphs are appended as they are found; the caller's
        // map also gains an entry for each new component below.
        IntMap remappedGlyphs = copyIndexMap(indexedGlyphs);
        // All three output streams are recreated, so each call starts from empty results.
        locaTable = new IntList();
        hintData = new MemoryStream2();
        DataWriter glyfWriter = new DataWriter(hintData);
        instructionData = new MemoryStream2();
        DataWriter hmtxWriter = new DataWriter(instructionData);

        // components added while copying are processed by this same loop
        for (int i = 0; i < remappedGlyphs.size(); i++)
        {
            // Records where this glyph starts before anything is written for it, so an empty glyph
            // gets the same offset as the glyph after it.
            locaTable.add((int) glyfWriter.getStream().getPosition());
            int glyphIndex = TypeHelper.convert(remappedGlyphs.getKey(i), Integer.TYPE);
            reader.getStream().setPosition(glyfHeader.offset + glyphOffsets[glyphIndex]);
            // The source length is the gap to the next offset, so an id must be below the last
            // index of glyphOffsets.
            int glyphDataLength = glyphOffsets[glyphIndex + 1] - glyphOffsets[glyphIndex];

            if (glyphDataLength > 0)
            {
                short contourCount = reader.readInt16();

                if (contourCount < 0)
                {
                    // Composite glyphs are rebuilt field by field because their component ids must
                    // be renumbered; the eight bytes after the count are the bounding box, copied
                    // unchanged.
                    glyfWriter.writeUInt16(contourCount);

                    byte[] metrics = reader.readBytes(8);
                    glyfWriter.writeBytes(metrics, 0, metrics.length);

                    int flags;

                    do
                    {
                        flags = reader.readUInt16() & 0xffff;
                        glyfWriter.writeUInt16(flags);
                        int componentGlyph = reader.readUInt16() & 0xffff;
                        // A component already chosen reuses its new index. Otherwise it gets one
                        // past the value at the copy's last position (7 gives 8), which is
                        // recorded in the caller's map and appended to the copy so the loop copies
                        // that glyph too.
                        Object mapped = indexedGlyphs.get(componentGlyph);
                        int componentGlyphIndex;

                        if (mapped != null)
                        {
                            componentGlyphIndex = TypeHelper.convert(mapped, Integer.TYPE);
                        }
                        else
                        {
                            componentGlyphIndex = remappedGlyphs.getValue(remappedGlyphs.size() - 1) + 1;
                            indexedGlyphs.put(componentGlyph, componentGlyphIndex);
                            remappedGlyphs.put(componentGlyphIndex, componentGlyph);
                        }

                        // The arguments and any transform are copied as raw bytes, with the size
                        // taken from the flags.
                        byte[] componentMetrics = reader.readBytes(
                            getComponentHeaderSize(flags));

                        glyfWriter.writeUInt16(componentGlyphIndex);
                        glyfWriter.writeBytes(componentMetrics, 0, componentMetrics.length);
                    }
                    while ((flags & CompositeFlags.MORE_COMPONENTS) != 0);

                    // Instructions follow the last component only, so the final record's flags
                    // decide; the length and bytes are copied unchanged.
                    if ((flags & CompositeFlags.WE_HAVE_INSTRUCTIONS) != 0)
                    {
                        int instructionLength = reader.readUInt16() & 0xffff;
                        byte[] instructions = reader.readBytes(instructionLength);
                        glyfWriter.writeUInt16(instructionLength);
                        glyfWriter.writeBytes(instructions, 0, instructions.length);
                    }
                }
                else
                {
                    // Simple glyphs need no renumbering: stepping back over the count that was
                    // already read copies the whole glyph as it is.
                    reader.getStream().setPosition((long) reader.getStream().getPosition() - 2);
                    byte[] data = reader.readBytes(glyphDataLength);
                    glyfWriter.writeBytes(data, 0, data.length);
                }

                // Rounder.needsPadding decides from the output position whether one zero byte is
                // appended before the next glyph starts.
                if (Rounder.needsPadding(glyfWriter.getStream().getPosition()))
                {
                    glyfWriter.writeByte((byte) 0);
                }
            }

            // The source glyph's metric is copied even for empty glyphs, which keeps one metric
            // per output glyph, in the same order.
            hmtx.getMetric(glyphIndex).copy()
                .writeTo(hmtxWriter);
        }

        // The closing offset marks the end of the last glyph, so the list ends with one more entry
        // than there are glyphs.
        locaTable.add((int) glyfWriter.getStream().getPosition());
    }

    /**
     * Counts the bytes after a component's flags and glyph id: 4 or 2 for the two arguments, plus
     * 2, 4 or 8 for one transform, where only the first matching transform flag counts. Word
     * arguments with separate x and y scales give 8.
     */
    private static int getComponentHeaderSize(int flags)
    {
        int dataSize = (flags & CompositeFlags.ARGS_ARE_WORDS) != 0 ? 4 : 2;
        
        if ((flags & CompositeFlags.WE_HAVE_A_SCALE) != 0)
        {
            dataSize += 2;
        }
        else if ((flags & CompositeFlags.WE_HAVE_AN_X_AND_Y_SCALE) != 0)
        {
            dataSize += 4;
        }
        else if ((flags & CompositeFlags.WE_HAVE_A_TWO_BY_TWO) != 0)
        {
            dataSize += 8;
        }
        
        return dataSize;
    }

    /**
     * Builds a new map with the same key and value at each position, in the same order.
     */
    private static IntMap copyIndexMap(IntMap indexedGlyphs)
    {
        IntMap copy = new IntMap();
        
        for (int i = 0, count = indexedGlyphs.size(); i < count; i++)
        {
            int v = indexedGlyphs.getValue(i);
            copy.put(TypeHelper.convert(indexedGlyphs.getKey(i), Integer.TYPE), v);
        } 
        
        return copy;
    }

    /**
     * Encodes locaTable in the source's format: short entries hold each offset halved, so 1234 is
     * written as 617 and an odd offset loses its low bit; long entries hold the offset as it is.
     */
    private void writeGlyphOffsets()
    {
        glyphData = new MemoryStream2();
        DataWriter locaWriter = new DataWriter(glyphData);
        int count = locaTable.getCount();

        if (shortLocaFormat)
        {
            for (int i = 0; i < count; i++)
            {
                locaWriter.writeUInt16(locaTable.getItem(i) / 2);
            } 
        }
        else
        {
            for (int i = 0; i < count; i++)
            {
                locaWriter.writeUInt32(locaTable.getItem(i));
            }
        }
    }

    /**
     * Bit masks for the flags word of a composite component record; they are tested with &, so
     * several can be set at once.
     */
    @EnumMarker
    private static final class CompositeFlags extends EnumBase
    {
        /**
         * Registers names for the same values with EnumBase; the field ARGS_ARE_WORDS carries the
         * value registered as ARG_1_AND_2_ARE_WORDS.
         */
        static
        {
            EnumBase.register(new EnumBase.EnumDescriptor(CompositeFlags.class, Integer.class)
                                  {{
                                          addConstant("ARG_1_AND_2_ARE_WORDS", 0x0001);
                                          addConstant("ARGS_ARE_XY_VALUES", 0x0002);
                                          addConstant("ROUND_XY_TO_GRID", 0x0004);
                                          addConstant("WE_HAVE_A_SCALE", 0x0008);
                                          addConstant("RESERVED", 0x0010);
                                          addConstant("MORE_COMPONENTS", 0x0020);
                                          addConstant("WE_HAVE_AN_X_AND_Y_SCALE", 0x0040);
                                          addConstant("WE_HAVE_A_TWO_BY_TWO", 0x0080);
                                          addConstant("WE_HAVE_INSTRUCTIONS", 0x0100);
                                          addConstant("USE_MY_METRICS", 0x0200);
                                      }});
        }

        public static final int ARGS_ARE_WORDS = 0x0001;
        public static final int ARGS_ARE_XY_VALUES = 0x0002;
        public static final int ROUND_XY_TO_GRID = 0x0004;
        public static final int WE_HAVE_A_SCALE = 0x0008;
        public static final int RESERVED = 0x0010;
        public static final int MORE_COMPONENTS = 0x0020;
        public static final int WE_HAVE_AN_X_AND_Y_SCALE = 0x0040;
        public static final int WE_HAVE_A_TWO_BY_TWO = 0x0080;
        public static final int WE_HAVE_INSTRUCTIONS = 0x0100;
        public static final int USE_MY_METRICS = 0x0200;
    }
}
