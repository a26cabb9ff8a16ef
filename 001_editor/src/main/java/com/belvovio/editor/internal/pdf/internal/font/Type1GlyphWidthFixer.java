/*
 * Compares each nonzero width in a simple font's width list with the width its embedded program
 * gives for the mapped glyph. The glyph policy from FontProgramFactory classifies each glyph
 * first. A result of 0 leaves the glyph alone, 1 marks the font resource for reapplying, and any
 * other value leads to a direct comparison that, with fixing on, overwrites the listed width in
 * place.
 */
package com.belvovio.editor.internal.pdf.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontHelper2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Checks the widths of a simple font against the glyph widths of its embedded font program.
 */
class Type1GlyphWidthFixer extends FontProgramProcessor {
    public Type1GlyphWidthFixer(MappingContext context, String name) {
        super(context, name);
    }

    @Override
    public void validate() {

        FontEncoding encoding = TypeHelper.cast(context.getSource().getObject(), FontEncoding.class);
        if (encoding != null && encoding.getFontProgram() != null && encoding.getDifferences() != null && encoding.getFirstChar() != Integer.MIN_VALUE && encoding.getLastChar() != Integer.MIN_VALUE) //Don't check for non-embedded fonts.
        {
            // Only Type3Font programs go on to the width checks; any other program returns here.
            if (!TypeHelper.isInstanceOf(encoding.getFontProgram(), Type3Font.class)) {
                return;
            }

            GenericList seenGlyphs = new GenericList();
            // Outcome of the glyph checks: 1 means the font resource is reapplied, 2 means widths were patched.
            int fix = 0;
            GlyphPolicy policy = FontProgramFactory.createGlyphPolicy(encoding.getFontProgram(), context, name);
            // Index i in the list stands for character code FirstChar + i; with FirstChar 32,
            // index 3 is code 35.
            for (int index = 0; index < encoding.getDifferences().size(); index++) {
                double charWidth = encoding.getDifferences().get_Item(index).getNumber().getValue();
                // A width within 0.1 of zero is treated as unset and is not checked.
                if (DoubleUtil.approxEquals(charWidth, 0, 0.1)) {
                    continue;
                }

                GlyphKey glyphKey = encoding.getFontProgram().getCharMap().getGlyph((char) (encoding.getFirstChar() + index));
                // Codes without a glyph are skipped, and a glyph reached through several codes is
                // checked only at its first code.
                if (glyphKey == null || seenGlyphs.containsItem(glyphKey)) {
                    continue;
                }

                seenGlyphs.addItem(glyphKey);
                switch (policy.classifyGlyph(glyphKey, charWidth)) {
                    case 0:
                        break;
                    case 1:
                        fix = 1;
                        break;
                    default:
                        double programWidth = FontUtils.getGlyphWidth(encoding.getFontProgram(), glyphKey);
                        // A width of -1 (within 0.1) means the program has no width for the glyph,
                        // so nothing is patched.
                        if (!DoubleUtil.approxEquals(programWidth, -1, 0.1)) {
                            if (!FontUtils.approxEquals(charWidth, programWidth) && context.getOptions().isFixEnabled()) {
                                encoding.getDifferences().get_Item(index).getNumber().setValue(programWidth);
                                fix = 2;
                            }
                        }

                        break;
                }
            }

            // fix holds the last outcome set, so a later patch (2) cancels an earlier 1 and the
            // reapply is skipped; a later 1 restores it.
            if (fix == 1) {
                FontHelper2.applyFontResource(encoding, encoding.getFontProgram(), context);
            }

            return;
        }

    }
}
