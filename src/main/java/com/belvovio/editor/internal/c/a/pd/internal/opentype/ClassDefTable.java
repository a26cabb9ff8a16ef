/*
 * Builds a map from glyph keys to class values out of a ClassDef subtable in either of its two
 * layouts, then answers membership and class queries against that map. The constructor registers
 * readFormat1 and readFormat2 as the base class's format tasks, and the base class runs one of
 * them when the table is read. Both readers fill the shared glyphClasses map through putClass, and
 * every query method reads that same map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Collection;
import java.util.Set;

/**
 * OpenType Glyph Class Definition Table; contains a glyph-int mapping for all
 * glyphs not mapped to class #0 (undefined).
 */
class ClassDefTable extends GlyphClassTable {
    ClassDefTable(long offset, long size) {
        super(offset, size, "ClassDef");

        setFormat1Task(new Format1Task() {
            @Override
            public void apply(BinaryReader2 reader) {
                readFormat1(reader);
            }
        });
        setFormat2Task(new Format2Task() {
            @Override
            public void apply(BinaryReader2 reader) {
                readFormat2(reader);
            }
        });
    }

    public int getFormat() {
        return format;
    }

    @Override
    protected String getTableName() {
        return "ClassDef";
    }

    public boolean containsGlyph(GlyphKey key) {
        return glyphClasses.containsKey(key);
    }

    public boolean containsClass(int value) {
        return glyphClasses.containsValue(TypeHelper.toInt32(value, 8));
    }

    /**
     * A -1 from getClassOf is reported as 0, the undefined class, so callers never see -1 here.
     */
    public int getClassValue(GlyphKey glyph) {
        int gValue = getClassOf(glyph);
        return gValue == -1 ? 0 : gValue;
    }

    public Set<GlyphKey> getGlyphs() {
        return glyphClasses.keySet();
    }

    public Collection<Integer> getClassValues() {
        return glyphClasses.values();
    }

    /**
     * Format 1 stores one class value for each glyph in a consecutive run that begins at
     * startGlyphId. With a start of 10 and a count of 3, glyphs 10, 11 and 12 take the next three
     * class values, in order.
     */
    private void readFormat1(BinaryReader2 reader) {
        int startGlyphId = reader.readUnsignedShortValue();
        int glyphCount = TypeHelper.toInt32(reader.readUnsignedShortValue(), 8);

        for (int glyphIndex = 0; glyphIndex < glyphCount; glyphIndex++) {
            int glyph =
                    TypeHelper
                            .toUInt16(Integer.valueOf(
                                    TypeHelper
                                            .toInt32(Integer.valueOf(startGlyphId), 8) + glyphIndex), 9);
            int classValue = TypeHelper.toInt32(reader.readUnsignedShortValue(), 8);

            putClass(new LongValue(TypeHelper.toInt32(Integer.valueOf(glyph), 8)), classValue);
        }
    }

    /**
     * Each range record gives its class value to every glyph in the range, so many glyphs share
     * one record.
     */
    private void readFormat2(BinaryReader2 reader) {
        // Each range record: start glyph, end glyph (inclusive), class value.
        int classRangeCount = TypeHelper.toInt32(reader.readUnsignedShortValue(), 8);
        for (int classRangeIndex = 0; classRangeIndex < classRangeCount; classRangeIndex++) {
            long startGlyph = TypeHelper.toInt32(reader.readUnsignedShortValue(), 8);
            long endGlyph = TypeHelper.toInt32(reader.readUnsignedShortValue(), 8);
            long classValue = TypeHelper.toInt32(reader.readUnsignedShortValue(), 8);

            // The end glyph is inclusive, hence the bound endGlyph + 1. A record 5..7 with class 2
            // puts glyphs 5, 6 and 7 in class 2, while a record whose end is below its start adds
            // nothing.
            for (long glyph = startGlyph; glyph < (long) (endGlyph + 1); ++glyph)
                putClass(new LongValue(glyph), (int) classValue);
        }
    }
}
