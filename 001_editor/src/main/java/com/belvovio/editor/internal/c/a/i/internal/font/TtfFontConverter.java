/*
 * Converts a TrueType font into a new TTF font; the constructor rejects any font that is not a
 * TrueTypeFont2. convert builds a subset with Font2.createSubset and raises maxFunctionDefs to at
 * least 255. It then runs applyMetrics, copyGlyphs and remapGlyphs, merges the maxp, hhea, hmtx,
 * name, post and OS/2 tables from the source, and finishes with rebuildHorizontalMetrics.
 * copyGlyphs sets the shared singleGlyph flag that rebuildHorizontalMetrics reads, so copyGlyphs
 * must run first.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TtfFontConverter extends FontConverter {
    /**
     * Set by copyGlyphs when an empty source gets a default glyph. It makes
     * rebuildHorizontalMetrics take its single metric from the target's glyph 0 instead of the
     * source.
     */
    protected boolean singleGlyph = false;

    public TtfFontConverter(Font2 font) {
        super(font);
        if (!(this.font instanceof TrueTypeFont2)) {
            throw new FontConversionException("Incorrect type of font passed to conversion into TTF format");
        }
    }

    @Override
    public TrueTypeFont2 convert() {
        TrueTypeFont2 source = TypeHelper.asType(this.font, TrueTypeFont2.class);

        // All later steps write into this subset; the source font is only read.
        TrueTypeFont2 result = (TrueTypeFont2) Font2.createSubset(FontFormat2.TTF, this.font, new SubsetOptions(true));

        int maxGlyphIndex = result.getFontProgram().getMaxp().getMaxFunctionDefs();
        // The current value is narrowed to short before the comparison; values of 255 and above
        // are left as they are.
        if (TypeHelper.toShort(Integer.valueOf(maxGlyphIndex), 8) < 255) {
            // raise the limit of the result font to at least 255
            result.getFontProgram().getMaxp().setMaxFunctionDefs(255);
        }

        applyMetrics(result);

        // This count later sizes maxp, hhea and hmtx; it is 1 when a default glyph was inserted.
        int glyphCount = copyGlyphs(result);
        remapGlyphs(result);

        // Each merge is skipped when either table is null.
        copyTable(source.getFontProgram().getMaxp(), result.getFontProgram().getMaxp());
        copyTable(source.getFontProgram().getHhea(), result.getFontProgram().getHhea());
        copyTable(source.getFontProgram().getHmtx(), result.getFontProgram().getHmtx());
        copyTable(source.getFontProgram().getName(), result.getFontProgram().getName());
        copyTable(source.getFontProgram().getPost(), result.getFontProgram().getPost());
        copyTable(source.getFontProgram().getOs2(), result.getFontProgram().getOs2());

        // Runs after the merges, so its numGlyphs and numberOfHMetrics overwrite any values the
        // maxp and hhea merges brought in.
        rebuildHorizontalMetrics(result, glyphCount);

        return result;
    }

    protected void remapGlyphs(TrueTypeFont2 target) {
        final TrueTypeFont2 source = TypeHelper.asType(this.font, TrueTypeFont2.class);
        if (source.getFontProgram() == null || source.getFontProgram().getCmap() == null) {
            return;
        }

        final CmapTable cmap = source.getFontProgram().getCmap();

        boolean[] unicodeOut = new boolean[]{true};
        int[] platformOut = new int[]{0};
        int[] encodingOut = new int[]{0};
        // selectCmap reports the Unicode flag, platform ID and encoding ID through the first slot
        // of these one-element arrays.
        CmapSubtable unicodeTable = FontHelper2.selectCmap(cmap, unicodeOut, platformOut, encodingOut);
        boolean isUnicodeTable = unicodeOut[0];
        int platformId = platformOut[0];
        int encodingId = encodingOut[0];

        if (unicodeTable == null)
            // nothing to do
            return;

        final CmapTable targetTable = target.getFontProgram().getCmap();
        // A Unicode subtable is copied code by code into the target cmap. Otherwise every target
        // subtable is removed, one subtable is added with the same platform and encoding, and the
        // mappings go into that.
        if (isUnicodeTable) {
            for (Object code : unicodeTable.getCodePoints())
                copyMapping((Long) code, unicodeTable, targetTable);
        } else {
            // delete all subtables
            for (CmapTable.SubtableHeader header : targetTable.getAllSubtables())
                targetTable.removeSubtable(header.getPlatformId(), header.getEncodingId());

            // add same encoding table
            targetTable.addRecord(TypeHelper.toUnsignedInt(Integer.valueOf(platformId), 8),
                    TypeHelper.toUnsignedInt(Integer.valueOf(encodingId), 8), 4);
            // Takes the first subtable returned for the pair just added.
            CmapSubtable mstable = targetTable.getSubtables(platformId, encodingId)[0];
            for (Object code : unicodeTable.getCodePoints()) {
                copyMappingTo((Long) code, unicodeTable, mstable);
            }
        }
    }

    protected int copyGlyphs(TrueTypeFont2 target) {
        final TrueTypeFont2 source = TypeHelper.asType(this.font, TrueTypeFont2.class);

        target.getFontProgram().getGlyf().getOffset();
        CmapTable cmap = target.getFontProgram().getCmap();
        cmap.setLocation(TypeHelper.toUnsignedInt(Integer.valueOf(65535), 9));

        // An empty source means no font program, no glyf table or zero glyphs. A default glyph is
        // then added and the count is 1.
        if (source.getFontProgram() == null || source.getFontProgram().getGlyf() == null || source.getGlyphCount() == 0) {
            // font is empty, add a simple glyph
            addSentinelMapping(target);
            singleGlyph = true;
            return 1;
        }

        return target.copyGlyphs(source);
    }

    @Override
    protected void applyMetrics(TrueTypeFont2 target) {
        TrueTypeFont2 source = TypeHelper.asType(this.font, TrueTypeFont2.class);
        // Continues only when the source has a font program and no OS/2 table; otherwise it
        // returns without writing.
        if (source.getFontProgram() == null || source.getFontProgram().getOs2() != null)
        // nothing to do
        {
            return;
        }

        double[] ascent = new double[]{0.0d};
        double[] descent = new double[]{0.0d};
        extractBounds(this.font, ascent, descent);

        double ascend = ascent[0];
        double descend = descent[0];

        // Ascent becomes cap height and the absolute descent becomes avgCharWidth, each narrowed
        // to short; a descent of -212 stores 212.
        target.getFontProgram().getOs2().setCapHeight(TypeHelper.toShort(Double.valueOf(ascend), 14));
        target.getFontProgram().getOs2().setAvgCharWidth(TypeHelper.toShort(Double.valueOf(MathUtils.abs(descend)), 14));
    }

    @Override
    protected void extractBounds(FontInterface font, double[] ascent, double[] descent) {
        // Ascent and descent are read from the converter's own font into the first slot of each
        // array.
        FontHelper2.getAscentDescent(TypeHelper.asType(this.font, TrueTypeFont2.class), ascent, descent);
    }

    protected void copyTable(TableRecord sourceTable, TableRecord targetTable) {
        if (sourceTable == null || targetTable == null) {
            return;
        }

        targetTable.mergeFrom(sourceTable);
    }

    /**
     * numGlyphs and numberOfHMetrics are both set to glyphCount, so every glyph gets a full pair.
     * Each pair is offsetX as the advance and left, narrowed to short, as the side bearing, read
     * for source glyphs 0 to glyphCount - 1.
     */
    protected void rebuildHorizontalMetrics(TrueTypeFont2 target, int glyphCount) {
        TrueTypeFont2 source = TypeHelper.asType(this.font, TrueTypeFont2.class);

        target.getFontProgram().getMaxp().setNumGlyphs(glyphCount);
        target.getFontProgram().getHhea().setNumberOfHMetrics(glyphCount);

        HmtxTable.HMetricList metrics = new HmtxTable.HMetricList(glyphCount);
        if (!singleGlyph) {
            for (long i = 0; i < glyphCount; i += 1) {
                PathObject po = source.getGlyphByIndex(i);
                HmtxTable.HMetric m = new HmtxTable.HMetric((int) po.getOffsetX(), (short) (int) po.getLeft());
                metrics.addMetric(m);
            }
        } else {
            PathObject po = target.getGlyphByIndex(0);
            HmtxTable.HMetric m = new HmtxTable.HMetric((int) po.getOffsetX(), (short) (int) po.getLeft());
            metrics.addMetric(m);
        }

        target.getFontProgram().getHmtx().setData(metrics, new short[0], 0);
    }

    /**
     * Creates a default glyph in the target, looks up its index, and maps code 65535 to it.
     */
    protected void addSentinelMapping(TrueTypeFont2 target) {
        int protectionGlyph = target.getGlyphInfo(FontHelper2.createDefaultGlyph(target));
        // unicode
        target.getFontProgram().getCmap().setLocations(65535L, protectionGlyph);
    }

    /**
     * The glyph index is looked up in the source subtable for the same code and stored in the
     * target.
     */
    protected void copyMapping(long code, CmapSubtable sourceTable, CmapTable targetTable) {
        targetTable.setLocations(code, sourceTable.getGlyphIndex(code));
    }

    protected void copyMappingTo(long code, CmapSubtable sourceTable, CmapSubtable targetTable) {
        targetTable.addMapping(code, sourceTable.getGlyphIndex(code));
    }
}
