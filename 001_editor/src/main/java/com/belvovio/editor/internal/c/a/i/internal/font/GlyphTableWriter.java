/*
 * Writes a font's glyph outlines in a transformed layout. Each glyph is split across separate
 * big-endian streams for contour counts, end points, point data, instruction lengths, component
 * data, bounds and instructions, and the streams are then joined behind a header of their sizes.
 * writeFont checks for a head table and wraps the inherited writing in progress begin and end
 * calls. writeGlyfLoca, which overrides an inherited hook, builds the glyf entry and its data,
 * then a loca entry, and adds both sizes to a running total. A per-glyph flag array, shared
 * through GlyphStreams, records which glyphs carry explicit bounds.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class GlyphTableWriter extends WoffWriter {
    /**
     * Gets begin and end calls around each writeFont; it is used without a null check, so it must
     * be non-null.
     */
    ProgressSink progressSink;

    public GlyphTableWriter(TrueTypeFont2 font, Stream outputStream, int options, ProgressSink progressSink) {
        super(font, outputStream, options);
        this.progressSink = progressSink;
    }

    @Override
    public void writeFont() {
        // The head table is needed because buildGlyphData reads its index-to-location format into
        // the glyph header; this check fails before any progress call is made.
        if (font.getFontProgram() == null || font.getFontProgram().getHeadTable() == null)
            throw new FontProcessingException("Head table is absent in original font");
        progressSink.begin(null);
        // end is reached only when the inherited write returns normally.
        super.writeFont();
        progressSink.end(null);
    }

    /**
     * Appends the glyf data to tableData and writes a glyf directory entry, then a loca entry,
     * through writer; totalGlyphSize is a one-element array that the caller reads back, and each
     * entry's getSize is added to it.
     */
    @Override
    protected void writeGlyfLoca(MemoryStream tableData, BigEndianWriter writer, long[] totalGlyphSize) {
        // The glyf entry comes first: its directory entry precedes loca's, and only it adds glyph
        // bytes to tableData.
        WoffStructures.TableDirectoryEntry tableDirectoryEntry =
            writeGlyfTable(tableData, font.getFontProgram().tables.get_Item("glyf"));
        writeTableDirectoryEntry(tableDirectoryEntry, writer);
        // sizes are summed as unsigned 32-bit values
        totalGlyphSize[0] = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(totalGlyphSize[0]), 10)
            + TypeHelper.toUInt32(Long.valueOf(tableDirectoryEntry.getSize()), 10)), 10);
        // loca adds no bytes to tableData; only its directory entry is written.
        tableDirectoryEntry = writeLocaTable(tableData, font.getFontProgram().tables.get_Item("loca"));
        writeTableDirectoryEntry(tableDirectoryEntry, writer);
        totalGlyphSize[0] = TypeHelper.toUInt32(Long.valueOf(TypeHelper.toUInt32(Long.valueOf(totalGlyphSize[0]), 10)
            + TypeHelper.toUInt32(Long.valueOf(tableDirectoryEntry.getSize()), 10)), 10);
    }

    /**
     * The record must be a GlyfTable. The returned entry's length is the size of the built glyph
     * bytes, not of the source table; of the values readBytes returns for the source record, only
     * its offset is kept.
     */
    protected WoffStructures.TableDirectoryEntry writeGlyfTable(MemoryStream outputStream, TableRecord glyfTableRecord) {
        WoffStructures.TableDirectoryEntry directoryEntry = new WoffStructures.TableDirectoryEntry();
        byte[][] glyfData = new byte[][]{null};
        long[] totalGlyphSize = new long[]{0};
        // buildGlyphData fills both one-element arrays with the transformed bytes and their count.
        buildGlyphData(TypeHelper.castAs(glyfTableRecord, GlyfTable.class), glyfData, totalGlyphSize);

        byte[][] fontData = {null};
        long[] offset = new long[]{0};
        long[] length = new long[]{0};
        glyfTableRecord.readBytes(fontData, offset, length);

        directoryEntry.setTag(toTag("glyf"));
        directoryEntry.setLength(totalGlyphSize[0]);
        directoryEntry.setOffset(offset[0]);

        outputStream.write(glyfData[0], 0, glyfData[0].length);

        return directoryEntry;
    }

    /**
     * Returns a loca entry with the source record's offset and a length of zero, and writes
     * nothing to outputStream.
     */
    protected WoffStructures.TableDirectoryEntry writeLocaTable(MemoryStream outputStream, TableRecord locaTableRecord) {
        WoffStructures.TableDirectoryEntry directoryEntry = new WoffStructures.TableDirectoryEntry();

        byte[][] fontData = {null};
        long[] offset = new long[]{0};
        long[] length = new long[]{0};
        locaTableRecord.readBytes(fontData, offset, length);

        directoryEntry.setTag(toTag("loca"));
        directoryEntry.setOffset(offset[0]);
        directoryEntry.setLength(0);

        return directoryEntry;
    }

    /**
     * Writes every glyph into eight scratch streams, then assembles a 36-byte header (4-byte fixed
     * version 0, glyph count, index format, seven 32-bit stream sizes) followed by the streams in
     * that same order, with the bounds bit array placed before the bounds stream. Both out arrays
     * are reset first, so after an exception they hold null and zero.
     */
    protected void buildGlyphData(GlyfTable glyphDataTable, byte[][] glyphData, long[] glyphDataLength) {
        glyphData[0] = null;
        glyphDataLength[0] = 0L;
        MemoryStream instructionLengthsMS = null;
        MemoryStream xCoordinatesMS = null;
        MemoryStream endPointsMS = null;
        MemoryStream contourCountsMS = null;
        MemoryStream flagsMS = null;
        MemoryStream extraMs = null;
        MemoryStream boundsMS = null;
        MemoryStream instructionsMS = null;
        int numGlyphs = glyphDataTable.getFont().getMaxp().getNumGlyphs();
        // Holds one flag per glyph, set by the simple and composite writers whenever that glyph's
        // bounds go to the bounds stream; the loop's glyph IDs index it directly.
        boolean[] emptyGlyphFlags = new boolean[numGlyphs];
        try {
            instructionLengthsMS = new MemoryStream();
            xCoordinatesMS = new MemoryStream();
            endPointsMS = new MemoryStream();
            contourCountsMS = new MemoryStream();
            flagsMS = new MemoryStream();
            extraMs = new MemoryStream();
            boundsMS = new MemoryStream();
            instructionsMS = new MemoryStream();
            BigEndianWriter instructionLengthsW = new BigEndianWriter(instructionLengthsMS, false);
            BigEndianWriter xCoordinatesW = new BigEndianWriter(xCoordinatesMS, false);
            BigEndianWriter endPointsW = new BigEndianWriter(endPointsMS, false);
            BigEndianWriter contourCountsW = new BigEndianWriter(contourCountsMS, false);
            BigEndianWriter flagsW = new BigEndianWriter(flagsMS, false);
            BigEndianWriter extraW = new BigEndianWriter(extraMs, false);
            BigEndianWriter boundsW = new BigEndianWriter(boundsMS, false);
            BigEndianWriter instructionsW = new BigEndianWriter(instructionsMS, false);
            GlyphStreams streams =
                new GlyphStreams(
                    instructionLengthsW, xCoordinatesW, endPointsW, contourCountsW, flagsW, extraW, boundsW,
                    instructionsW, emptyGlyphFlags);
            // Glyph IDs run from 0 to numGlyphs - 1, and any missing glyph aborts the whole table
            // with an exception.
            for (long glyphIndex = 0L; TypeHelper.toUInt32(Long.valueOf(glyphIndex), 10) < numGlyphs; glyphIndex++) {
                PathObject glyph = glyphDataTable.getGlyph(glyphIndex);
                if (glyph == null)
                    throw new FontProcessingException(StringHelper.format("Can't get glyph with ID={0}", new Object[]{Long.valueOf(glyphIndex)}));
                writeGlyph(glyph, glyphIndex, streams);
            }
            // one bit per glyph, padded to whole 32-bit words
            long flagsArraySize =
                TypeHelper.toUInt32(
                    Double.valueOf(4.0D * Math.floor(TypeHelper.toDouble(Integer.valueOf(numGlyphs + 31), 9) / 32.0D)), 14);
            // With 33 glyphs the size is 4 * floor(64 / 32) = 8 bytes, with 32 glyphs it is 4, and
            // with 0 glyphs it is 0; the array starts all zero, so only set flags need writing.
            byte[] allFlags = new byte[(int) TypeHelper.toUInt32(Long.valueOf(flagsArraySize), 10)];
            setBitFlags(streams.emptyGlyphFlags, allFlags);
            MemoryStream outputStream = new MemoryStream();
            try {
                BigEndianWriter writer = new BigEndianWriter(outputStream, false);
                try {
                    // Header fields follow the order in which writeTo later copies the streams;
                    // reordering either side breaks the pairing of each size with its data.
                    writer.writeFixed(0.0F);
                    writer.writeUInt16(TypeHelper.toUInt16(Integer.valueOf(numGlyphs), 9));
                    writer.writeUInt16(TypeHelper.toUInt16(Short.valueOf(
                        font.getFontProgram().getHeadTable().getIndexToLocFormat()), 7));
                    writer.writeUInt32Long(
                        TypeHelper.toUInt32(Long.valueOf(contourCountsMS.getLength()), 11));
                    writer.writeUInt32Long(TypeHelper.toUInt32(Long.valueOf(endPointsMS.getLength()), 11));
                    writer
                        .writeUInt32Long(TypeHelper.toUInt32(Long.valueOf(xCoordinatesMS.getLength()), 11));
                    writer.writeUInt32Long(
                        TypeHelper.toUInt32(Long.valueOf(instructionLengthsMS.getLength()), 11));
                    writer.writeUInt32Long(TypeHelper.toUInt32(Long.valueOf(flagsMS.getLength()), 11));
                    // The sixth size covers the bit array and the bounds stream together, because
                    // writeTo writes them back to back.
                    writer.writeUInt32Long(
                        TypeHelper.toUInt32(
                            Long.valueOf(TypeHelper.toInt64(Long.valueOf(flagsArraySize), 10)
                                + boundsMS.getLength()), 11));
                    writer.writeUInt32Long(
                        TypeHelper.toUInt32(Long.valueOf(instructionsMS.getLength()), 11));
                } finally {
                    if (writer != null)
                        writer.dispose();
                }
                // Seeks to the end (origin 2) so the copied streams follow the 36 header bytes.
                outputStream.seek(0L, 2);
                // Each writer is left at the end of its data. Rewinding is required because
                // copyStream reads from the current position into a buffer as long as the whole
                // stream.
                streams.resetStreams();
                streams.writeTo(outputStream, allFlags, flagsArraySize);
                outputStream.close();
                glyphData[0] = outputStream.toArray();
                // The reported length is the whole array, header included, as an unsigned 32-bit
                // value.
                glyphDataLength[0] = TypeHelper.toUInt32(Integer.valueOf(glyphData[0].length), 9);
            } finally {
                if (outputStream != null)
                    outputStream.dispose();
            }
        } finally {
            // The scratch streams are disposed whether or not assembly succeeded; a null here
            // means a constructor above threw.
            if (instructionLengthsMS != null)
                instructionLengthsMS.dispose();
            if (xCoordinatesMS != null)
                xCoordinatesMS.dispose();
            if (endPointsMS != null)
                endPointsMS.dispose();
            if (contourCountsMS != null)
                contourCountsMS.dispose();
            if (flagsMS != null)
                flagsMS.dispose();
            if (extraMs != null)
                extraMs.dispose();
            if (boundsMS != null)
                boundsMS.dispose();
            if (instructionsMS != null)
                instructionsMS.dispose();
        }
    }

    /**
     * Each glyph writes exactly one signed 16-bit contour count: the outline's count for a simple
     * glyph, -1 for a composite. A simple glyph with zero contours writes nothing more, so it gets
     * no end points, instruction length or bounds.
     */
    private void writeGlyph(PathObject glyph, long glyphId, GlyphStreams streams) {
        WoffStructures.GlyphOutline glyphPathData = getGlyphOutline(glyph);
        if (!TypeHelper.isInstance(glyph, CompositeGlyph.class)) {
            int contourCount = glyphPathData.getContourCount();
            streams.contourCounts.writeInt16(TypeHelper.toInt16(Integer.valueOf(contourCount), 9));
            if (contourCount == 0)
                return;
            writeSimpleGlyph(glyph, glyphId, glyphPathData, streams);
        } else {
            streams.contourCounts.writeInt16(TypeHelper.toInt16(Integer.valueOf(-1), 9));
            writeCompositeGlyph(TypeHelper.castAs(glyph, CompositeGlyph.class), glyphId, glyphPathData, streams);
        }
    }

    /**
     * Bounds are stored explicitly only when the box computed from the outline differs from the
     * glyph's own box. They are then written as four 16-bit values in xMin, yMin, xMax, yMax
     * order, and the glyph's flag is set.
     */
    private void writeSimpleGlyph(PathObject glyph, long glyphId, WoffStructures.GlyphOutline glyphPathData, GlyphStreams streams) {
        // An outline marked empty is accepted only with an all-zero bounding box; any other box
        // raises an exception.
        if (glyphPathData.isEmpty()) {
            BoundingBox glyphBounds = glyph.getBounds();
            if (glyphBounds.getXMin() != 0.0D || glyphBounds.getXMax() != 0.0D || glyphBounds.getYMin() != 0.0D
                || glyphBounds.getYMax() != 0.0D)
                throw new FontProcessingException("Incorrect bounding box for glyph with empty contours");
        }
        BoundingBox activeBounds = glyphPathData.getBounds();
        if (!activeBounds.isEqualTo(glyph.getBounds())) {
            streams.emptyGlyphFlags[(int) glyphId] = true;
            streams.boundsStream.writeInt16(TypeHelper.toInt16(Double.valueOf(activeBounds.getXMin()), 14));
            streams.boundsStream.writeInt16(TypeHelper.toInt16(Double.valueOf(activeBounds.getYMin()), 14));
            streams.boundsStream.writeInt16(TypeHelper.toInt16(Double.valueOf(activeBounds.getXMax()), 14));
            streams.boundsStream.writeInt16(TypeHelper.toInt16(Double.valueOf(activeBounds.getYMax()), 14));
        }
        int[] endPoints = glyphPathData.getEndPoints();
        // Each end point is written as a variable-length unsigned 16-bit value.
        for (int endPoint : endPoints)
            writeVarUInt16(TypeHelper.toInt32(Integer.valueOf(endPoint), 8), streams.endPoints);
        GlyfTable.Point[] points = glyphPathData.getPoints();
        // Each point is copied before writeTriplet, which gets the coordinate stream and the
        // instruction-length stream.
        for (GlyfTable.Point point : points)
            writeTriplet(point.copy(), streams.xCoordinates, streams.instructionLengths);
        byte[] instructions = glyphPathData.getInstructions();
        // A simple glyph always writes its instruction length, zero included; the instruction
        // bytes follow only when there are some.
        writeVarUInt16(instructions.length, streams.instructionLengths);
        if (instructions.length != 0)
            streams.instructions.writeBytes(instructions);
    }

    /**
     * Composite glyphs always store explicit bounds and set their flag. Each component writes a
     * 16-bit flag word, its referenced glyph index, its x and y offsets and four F2Dot14 transform
     * values to the flags stream.
     */
    private void writeCompositeGlyph(CompositeGlyph glyph, long glyphId, WoffStructures.GlyphOutline glyphPathData, GlyphStreams streams) {
        BoundingBox bounds = glyph.getBounds();
        streams.emptyGlyphFlags[(int) glyphId] = true;
        streams.boundsStream.writeInt16(TypeHelper.toInt16(Double.valueOf(bounds.getXMin()), 14));
        streams.boundsStream.writeInt16(TypeHelper.toInt16(Double.valueOf(bounds.getYMin()), 14));
        streams.boundsStream.writeInt16(TypeHelper.toInt16(Double.valueOf(bounds.getXMax()), 14));
        streams.boundsStream.writeInt16(TypeHelper.toInt16(Double.valueOf(bounds.getYMax()), 14));
        byte[] instructions = glyphPathData.getInstructions();
        int i = 0;
        while ( i < glyph.getComponents().size() ) {
            GlyphComponent componentGlyph = glyph.getComponents().get(i) ;
            int flags;
            flags = 0;
            // Bits 0x1 and 0x2 are copied from the component's own flags, and 0x80 is always set.
            if ((componentGlyph.getFlags() & 0x1) != 0)
                flags |= 0x1;
            flags |= 0x80;
            if ((componentGlyph.getFlags() & 0x2) != 0)
                flags |= 0x2;
            // 0x20 marks every component except the last; the last gets 0x100 when the glyph has
            // instructions. For two components where the first has 0x1, it writes 0x1|0x80|0x20 =
            // 0xA1; if the second has 0x2 and there are instructions, it writes 0x2|0x80|0x100 =
            // 0x182.
            if (i < glyph.getComponents().size() - 1) {
                flags = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(flags), 8)
                    | TypeHelper.toInt32(Integer.valueOf(32), 8)), 9);
            }
            else if (instructions.length != 0) {
                flags = TypeHelper.toUInt16(Integer.valueOf(TypeHelper.toInt32(Integer.valueOf(flags), 8)
                    | TypeHelper.toInt32(Integer.valueOf(256), 8)), 9);
            }
            streams.flags.writeUInt16(flags);
            LongObject componentIndex = TypeHelper.castAs(
                    componentGlyph.getReferencedGlyph().getIdentifier().getValue(), LongObject.class);
            // The referenced glyph's identifier must give a LongObject; otherwise the cast yields
            // null and the glyph is rejected. The index is then stored as an unsigned 16-bit
            // value.
            if (componentIndex == null)
                throw new FontProcessingException(
                        StringHelper.format("Incorrect component index for composite glyph with Id = {0}",
                                new Object[] {Long.valueOf(glyphId)}));
            streams.flags.writeUInt16(TypeHelper.toUInt16(Long.valueOf(componentIndex.getValue()), 10));
            short dx = componentGlyph.getOffsetX();
            short dy = componentGlyph.getOffsetY();
            // Flag 0x1 selects the offset width: two signed 16-bit values when set, otherwise two
            // bytes keeping only the low 8 bits of each offset, so an offset of 300 becomes 44.
            if ((flags & 0x1) != 0) {
                streams.flags.writeInt16(dx);
                streams.flags.writeInt16(dy);
            } else {
                streams.flags.writeByte((byte) dx);
                streams.flags.writeByte((byte) dy);
            }
            // All four transform values are written for every component, whatever its flags.
            streams.flags.writeF2Dot14(componentGlyph.getTransform().a());
            streams.flags.writeF2Dot14(componentGlyph.getTransform().b());
            streams.flags.writeF2Dot14(componentGlyph.getTransform().c());
            streams.flags.writeF2Dot14(componentGlyph.getTransform().d());
            i++;
        }
        // Unlike a simple glyph, a composite writes an instruction length only when it has
        // instructions, which matches the 0x100 flag on its last component.
        if (instructions.length != 0) {
            writeVarUInt16(instructions.length, streams.instructionLengths);
            streams.instructions.writeBytes(instructions);
        }
    }

    // packs one bit per glyph, most significant bit first
    private void setBitFlags(boolean[] flags, byte[] allFlags) {
        // Glyph i goes to byte i / 8 at bit 7 - i % 8. Glyph 10 lands in byte 1 with mask 2^5 =
        // 0x20, and glyph 0 sets 0x80 in byte 0. allFlags needs at least ceil(flags.length / 8)
        // bytes, and the word-padded size always gives that.
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                int byteNumber = TypeHelper.toInt32(Double.valueOf(MathUtils.floor(TypeHelper.toDouble(Integer.valueOf(i), 9) / 8.0D)), 14);
                int bitNumber = 7 - i % 8;
                allFlags[byteNumber] = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt32(Byte.valueOf(
                    allFlags[byteNumber]), 6) | TypeHelper.toInt32(Byte.valueOf(TypeHelper.toByte(Double.valueOf(MathUtils
                    .pow(2.0D, bitNumber)), 14)), 6)), 9);
            }
        }
    }

    /**
     * Bundles the section writers and the per-glyph flag array so the glyph writers can share
     * them; once all glyphs are written, resetStreams must run before writeTo.
     */
    private static class GlyphStreams {
        public BigEndianWriter instructionLengths;

        public BigEndianWriter xCoordinates;

        public BigEndianWriter endPoints;

        public BigEndianWriter contourCounts;

        public BigEndianWriter flags;

        public BigEndianWriter extraStream;

        public BigEndianWriter boundsStream;

        public BigEndianWriter instructions;

        /**
         * Set to true for each glyph whose bounds were written to boundsStream; indexed by glyph
         * ID.
         */
        public boolean[] emptyGlyphFlags;

        public GlyphStreams(BigEndianWriter instructionLengths, BigEndianWriter xCoordinates,
                            BigEndianWriter endPoints, BigEndianWriter contourCounts, BigEndianWriter flags, BigEndianWriter extraStream,
                            BigEndianWriter boundsStream, BigEndianWriter instructions, boolean[] emptyGlyphFlags) {
            this.instructionLengths = instructionLengths;
            this.xCoordinates = xCoordinates;
            this.endPoints = endPoints;
            this.contourCounts = contourCounts;
            this.flags = flags;
            this.extraStream = extraStream;
            this.boundsStream = boundsStream;
            this.instructions = instructions;
            this.emptyGlyphFlags = emptyGlyphFlags;
        }

        /**
         * Rewinds the seven writers whose data writeTo copies; only the fact that each rewind
         * happens before copying matters, not their order.
         */
        public void resetStreams() {
            this.contourCounts.seek(0L);
            this.endPoints.seek(0L);
            this.xCoordinates.seek(0L);
            this.instructionLengths.seek(0L);
            this.flags.seek(0L);
            this.boundsStream.seek(0L);
            this.instructions.seek(0L);
        }

        /**
         * Copies the sections in the same order as the size header: contour counts, end points,
         * coordinates, instruction lengths and flags, then flagsArraySize bytes of the bit array,
         * then bounds and instructions.
         */
        public void writeTo(Stream outputStream, byte[] allFlags, long flagsArraySize) {
            copyStream(this.contourCounts.getStream(), outputStream);
            copyStream(this.endPoints.getStream(), outputStream);
            copyStream(this.xCoordinates.getStream(), outputStream);
            copyStream(this.instructionLengths.getStream(), outputStream);
            copyStream(this.flags.getStream(), outputStream);
            outputStream.seek(0L, 2);
            outputStream.write(allFlags, 0, TypeHelper.toInt32(Long.valueOf(flagsArraySize), 10));
            copyStream(this.boundsStream.getStream(), outputStream);
            copyStream(this.instructions.getStream(), outputStream);
        }

        /**
         * Reads from the source's current position into a buffer sized to its full length, so the
         * source must be at position 0 for the whole stream to be copied.
         */
        private void copyStream(Stream source, Stream destination) {
            byte[] buffer = new byte[(int) source.getLength()];
            source.read(buffer, 0, buffer.length);
            destination.write(buffer, 0, buffer.length);
        }
    }
}
