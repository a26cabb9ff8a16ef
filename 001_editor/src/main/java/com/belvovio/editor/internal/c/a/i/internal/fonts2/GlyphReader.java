/*
 * Reads TrueType glyph data through a shared stream reader, either decoding glyphs into outlines
 * or copying a chosen subset into new glyph, location and metrics streams. Both entry points first
 * call readOffsets to load the per-glyph offsets from the location table, which every later seek
 * relies on. writeFont copies the glyphs named by the index map with writeGlyphs, renumbering
 * composite component ids and appending components not yet mapped, then writeLoca emits the new
 * offsets; the three result streams are read through the getters afterwards. readGlyphs instead
 * decodes each mapped glyph, recursing into composite components while compositePath stops cycles.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.i.internal.binary.OffsetList;
import com.belvovio.editor.internal.binary.SortedPairList;
import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.binary.StreamWriter2;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.HashSet;
import java.util.Set;

class GlyphReader
{
    /**
     * Bit values of a composite component's flags, registered by name with the enum support; the
     * methods below test the same values as literal numbers such as 1, 2, 8, 32, 64, 128 and 256.
     */
    @TypeAnnotation
    private static final class CompositeFlags extends Enum
    {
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

        static
        {
            register(new FlagRegistrar());
        }

        private static final class FlagRegistrar extends FlaggedEnum
        {
            FlagRegistrar()
            {
                super(CompositeFlags.class, Integer.class);

                this.addConstant("ARG_1_AND_2_ARE_WORDS", 1L);
                this.addConstant("ARGS_ARE_XY_VALUES", 2L);
                this.addConstant("ROUND_XY_TO_GRID", 4L);
                this.addConstant("WE_HAVE_A_SCALE", 8L);
                this.addConstant("RESERVED", 16L);
                this.addConstant("MORE_COMPONENTS", 32L);
                this.addConstant("WE_HAVE_AN_X_AND_Y_SCALE", 64L);
                this.addConstant("WE_HAVE_A_TWO_BY_TWO", 128L);
                this.addConstant("WE_HAVE_INSTRUCTIONS", 256L);
                this.addConstant("USE_MY_METRICS", 512L);
            }
        }
    }

    private final StreamReader2 reader;
    private final boolean longOffsets;
    /**
     * Offset of each glyph from the start of the glyf table, filled by readOffsets; entry id + 1
     * marks where glyph id ends.
     */
    private int[] glyphOffsets;
    /**
     * Start offsets of the glyphs written by writeGlyphs plus one trailing end offset; writeLoca
     * and writeFont's return value depend on it, so writeGlyphs must run first.
     */
    private OffsetList glyphIndex;
    private MemoryStream locaStream;
    private MemoryStream glyfStream;
    private MemoryStream outputStream;
    /**
     * Ids of the composite glyphs being decoded on the current recursion path; meeting an id again
     * on its own path means a cycle.
     */
    private final Set<Integer> compositePath = new HashSet<Integer>();

    MemoryStream getLocaStream()
    {
        return this.locaStream;
    }

    MemoryStream getGlyfStream()
    {
        return this.glyfStream;
    }

    MemoryStream getOutputStream()
    {
        return this.outputStream;
    }

    GlyphReader(StreamReader2 reader, boolean longOffsets)
    {
        this.reader = reader;
        this.longOffsets = longOffsets;
    }

    /**
     * The steps must run in this order: writeGlyphs seeks with the offsets readOffsets loads, and
     * writeLoca writes the glyphIndex that writeGlyphs builds. The result is the glyph count,
     * since glyphIndex holds one extra end offset: three glyphs give four offsets and a return of
     * 3.
     */
    int writeFont(TableRecord locaTable, TableRecord glyfTable, HorizontalMetrics metrics,
                  SortedPairList indexMap)
    {
        readOffsets(locaTable);
        writeGlyphs(glyfTable, metrics, indexMap);
        writeLoca();

        return glyphIndex.count() - 1;
    }

    /**
     * Each outline is stored under its position i in the reversed map, not under its glyph id.
     */
    Hashtable2 readGlyphs(TableRecord locaTable, TableRecord glyfTable,
                          SortedPairList indexMap, int unitsPerEm)
    {
        readOffsets(locaTable);

        Hashtable2 glyphs = new Hashtable2();
        // The copy pairs each new id with its original id, so getValueAt gives the glyph id to
        // read.
        SortedPairList indexCopy = copyIndexMap(indexMap);

        int i = 0;
        while (i < indexCopy.count())
        {
            GlyphOutline outline = new GlyphOutline(unitsPerEm);
            final int d = TypeHelper.castTo(indexCopy.getValueAt(i), int.class).intValue();
            readGlyph(d, glyfTable, outline);
            glyphs.set(i++, outline);
        }

        return glyphs;
    }

    private void readGlyph(int id, TableRecord glyfTable, GlyphOutline glyph)
    {
        if (id < 0 || id >= glyphOffsets.length)
            throw new IndexOutOfBoundsException("Glyph index is out of range.");

        // Seeks to the glyph, peeks at the signed contour count and steps back, so the chosen
        // reader starts at the glyph header.
        Stream stream = reader.getStream();
        stream.setPosition(((long) glyfTable.offset) + glyphOffsets[id]);

        short w = reader.readShort();
        stream.setPosition(stream.getPosition() - 2);

        // A negative count marks a composite; add returns false if this id is already on the path,
        // stopping a self-referencing chain before it recurses without end. The finally removes
        // the id so a sibling branch may still use the same component.
        if (w < 0)
        {
            // composite
            if (!compositePath.add(id))
                throw new IllegalStateException("Composite glyph refers to itself.");
            try
            {
                readCompositeGlyph(glyph, glyfTable);
            }
            finally
            {
                compositePath.remove(id);
            }
        }
        else
        {
            // simple
            readSimpleGlyph(glyph);
        }
    }

    private void readCompositeGlyph(GlyphOutline glyph, TableRecord glyfTable)
    {
        // Skips the contour count and takes the bounding box into the outline.
        reader.readShort();
        glyph.setXMin(reader.readShort());
        glyph.setXMax(reader.readShort());
        glyph.setYMin(reader.readShort());
        glyph.setYMax(reader.readShort());

        int flags;
        do
        {
            flags = reader.readUInt();
            int id = reader.readUInt();
            int arg1 = 0;
            int arg2 = 0;
            // Bit 1 selects 16-bit arguments and bit 2 selects signed over unsigned reading,
            // giving signed or unsigned words and signed or unsigned bytes.
            if ((flags & (1)) != 0)
            {
                if ((flags & (2)) != 0)
                {
                    arg1 = reader.readShort();
                    arg2 = reader.readShort();
                }
                else
                {
                    arg1 = reader.readUInt() & 0xffff;
                    arg2 = reader.readUInt() & 0xffff;
                }
            }
            else
            {
                if ((flags & (2)) != 0)
                {
                    arg1 = reader.readSignedByte();
                    arg2 = reader.readSignedByte();
                }
                else
                {
                    arg1 = reader.readByte() & 0xff;
                    arg2 = reader.readByte() & 0xff;
                }
            }

            // Each argument is multiplied by the point list's scale and converted from points to
            // twips before being stored.
            glyph.getPoints().setX(UnitConverter.pointsToTwips(arg1 * glyph.getPoints().getScale()));
            glyph.getPoints().setY(UnitConverter.pointsToTwips(arg2 * glyph.getPoints().getScale()));

            // Only one transform form is read, checked in the order 8, 64, 128; the values are
            // consumed to move the stream past them.
            if ((flags & (8)) != 0)
            {
                readF2Dot14();
            }
            else if ((flags & (64)) != 0)
            {
                readF2Dot14();
                readF2Dot14();
            }
            else if ((flags & (128)) != 0)
            {
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
            }

            // readGlyph seeks to the component's own data, so the position after this component's
            // record is saved and restored to continue with the next record.
            long pos = reader.getStream().getPosition();
            readGlyph(id, glyfTable, glyph);
            reader.getStream().setPosition(pos);
        }
        while ((flags & (32)) != 0);

        // Instructions follow the last component only when bit 256 is set, and are skipped.
        if ((flags & (256)) != 0)
        {
            int length = reader.readUInt();
            reader.readBytes(length);
        }
    }

    private void readSimpleGlyph(GlyphOutline glyph)
    {
        // The four bounding-box shorts after the contour count are skipped.
        short numberOfContour = reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();

        int[] endContours = new int[numberOfContour];
        for (int i = 0; i < numberOfContour; i++)
        {
            endContours[i] = reader.readUInt();
        }

        // The point count is one more than the largest contour end: ends {3, 7} give 4 after the
        // first and 1 + max(4, 7) = 8 after the second, points 0 to 7.
        int count = 0;
        for (int i = 0; i < endContours.length; i++)
        {
            count = 1 + Math.max(count, endContours[i]);
        }

        // The hinting instructions are skipped.
        int progLength = reader.readUInt();
        reader.readBytes(progLength);
        byte[] flags = new byte[count];

        for (int i = 0; i < count; i++)
        {
            byte flag = reader.readByte();
            flags[i] = flag;
            // Flag bit 3 means the next byte repeats this flag that many more times; the i + 1 <
            // count bound stops a repeat that would run past the point count.
            if (StreamUtil2.toBits(flags[i])[3])
            {
                int repeat = reader.readByte() & 0xff;
                for (int k = 0; k < repeat && i + 1 < count; k++)
                {
                    i++;
                    flags[i] = flag;
                }
            }
        }

        int[] x = new int[count];
        for (int i = 0; i < count; i++)
        {
            boolean[] txtFlags = StreamUtil2.toBits(flags[i]);
            // Bit 1 marks a one-byte x value whose sign comes from bit 4, set meaning positive;
            // without bit 1, a set bit 4 reads nothing and leaves 0, otherwise a signed short is
            // read.
            if (txtFlags[1])
                x[i] = (reader.readByte() & 0xff) * (txtFlags[4] ? 1 : -1);
            else
                x[i] = txtFlags[4] ? x[i] : reader.readShort();
        }

        int[] y = new int[count];
        for (int i = 0; i < count; i++)
        {
            boolean[] txtFlags = StreamUtil2.toBits(flags[i]);
            // Same scheme for y, with bits 2 and 5.
            if (txtFlags[2])
                y[i] = (reader.readByte() & 0xff) * (txtFlags[5] ? 1 : -1);
            else
                y[i] = txtFlags[5] ? y[i] : reader.readShort();
        }

        for (int i = 0, contour = 0; i < count; i++)
        {
            boolean[] txtFlags = StreamUtil2.toBits(flags[i]);
            // A point ends a contour when its index equals the next pending end index; bit 0 of
            // its flag is passed as the on-curve marker.
            boolean contourEnd = contour < endContours.length && endContours[contour] == i;
            if (contourEnd)
                contour++;

            glyph.getPoints().add(x[i], y[i], txtFlags[0], contourEnd);
        }
    }

    /**
     * Decodes a 2.14 fixed-point value: the arithmetic shift gives the signed integer part from
     * the top two bits, and the low 14 bits give the fraction over 16383. 0x4000 gives 1 + 0 =
     * 1.0, and 0xC000 (short -16384) gives -1 + 0 = -1.0.
     */
    private float readF2Dot14()
    {
        short w = reader.readShort();
        return (w >> 14) + ((w & 0x3FFF) / 16383f);
    }

    /**
     * When longOffsets is true the location table is read as loca.length / 2 entries of 16 bits,
     * each doubled and masked to 16 bits; otherwise as loca.length / 4 entries of 32 bits.
     */
    private void readOffsets(TableRecord loca)
    {
        reader.getStream().setPosition(loca.offset);
        if (this.longOffsets)
        {
            int length = loca.length / 2;
            glyphOffsets = new int[length];

            for (int i = 0; i < length; i++)
            {
                glyphOffsets[i] = (reader.readUInt() * 2) & (0xffff);
            }
        }
        else
        {
            int length = loca.length / 4;
            glyphOffsets = new int[length];

            for (int i = 0; i < length; i++)
            {
                glyphOffsets[i] = reader.readInt();
            }
        }
    }

    /**
     * Writes glyphIndex in the form readOffsets reads for the same flag: halved 16-bit values when
     * longOffsets is true, 32-bit values otherwise. The halving is exact because writeGlyphs pads
     * every non-empty glyph to an even length.
     */
    private void writeLoca()
    {
        locaStream = new MemoryStream();
        StreamWriter2 writer = new StreamWriter2(locaStream);

        if (this.longOffsets)
        {
            for (int i = 0; i < glyphIndex.count(); i++)
            {
                writer.writeShort(glyphIndex.get(i) / 2);
            }
        }
        else
        {
            for (int i = 0; i < glyphIndex.count(); i++)
            {
                writer.writeInt(glyphIndex.get(i));
            }
        }
    }

    /**
     * Copies each mapped glyph to glyfStream, recording its start in glyphIndex and writing its
     * horizontal metric to outputStream.
     */
    private void writeGlyphs(TableRecord glyfTable, HorizontalMetrics metrics,
                             SortedPairList indexMap)
    {
        final SortedPairList indexCopy = copyIndexMap(indexMap);
        glyphIndex = new OffsetList();

        glyfStream = new MemoryStream();
        StreamWriter2 glyfWriter = new StreamWriter2(glyfStream);

        outputStream = new MemoryStream();
        StreamWriter2 outMetricsWriter = new StreamWriter2(outputStream);

        Stream readerStream = reader.getStream();
        Stream glyfStream = glyfWriter.getStream();

        // count() is read again on every pass, so components appended to indexCopy during the loop
        // are copied too, after the glyphs already listed.
        for (int i = 0; i < indexCopy.count(); i++)
        {
            glyphIndex.add((int) glyfStream.getPosition());

            int glyphId = TypeHelper.castTo(indexCopy.getValueAt(i), int.class).intValue();
            // A glyph's length comes from the next offset, so glyphId + 1 must also be in range.
            if (glyphId < 0 || glyphId + 1 >= this.glyphOffsets.length)
                throw new IndexOutOfBoundsException("Glyph index is out of range.");

            readerStream.setPosition(((long) glyfTable.offset) + this.glyphOffsets[glyphId]);

            int length = this.glyphOffsets[glyphId + 1] - this.glyphOffsets[glyphId];
            // An empty glyph writes no bytes, but it still gets an offset equal to the next
            // glyph's and a metric.
            if (length > 0)
            {
                short w = reader.readShort();
                if (w < 0)
                {
                    // composite
                    glyfWriter.writeShort(w);

                    // The eight bounding-box bytes are copied unchanged.
                    byte[] buf = reader.readBytes(8);
                    glyfWriter.writeRange(buf, 0, buf.length);

                    int flags;
                    do
                    {
                        flags = reader.readUInt();
                        glyfWriter.writeShort(flags);

                        int oldid = reader.readUInt();
                        // A component already in the map gets its new id; an unseen one gets the
                        // copy's last key plus one and is added to both maps, so later references
                        // agree and the loop copies it.
                        Object newidobj = indexMap.getValueForKey(oldid);

                        int newid;
                        if (newidobj != null)
                        {
                            newid = TypeHelper.castTo(newidobj, int.class).intValue();
                        }
                        else
                        {
                            newid = indexCopy.getKeyAt(indexCopy.count() - 1) + 1;

                            indexMap.add(oldid, newid);
                            indexCopy.add(newid, oldid);
                        }

                        // Only the id is rewritten; the argument and transform bytes, sized from
                        // the flags, are copied as they are.
                        buf = reader.readBytes(getCompositeSize(flags));

                        glyfWriter.writeShort(newid);
                        glyfWriter.writeRange(buf, 0, buf.length);
                    }
                    while ((flags & (32)) != 0);

                    if ((flags & (256)) != 0)
                    {
                        int progLength = reader.readUInt();
                        byte[] prog = reader.readBytes(progLength);
                        glyfWriter.writeShort(progLength);
                        glyfWriter.writeRange(prog, 0, prog.length);
                    }
                }
                else
                {
                    // simple
                    readerStream.setPosition(readerStream.getPosition() - 2);
                    // With the stream stepped back over the contour count just read, a simple
                    // glyph holds no glyph ids and is copied whole as its length bytes.
                    byte[] b2 = reader.readBytes(length);
                    glyfWriter.writeRange(b2, 0, b2.length);
                }

                // Pads to an even length so the halving in writeLoca's 16-bit form loses nothing.
                if (StreamUtil2.isOdd(glyfStream.getPosition()))
                {
                    glyfWriter.writeByte((byte) 0);
                }
            }

            // Metrics are written for every glyph, empty ones included, in the same order as the
            // glyphs.
            HorizontalMetric metric = metrics.getMetric(glyphId);
            metric.writeTo(outMetricsWriter);
        }

        // A final end offset closes the last glyph, so glyphIndex holds one more entry than there
        // are glyphs.
        glyphIndex.add((int) glyfStream.getPosition());
    }

    /**
     * Bytes after a component's flags and id: 4 for word arguments or 2 for byte arguments, plus
     * 2, 4 or 8 for the transform. Flags 0x21 give 4; flags 0x09 give 4 + 2 = 6.
     */
    private static int getCompositeSize(int flags)
    {
        int outSize = 0;

        if ((flags & (1)) != 0)
            outSize = 4;
        else
            outSize = 2;

        if ((flags & (8)) != 0)
            outSize += 2;
        else if ((flags & (64)) != 0)
            outSize += 4;
        else if ((flags & (128)) != 0)
            outSize += 8;

        return outSize;
    }

    /**
     * indexMap pairs each original id with its new id; the copy pairs each new id with its
     * original id, so walking the copy goes through new ids in its key order.
     */
    private static SortedPairList copyIndexMap(SortedPairList uuse)
    {
        SortedPairList iuse = new SortedPairList();
        for (int i = 0; i < uuse.count(); i++)
        {
            int newid = uuse.getKeyAt(i);
            int oldid = TypeHelper.castTo(uuse.getValueAt(i), int.class).intValue();
            iuse.add(oldid, newid);
        }

        return iuse;
    }
}
