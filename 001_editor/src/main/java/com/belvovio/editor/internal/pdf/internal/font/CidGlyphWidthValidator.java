/*
 * Checks the width array of a Type 0 font's descendant against glyph widths scaled from its
 * embedded OpenType program. When fixing is enabled, it gathers corrections to write back.
 * validate looks up the source's glyph records in the entries built by collectGlyphs. It sorts
 * each glyph into one of three collections: standalone entries to append, range entries grouped by
 * their shared entry's offset, or glyphs that validateGlyphWidth handles because the array has no
 * entry for them. The collections go to writeHorizontalMetrics only after the whole loop, and only
 * when the abort option is off.
 */
package com.belvovio.editor.internal.pdf.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.GlyphRecord;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.OpenTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class CidGlyphWidthValidator extends HorizontalMetricsWriter {
    public CidGlyphWidthValidator(MappingContext context, String name) {
        super(context, name);
    }

    @Override
    public void validate() {
        // The source object is assumed to be a Type 0 font. Its descendant supplies the name for
        // messages and, cast to CidFont, is the target of the width rewrite.
        Type0Font type0Font = TypeHelper.cast(context.getSource().getObject(), Type0Font.class);
        FontDescriptor fontDescriptor = type0Font.getDescendantFont();
        FontProgram fontProgram = context.getSource().getFontProgram();
        // With any other font program, or none, the font goes unchecked and nothing is reported.
        if (fontProgram != null && TypeHelper.isInstanceOf(fontProgram, OpenTypeFont.class)) {
            PdfArray2 glyphWidths = type0Font.getDescendantFont().getWidths();
            // Without a widths array there is nothing to compare, so the error is reported and, if
            // fixing is on, the widths are rebuilt from the program before returning.
            if (glyphWidths == null) {
                context.getEncoding().report("Error", name, type0Font.getBaseFontName(), context.getFontId(),
                        StringUtil.format(
                                "Width information for glyphs is absent in embedded font '{0}'",
                                new Object[]{type0Font.getDescendantFont().getFontName()}),
                        true);
                if (context.getOptions().isFixEnabled()) {
                    FontHelper2.correctCidFontWidths(context, type0Font, fontProgram, name);
                }

                return;
            }

            Dictionary2<Long, HorizontalMetricsWriter.GlyphEntry> mapGlyphToEntry = collectGlyphs(glyphWidths);
            Dictionary2<Long, HorizontalMetricsWriter.GlyphEntry> missedGlyphs = new Dictionary2();
            GenericList<HorizontalMetricsWriter.GlyphEntry> appendGlyphs = new GenericList();
            Dictionary2<Long, GenericList<HorizontalMetricsWriter.RangeGlyph>> rangeGlyphs = new Dictionary2();
            for (GlyphRecord record : context.getSource().getGlyphRecords()) {
                if (mapGlyphToEntry.containsKey(record.getOffset())) {
                    double mustBeWidth = FontUtils.getScaledWidth(TypeHelper.cast(fontProgram, OpenTypeFont.class), record.getOffset());
                    // A scaled width of -1 (within 0.1) means the program gives no width for this
                    // glyph, so the record is skipped rather than flagged.
                    if (!DoubleUtil.approxEquals(mustBeWidth, -1, 0.1)) {
                        if (!FontUtils.approxEquals(mapGlyphToEntry.get_Item(record.getOffset()).getExpectedWidth(), mustBeWidth)) {
                            context.getEncoding().report("Error", name, type0Font.getBaseFontName(), context.getFontId(),
                                    StringUtil.format(
                                            "Width information for glyphs is inconsistent in embedded font '{0}'",
                                            new Object[]{fontDescriptor.getFontName()}),
                                    true);
                            // With fixing off, the mismatch is only reported and no correction is
                            // queued.
                            if (context.getOptions().isFixEnabled()) {
                                // An entry that no other glyph uses is corrected in place and
                                // queued as a standalone width.
                                if (mapGlyphToEntry.get_Item(record.getOffset()).getUsageCount() == 0) {
                                    mapGlyphToEntry.get_Item(record.getOffset()).setExpectedWidth(mustBeWidth);
                                    mapGlyphToEntry.get_Item(record.getOffset()).setOffset(record.getOffset());
                                    appendGlyphs.addItem(mapGlyphToEntry.get_Item(record.getOffset()));
                                } else {
                                    // An entry already in use is treated as part of a range. A new
                                    // RangeGlyph wraps the shared entry, carries this glyph's
                                    // offset and width, and is grouped under the shared entry's
                                    // offset.
                                    RangeGlyph range = new RangeGlyph(TypeHelper.cast(mapGlyphToEntry.get_Item(record.getOffset()), HorizontalMetricsWriter.RangeGlyph.class).entry);
                                    range.setOffset(record.getOffset());
                                    range.setExpectedWidth(mustBeWidth);
                                    if (!rangeGlyphs.containsKey(range.entry.offset)) {
                                        rangeGlyphs.addItem(range.entry.offset, new GenericList<HorizontalMetricsWriter.RangeGlyph>());
                                    }

                                    rangeGlyphs.get_Item(range.entry.offset).addItem(range);
                                }
                            }
                        }
                    }
                } else {
                    // Glyphs without an entry in the widths array are checked separately and may
                    // be added to missedGlyphs.
                    validateGlyphWidth(record.getOffset(), missedGlyphs, fontDescriptor, fontProgram, type0Font);
                }
            }

            // With abort on error, the checks still run and report, but nothing is written back.
            if (context.getOptions().isAbortOnError()) {
                return;
            }

            if (appendGlyphs.size() != 0 || rangeGlyphs.size() != 0 || missedGlyphs.size() != 0) {
                writeHorizontalMetrics(appendGlyphs, rangeGlyphs, missedGlyphs, glyphWidths, TypeHelper.cast(fontDescriptor, CidFont.class));
            }
        }
    }


}
