/*
 * Rebuilds the glyph mapping of a font being processed and writes it to the output PDF font.
 * update reads the source font from the shared processing context and requires a FontDescriptor.
 * It then runs the inherited buildMapping, applyMapping and writeMapping steps in that order. The
 * first and last character codes of the built result go to the write step.
 */
package com.belvovio.editor.internal.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.descriptors.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.font.AbstractPdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;

public class GlyphMapUpdater extends GlyphMapUpdaterBase {
    public GlyphMapUpdater(com.belvovio.editor.internal.c.a.pd.internal.processing.FontProcessingContext context) {
        super(context);
    }

    @Override
    public void update() {
        FontObject fontObject = context.getFontInfo().getSourceFont();
        FontDescriptor descriptor = TypeHelper.safeCast(fontObject.getDescriptor(), FontDescriptor.class);
        // When the cast gives null, the update stops before any mapping is built, applied or
        // written.
        if (descriptor == null) {
            return;
        }

        GlyphMapUpdaterBase.MappingResult result = buildMapping(fontObject, descriptor, context);
        applyMapping(result, context);
        writeMapping(context.getFontInfo().getOutput().getPdfFont(), result.firstChar, result.lastChar,
            TypeHelper.safeCast(fontObject, FontFile.class));
    }

    /**
     * Widens a range held in one-element arrays used as out parameters: with minX 'd', maxX 'k'
     * and code 'a', minX becomes 'a' and maxX stays 'k'.
     */
    private void updateBounds(char code, char[] minX, char[] maxX) {
        if (minX[0] > code) {
            minX[0] = code;
        }

        if (maxX[0] < code) {
            maxX[0] = code;
        }
    }

    /**
     * Sets the entry when the key already exists and adds it otherwise, so an existing key is
     * replaced rather than added again.
     */
    private void storeValue(AbstractPdfFont font, String prop, CharMetric value) {
        if (font.getFontDictionaryObject().containsKey(prop)) {
            font.getFontDictionaryObject().set(prop, value);
        } else {
            font.getFontDictionaryObject().add(prop, value);
        }
    }
}
