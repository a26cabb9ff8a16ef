/*
 * Copies selected glyph outlines out of a TrueType-style 'glyf' table. It either writes them into
 * new 'glyf', 'loca' and per-glyph metric streams, or decodes them into GlyphPageCache objects.
 * Every public entry point first calls readGlyphOffsets, which loads the source 'loca' offsets
 * that all later reads depend on. writeTables then runs the glyf writer before the loca writer,
 * because the loca writer serialises the offsets the glyf writer collects. Decoding recurses
 * through composite glyphs and shares one stream position, so each step saves and restores that
 * position around nested reads.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Reads glyph outlines from a 'glyf' table and builds subset 'glyf', 'loca' and auxiliary tables.
 */
public class GlyphSubsetter {
    public final com.belvovio.editor.internal.io2.MemoryStream2 getLocaTable() {
        return locaTable;
    }
    
    /**
     * Null until writeTables runs; holds one entry per collected offset, in the short or long
     * format chosen at construction.
     */
    private com.belvovio.editor.internal.io2.MemoryStream2 locaTable;
    
    public final com.belvovio.editor.internal.io2.MemoryStream2 getGlyfTable() {
        return glyfTable;
    }
    
    private com.belvovio.editor.internal.io2.MemoryStream2 glyfTable;
    
    public final com.belvovio.editor.internal.io2.MemoryStream2 getAuxTable() {
        return auxTable;
    }
    
    /**
     * Receives one hmtx metric entry per output glyph, written in the same order as the glyphs in
     * glyfTable.
     */
    private com.belvovio.editor.internal.io2.MemoryStream2 auxTable;
    
    private com.belvovio.editor.internal.io2.BinaryReader2 fontReader;
    private boolean shortLocaFormat;
    /**
     * Byte offsets relative to the start of the 'glyf' table, one per 'loca' entry. A glyph's
     * length is the difference between its entry and the next one.
     */
    private int[] sourceGlyphOffsets;
    /**
     * Output offsets collected by writeGlyfTable: one per written glyph plus a trailing end
     * offset.
     */
    private com.belvovio.editor.internal.c.a.s.internal.metrics.IntList newGlyphOffsets;
    /**
     * Glyph ids currently being decoded; a composite that refers back to a glyph still in progress
     * is skipped instead of recursing forever.
     */
    private final Set<Integer> glyphsInProgress = new HashSet<Integer>();
    
    public GlyphSubsetter(com.belvovio.editor.internal.io2.BinaryReader2 fontReader, boolean isShortLocaFormat) {
        this.fontReader = fontReader;
        this.shortLocaFormat = isShortLocaFormat;
    }
    
    /**
     * The return value is the offset count minus the trailing end offset, so it equals the number
     * of glyphs written. That count includes component glyphs added to glyphIdMap during the copy.
     */
    public final int writeTables(TableRecord locaTableRecord, TableRecord glyfTableRecord, HmtxTable hmtxTable, com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap glyphIdMap) {
        readGlyphOffsets(locaTableRecord);
        writeGlyfTable(glyfTableRecord, hmtxTable, glyphIdMap);
        writeLocaTable();
        return newGlyphOffsets.getCount() - 1;
    }
    
    public final Dictionary<Integer, GlyphPageCache> readGlyphs(TableRecord locaTableRecord, TableRecord glyfTableRecord, com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap glyphIdMap, int pageSize) {
        readGlyphOffsets(locaTableRecord);
        Dictionary<Integer, GlyphPageCache> glyphs = new Dictionary<Integer, GlyphPageCache>();
        // The snapshot inverts the map, so valueAt gives the source glyph id. Results are keyed by
        // the snapshot position i rather than by either id.
        com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap glyphIdMapSnapshot = copyGlyphIdMap(glyphIdMap);
        for (int i = 0; i < glyphIdMapSnapshot.getCount(); i++) {
            GlyphPageCache glyph = new GlyphPageCache(pageSize);
            readGlyph(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(glyphIdMapSnapshot.valueAt(i), int.class).intValue(), glyfTableRecord, glyph, 1.0f, 1.0f);
            glyphs.set_Item(i, glyph);
        }
        
        return glyphs;
    }
    
    public final Dictionary<Long, GlyphPageCache> readGlyphsByIds(TableRecord locaTableRecord, TableRecord glyfTableRecord, List<Long> ids, int pageSize) {
        Dictionary<Long, GlyphPageCache> glyphDictionary = new Dictionary<Long, GlyphPageCache>();
        readGlyphOffsets(locaTableRecord);
        Iterator iterator = ids.iterator();
        try {
            while (iterator.hasNext()) {
                // Each id is converted to long for the result key and narrowed to int for the
                // glyph lookup.
                long key = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(iterator.next(), long.class).longValue();
                GlyphPageCache cache = new GlyphPageCache(pageSize);
                readGlyph((int) key, glyfTableRecord, cache, 1.0f, 1.0f);
                glyphDictionary.set_Item(key, cache);
            }
        } finally {
            // The iterator is released even when decoding a glyph throws.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        
        return glyphDictionary;
    }
    
    private void readGlyph(int glyphId, TableRecord table, GlyphPageCache cache, float xScale, float yScale) {
        // Out-of-range ids and ids already on the recursion path are ignored, leaving the cache
        // unchanged for them.
        if (glyphId < 0 || glyphId >= sourceGlyphOffsets.length || !glyphsInProgress.add(Integer.valueOf(glyphId))) {
            return;
        }
        try {
            fontReader.getStream().setPosition(table.offset + sourceGlyphOffsets[glyphId]);
            short numberOfContours = fontReader.readShort();
            // Peeks at numberOfContours and rewinds two bytes, so both readers start at the glyph
            // header and read that field themselves.
            fontReader.getStream().setPosition(fontReader.getStream().getPosition() - 2);
            if (numberOfContours < 0) {
                readCompositeGlyph(cache, table);
            } else {
                readSimpleGlyph(cache, xScale, yScale);
            }
        } finally {
            glyphsInProgress.remove(Integer.valueOf(glyphId));
        }
    }
    
    private void readCompositeGlyph(GlyphPageCache cache, TableRecord table) {
        // numberOfContours was already inspected by readGlyph, so its value is discarded here; the
        // four header shorts that follow go into the cache.
        fontReader.readShort();
        cache.setPageSize(fontReader.readShort());
        cache.setPageCount(fontReader.readShort());
        cache.setPageOffset(fontReader.readShort());
        cache.setStride(fontReader.readShort());
        
        int flags;
        do {
            float xScale = 1;
            float yScale = 1;
            // Both flags and the component index are kept as unsigned values in the low 16 bits.
            flags = fontReader.readUInt() & 0xffff;
            int componentIndex = fontReader.readUInt() & 0xffff;
            int arg1;
            int arg2;
            // Flag 0x0001 selects two 16-bit arguments; otherwise each argument is a single
            // unsigned byte.
            if ((flags & 0x0001) != 0) {
                arg1 = fontReader.readUInt() & 0xffff;
                arg2 = fontReader.readUInt() & 0xffff;
            } else {
                arg1 = fontReader.readByte() & 0xFF;
                arg2 = fontReader.readByte() & 0xFF;
            }
            
            // Only the separate x/y scale (0x0040) is kept for the nested read; the single scale
            // (0x0008) and the 2x2 matrix (0x0080) are consumed so the stream stays aligned.
            if ((flags & 0x0008) != 0) {
                readF2Dot14();
            } else if ((flags & 0x0040) != 0) {
                xScale = readF2Dot14();
                yScale = readF2Dot14();
            } else if ((flags & 0x0080) != 0) {
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
                readF2Dot14();
            }
            
            // The recursive readGlyph below moves the shared stream, so the position after this
            // component's record is saved here.
            long position = fontReader.getStream().getPosition();
            
            // Check ARGS_ARE_XY_VALUES flag.
            if ((flags & 0x0002) != 0 && (flags & 0x0004) != 0) {
                // A set high bit is turned into a negative value and scaled: 0xFFFE gives temp
                // 0x0001, then 2, then -2, and finally arg2 = -20. A value without the high bit
                // passes through unchanged.
                if ((arg2 & 0x8000) != 0) {
                    int temp = arg2 ^ 0xffff;
                    temp += 1;
                    temp = -temp;
                    arg2 = temp * 10;
                }
                
                // The short cast sign-extends arg1 from 16 bits before it is multiplied by ten.
                cache.getLru().addOffset((short) arg1 * 10, arg2);
            }
            
            readGlyph(componentIndex, table, cache, xScale, yScale);
            
            // Restoring the saved position lets the loop read the next component record after the
            // nested glyph's data.
            fontReader.getStream().setPosition(position);
        } while ((flags & 0x0020) != 0);
        
        // If there are instructions, load and ignore them.
        if ((flags & 0x0100) != 0) {
            // Instruction bytes are read only to move past them.
            int instructionLength = fontReader.readUInt() & 0xffff;
            fontReader.readBytes(instructionLength);
        }
    }
    
    private void readSimpleGlyph(GlyphPageCache cache, float xScale, float yScale) {
        // numberOfContours is read again because readGlyph rewound the stream to the start of the
        // header.
        short numberOfContours = fontReader.readShort();
        cache.setPageSize(fontReader.readShort());
        cache.setPageCount(fontReader.readShort());
        cache.setPageOffset(fontReader.readShort());
        cache.setStride(fontReader.readShort());
        
        int[] endPointIndexes = new int[numberOfContours];
        for (int i = 0; i < numberOfContours; i++) {
            endPointIndexes[i] = fontReader.readUInt() & 0xffff; // endPtsOfContours[i]
        }
        
        // GetNumberOfPoints.
        int numberOfPoints = 0;
        // The point count becomes one more than the largest end index seen so far; end indexes [3,
        // 7] give 4 and then 8. A glyph with no contours yields zero points.
        for (int i = 0; i < endPointIndexes.length; i++) {
            numberOfPoints = 1 + (numberOfPoints < endPointIndexes[i] ? endPointIndexes[i] : numberOfPoints);
        }
        
        int instructionLength = fontReader.readUInt() & 0xffff;
        fontReader.readBytes(instructionLength); // Instructions are skipped.
        
        // Reading flags.
        byte[] flags = new byte[numberOfPoints];
        for (int i = 0; i < numberOfPoints; i++) {
            flags[i] = fontReader.readByte();
            // When entry 3 of the decoded flags is set, the next byte is a repeat count. The flag
            // is copied into that many following slots, but never past the last point.
            if (com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard.getFlagBits(flags[i])[3]) {
                int repeatCounter = fontReader.readByte() & 0xFF;
                for (int j = 0; j < repeatCounter && i + 1 < numberOfPoints; j++) {
                    // The left index is pre-incremented before the right side is evaluated, so i -
                    // 1 refers to the slot just filled.
                    flags[++i] = flags[i - 1];
                }
            }
        }
        
        int[] xOffsets = new int[numberOfPoints];
        for (int i = 0; i < numberOfPoints; i++) {
            boolean[] flagBits = com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard.getFlagBits(flags[i]);
            // When entry 1 is set, the x delta is one unsigned byte whose sign comes from entry 4.
            // When entry 1 is clear and entry 4 is set, the delta stays at the array's initial
            // zero; otherwise a signed 16-bit value is read.
            if (flagBits[1]) {
                xOffsets[i] = ((fontReader.readByte() & 0xFF) * (flagBits[4] ? 1 : -1));
            } else {
                xOffsets[i] = (flagBits[4] ? xOffsets[i] : fontReader.readShort());
            }
        }
        
        int[] yOffsets = new int[numberOfPoints];
        for (int i = 0; i < numberOfPoints; i++) {
            boolean[] flagBits = com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard.getFlagBits(flags[i]);
            // The y deltas follow the same scheme using entries 2 and 5, and they are read only
            // after every x delta.
            if (flagBits[2]) {
                yOffsets[i] = ((fontReader.readByte() & 0xFF) * (flagBits[5] ? 1 : -1));
            } else {
                yOffsets[i] = (flagBits[5] ? yOffsets[i] : fontReader.readShort());
            }
        }
        
        int contourIndex = 0;
        for (int i = 0; i < numberOfPoints; i++) {
            boolean[] flagBits = com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard.getFlagBits(flags[i]);
            // A point closes a contour when its index equals the next pending end index;
            // contourIndex then advances to the following contour.
            boolean endPt = contourIndex < endPointIndexes.length && endPointIndexes[contourIndex] == i;
            if (endPt)
                contourIndex++;
            
            // Deltas are passed as read, multiplied by the scales inherited from a composite
            // parent (1.0 at the top level), together with entry 0 of the flags and the
            // end-of-contour marker.
            cache.getLru().addPoint(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(Float.valueOf(xOffsets[i] * xScale), 13),
                    com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(Float.valueOf(yOffsets[i] * yScale), 13), flagBits[0], endPt);
        }
    }
    
    // Reads a 2.14 fixed-point number.
    private float readF2Dot14() {
        short value = fontReader.readShort();
        // The top two bits give the signed integer part and the low 14 bits a fraction over
        // 0x3FFF. For example, 0x4000 gives 1.0, 0xC000 gives -1.0, and 0x2000 gives 0 +
        // 8192/16383.
        return (float) ((value >> 14) + (value & 0x3FFF) / (float) 0x3FFF);
    }
    
    private void readGlyphOffsets(TableRecord locaTableRecord) {
        fontReader.getStream().setPosition(locaTableRecord.offset);
        
        if (shortLocaFormat) {
            // Short entries store half the byte offset, so a stored 0x0010 becomes offset 32; the
            // entry count is the table length divided by the entry size.
            int count = locaTableRecord.length / 2;
            sourceGlyphOffsets = new int[count];
            for (int i = 0; i < count; i++) {
                sourceGlyphOffsets[i] = (fontReader.readUInt() & 0xffff) * 2;
            }
        } else {
            int count = locaTableRecord.length / 4;
            sourceGlyphOffsets = new int[count];
            for (int i = 0; i < count; i++) {
                sourceGlyphOffsets[i] = fontReader.readInt();
            }
        }
    }
    
    private void writeLocaTable() {
        locaTable = new com.belvovio.editor.internal.io2.MemoryStream2();
        com.belvovio.editor.internal.io2.BinaryWriter writer = new com.belvovio.editor.internal.io2.BinaryWriter(locaTable);
        
        if (shortLocaFormat) {
            for (int i = 0; i < newGlyphOffsets.getCount(); i++) {
                // Halving is exact because writeGlyfTable pads every glyph to an even length,
                // keeping every collected offset even.
                writer.writeShort(newGlyphOffsets.get(i) / 2);
            }
        } else {
            for (int i = 0; i < newGlyphOffsets.getCount(); i++) {
                writer.writeInt(newGlyphOffsets.get(i));
            }
        }
    }
    
    private void writeGlyfTable(TableRecord glyfTableRecord, HmtxTable hmtxTable, com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap glyphIdMap) {
        // The inverted clone maps output ids to source ids. The caller's glyphIdMap maps source
        // ids to output ids and may gain entries below.
        com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap glyphIdMapClone = copyGlyphIdMap(glyphIdMap);
        
        newGlyphOffsets = new com.belvovio.editor.internal.c.a.s.internal.metrics.IntList();
        
        glyfTable = new com.belvovio.editor.internal.io2.MemoryStream2();
        com.belvovio.editor.internal.io2.BinaryWriter writer = new com.belvovio.editor.internal.io2.BinaryWriter(glyfTable);
        
        auxTable = new com.belvovio.editor.internal.io2.MemoryStream2();
        com.belvovio.editor.internal.io2.BinaryWriter auxWriter = new com.belvovio.editor.internal.io2.BinaryWriter(auxTable);
        
        // The bound re-reads getCount each pass, so component glyphs appended to the clone during
        // this loop are copied in later passes.
        for (int i = 0; i < glyphIdMapClone.getCount(); i++) {
            // Form new offset.
            newGlyphOffsets.add((int) writer.getStream().getPosition());
            
            // Copy glyph data.
            int glyphId = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(glyphIdMapClone.valueAt(i), int.class).intValue();
            int length = 0;
            // A glyph's length comes from consecutive loca entries. Ids without a following entry,
            // or glyphs with zero length, write nothing, so their offset equals the next glyph's
            // offset while their aux entry is still written.
            if (glyphId >= 0 && glyphId + 1 < sourceGlyphOffsets.length) {
                fontReader.getStream().setPosition(glyfTableRecord.offset + sourceGlyphOffsets[glyphId]);
                length = sourceGlyphOffsets[glyphId + 1] - sourceGlyphOffsets[glyphId];
            }
            
            if (length > 0) {
                short numberOfContours = fontReader.readShort();
                if (numberOfContours < 0) {
                    writer.writeShort(numberOfContours);
                    
                    // Copy glyph header without numberOfContours (xMin, yMin, xMax, yMax)
                    byte[] bytes = fontReader.readBytes(8);
                    writer.writeBytes(bytes, 0, bytes.length);
                    
                    int flags;
                    do {
                        flags = fontReader.readUInt() & 0xffff;
                        writer.writeShort(flags);
                        
                        int oldCompositeId = fontReader.readUInt() & 0xffff;
                        
                        // Remap composite ID to a new value.
                        int newCompositeId;
                        // Component references must point at output ids, so each old id is looked
                        // up in the caller's map.
                        Object newIdObject = glyphIdMap.get(oldCompositeId);
                        if (newIdObject != null) {
                            newCompositeId = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(newIdObject, int.class).intValue();
                        } else {
                            // An unmapped component gets the clone's last key plus one and is
                            // added to both maps, so later references reuse that id and the main
                            // loop copies the glyph.
                            newCompositeId = glyphIdMapClone.keyAt(glyphIdMapClone.getCount() - 1) + 1;
                            glyphIdMap.put(oldCompositeId, Integer.valueOf(newCompositeId));
                            glyphIdMapClone.put(newCompositeId, Integer.valueOf(oldCompositeId));
                        }
                        
                        // Copy the rest of the component after its glyph index.
                        int compositeSize = getComponentSize(flags);
                        // The component's arguments and transform are copied byte for byte; only
                        // the glyph index in front of them is replaced.
                        byte[] compositeBytes = fontReader.readBytes(compositeSize);
                        
                        writer.writeShort(newCompositeId);
                        writer.writeBytes(compositeBytes, 0, compositeBytes.length);
                    } while ((flags & 0x0020) != 0);
                    
                    // If there are instructions, load and save them.
                    if ((flags & 0x0100) != 0) {
                        int instructionsSize = fontReader.readUInt() & 0xffff;
                        byte[] instructions = fontReader.readBytes(instructionsSize);
                        // The instruction length is written back before the instruction bytes,
                        // matching the layout it was read from.
                        writer.writeShort(instructionsSize);
                        writer.writeBytes(instructions, 0, instructions.length);
                    }
                } else {
                    // Simple glyphs are copied whole: the stream is rewound over numberOfContours,
                    // and exactly the loca-derived length is copied.
                    fontReader.getStream().setPosition(fontReader.getStream().getPosition() - 2);
                    byte[] dataBytes = fontReader.readBytes(length);
                    writer.writeBytes(dataBytes, 0, dataBytes.length);
                }
                
                // Add zero after each glyph if its size is odd.
                if (com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard.isOdd((writer.getStream().getPosition()))) {
                    // The zero byte keeps the next glyph's offset even, which short 'loca' entries
                    // require.
                    writer.writeByte((byte) 0x00);
                }
            }
            
            // Fill aux table.
            hmtxTable.getMetric(glyphId).getEntry().writeTo(auxWriter);
        }
        
        // Save last offset.
        newGlyphOffsets.add((int) writer.getStream().getPosition());
    }
    
    // Composite component size.
    private static int getComponentSize(int flags) {
        // The result counts the bytes after the glyph index. For example, flags 0x0001 | 0x0040
        // give 4 argument bytes plus 4 scale bytes, which is 8.
        int argsSize;
        if ((flags & 0x0001) != 0) {
            argsSize = 4;
        } else {
            argsSize = 2;
        }
        
        // Transformation sizes.
        if ((flags & 0x0008) != 0) {
            argsSize += 2;
        } else if ((flags & 0x0040) != 0) {
            argsSize += 4;
        } else if ((flags & 0x0080) != 0) {
            argsSize += 8;
        }
        return argsSize;
    }
    
    private static com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap copyGlyphIdMap(com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap glyphIdMap) {
        // Swaps keys and values, so an entry {12 → 1} becomes {1 → 12} in the copy; the original
        // map is left unchanged.
        com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap clone = new com.belvovio.editor.internal.c.a.s.internal.metrics.UnicodeMap();
        for (int i = 0; i < glyphIdMap.getCount(); i++) {
            int value = glyphIdMap.keyAt(i);
            clone.put(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(glyphIdMap.valueAt(i), int.class).intValue(), Integer.valueOf(value));
        }
        
        return clone;
    }
}
