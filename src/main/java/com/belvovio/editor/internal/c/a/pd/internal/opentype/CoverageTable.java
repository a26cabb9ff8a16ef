/*
 * Reads an OpenType coverage table into the inherited glyph-to-class map, where each glyph's value
 * is its coverage index. The constructors register the format readers before any read. Format 1
 * lists glyph IDs, and format 2 lists glyph ranges. contains and size read that map, and indexOf
 * answers through the inherited getClassOf.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CoverageTable extends GlyphClassTable {
    CoverageTable(long offset, long coverageId) {
        super(offset, coverageId, "Coverage");

        initialize();
    }

    CoverageTable(long baseOffset) {
        super(baseOffset, "Coverage");

        initialize();
    }

    public int getCount() {
        return this.format;
    }

    @Override
    protected String getTableName() {
        return "Coverage";
    }

    public boolean contains(GlyphKey item) {
        return glyphClasses.containsKey(item);
    }

    public int indexOf(GlyphKey item) {
        return getClassOf(item);
    }

    public int size() {
        return glyphClasses.size();
    }

    private void initialize() {
        setFormat1Task(new Format1Task() {
            @Override
            public void apply(BinaryReader2 binaryReader) {
                readGlyphList(binaryReader);
            }
        });

        setFormat2Task(new Format2Task() {
            @Override
            public void apply(BinaryReader2 binaryReader) {
                readRanges(binaryReader);
            }
        });
    }

    /**
     * Format 1 gives each glyph its position in the list, so the third glyph ID read gets index 2.
     */
    private void readGlyphList(BinaryReader2 binaryReader) {
        int glyphCount = TypeHelper.toInt(binaryReader.readUnsignedShortValue(), 8);

        for (int i = 0; i < glyphCount; ++i) {
            int glyphId = binaryReader.readUnsignedShortValue();

            putClass(new LongValue(TypeHelper.toInt(glyphId, 8)), i);
        }
    }

    /**
     * Each range holds start, end and the coverage index of start, and the ranges are read in that
     * order.
     */
    private void readRanges(BinaryReader2 binaryReader) {
        int rangeCount = TypeHelper.toInt(binaryReader.readUnsignedShortValue(), 8);

        for (int i = 0; i < rangeCount; ++i) {
            long start = TypeHelper.toInt(binaryReader.readUnsignedShortValue(), 8);
            long end = TypeHelper.toInt(binaryReader.readUnsignedShortValue(), 8);
            long index = TypeHelper.toInt(binaryReader.readUnsignedShortValue(), 8);

            // The bounds are inclusive and indices run on from the start index. For example, start
            // 10, end 12, index 5 gives 10→5, 11→6 and 12→7. A range whose end is below its start
            // adds no glyphs.
            for (long j = start; j < end + 1; ++j) {
                putClass(new LongValue(j), (int)(index + j - start));
            }
        }
    }
}
